/*
 * Runs the channel type setup inherited from ChannelTypePreparer as a migration and returns its
 * prepare() result.
 */
package com.cyrinor.component.organization.dbmigrate.preparer;

import com.cyrinor.component.organization.dbinit.preparer.ChannelTypePreparer;

/**
 * Adds new channel types.
 */
public class AddChannelTypePreparer extends ChannelTypePreparer
{

    /* (non-Javadoc)
     * @see com.cyrinor.beehive.core.capi.pipeline.migrate.Migrator#migrate()
     */
    public boolean migrate()
    {
        return super.prepare();
    }
}
