package com.cyrinor.component.organization.dbmigrate.preparer;

import com.cyrinor.component.organization.dbinit.preparer.ApplicationTypePreparer;

/**
 * Adds a new application type for apps.
 */
public class AddApplicationTypePreparer extends ApplicationTypePreparer
{

    /* (non-Javadoc)
     * @see com.cyrinor.beehive.core.capi.pipeline.migrate.Migrator#migrate()
     */
    @Override
    public boolean migrate()
    {
        // As a migration this runs the same steps as the initial database setup.
        return super.prepare();
    }
}
