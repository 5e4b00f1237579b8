package com.cyrinor.component.organization.dbmigrate.preparer;

import com.cyrinor.component.organization.dbinit.preparer.RegisterChannelApplication;

/**
 * Adds application types to channel types.
 */
public class AddApplicationTypeToChannelType extends RegisterChannelApplication
 {

    /* (non-Javadoc)
     * @see com.cyrinor.beehive.core.capi.pipeline.migrate.Migrator#migrate()
     */
    public boolean migrate()
    {
        // Migration reuses the registration done during initial database setup.
        return super.prepare();
    }
}
