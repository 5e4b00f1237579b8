package com.cyrinor.component.organization.pipelet.role;

import com.cyrinor.beehive.core.capi.common.SystemException;
import com.cyrinor.beehive.core.capi.log.LogScope;
import com.cyrinor.beehive.core.capi.log.Logger;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipeletExecutionException;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.beehive.core.capi.pipeline.PipelineInitializationException;
import com.cyrinor.beehive.core.capi.security.Role;
import com.cyrinor.beehive.core.capi.user.UserGroup;
import com.cyrinor.beehive.foundation.util.Iterators;
import com.cyrinor.component.organization.capi.Organization;
import com.cyrinor.component.organization.capi.OrganizationException;
import com.cyrinor.component.organization.capi.OrganizationRoleMgr;

import java.util.Iterator;
import java.util.Vector;

/**
 * This pipelet creates a list of AccessRoles to prepare a securitymodel for a Organization out of given permissiongroups
 * and the organization.
 */
public class CreateAccessRoles extends Pipelet {
    /**
     * INPUT: Permission group iterator for input paramter name
     */
    public static final String IO_PERMISSIONGROUPS_NAME = "PermissionGroups";

    /**
     * INPUT: Organization for the role assignment
     */
    public static final String IO_ORGANIZATION_NAME = "Organization";

    /**
     * OUTPUT: User role iterator
     */
    public static final String IO_ACCESSROLES_NAME = "AccessRoles";

    /**
     * Init Pipelet
     */
    public void init() throws PipelineInitializationException, SystemException {}

    /**
     * Main entry point to create access roles for an organization.
     * 
     * @param dict Pipeline dictionary.
     * 
     * @return Pipelet status code.
     * 
     * @exception PipeletExecutionException Any exception in the pipelet.
     */
    public int execute(PipelineDictionary dict) throws PipeletExecutionException, SystemException {
        Iterator permissionGroups = (Iterator) dict.get(IO_PERMISSIONGROUPS_NAME);
        if (permissionGroups == null) {
            throw new PipeletExecutionException(
                            "Mandatory input parameter 'PermissionGroups' not available in pipeline dictionary.");
        }
        Organization organization = (Organization) dict.get(IO_ORGANIZATION_NAME);
        if (organization == null) {
            throw new PipeletExecutionException(
                            "Mandatory input parameter 'Organization' not available in pipeline dictionary.");
        }

        // Get role manager
        NamingMgr nmgr = NamingMgr.getInstance();
        if (nmgr == null) {
            throw new PipeletExecutionException("NamingMgr not found");
        }

        OrganizationRoleMgr mgr = (OrganizationRoleMgr) nmgr
                        .lookupManager("com.cyrinor.component.organization.capi.OrganizationRoleMgr");

        if (mgr == null) {
            throw new PipeletExecutionException("OrganizationRoleMgr not found");

        }

        // Roles are created one by one; a failure aborts the loop and leaves earlier roles created
        // but not returned.
        Role permissionGroup = null;

        UserGroup role = null;

        Vector accessRoles = new Vector();

        while (permissionGroups.hasNext()) {
            permissionGroup = (Role) permissionGroups.next();
            try {
                role = mgr.createAccessRole(organization, permissionGroup);

            } catch (OrganizationException oe) {
                Logger.log(LogScope.ERROR, "organization", this, "organization.orgCreationError", oe.toString());

                // AccessRoles is not put into the dictionary on this path.
                return PIPELET_ERROR;

            }

            accessRoles.add(role);
        }

        // The output order matches the input permission group order, which
        // AssignPermissionGroupsToAccessRoles relies on for pairing.
        dict.put(IO_ACCESSROLES_NAME, Iterators.createIterator(accessRoles.elements()));

        return PIPELET_NEXT;
    }

}
