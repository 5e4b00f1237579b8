package com.cyrinor.component.organization.dbmigrate.preparer;

import com.cyrinor.component.organization.dbinit.preparer.RoleOrganizationAssignmentPreparer;

/**
 * Assign roles based on the configurated role IDs to the specified organization types.
 *  
 */
public class AddRoleOrganizationAssignmentPreparer extends RoleOrganizationAssignmentPreparer
{

    /* (non-Javadoc)
     * @see com.cyrinor.beehive.core.capi.pipeline.migrate.Migrator#migrate()
     */
    public boolean migrate()
    {
        // Same assignment as the initial setup. Existing groups that already hold roles are left
        // unchanged, so running it again is harmless.
        return super.prepare();
    }
}
