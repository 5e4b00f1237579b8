/*
 * Assigns permission groups to access roles pairwise for one organization via OrganizationRoleMgr.
 * execute takes two iterators and an organization from the dictionary and resolves the manager by
 * interface name. It walks both iterators in step, making one assignPermissionGroupToRole call per
 * pair with the organization as the third argument. Missing inputs or managers throw
 * PipeletExecutionException; otherwise it returns PIPELET_NEXT.
 */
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
import com.cyrinor.component.organization.capi.Organization;
import com.cyrinor.component.organization.capi.OrganizationRoleMgr;

import java.util.Iterator;

/**
 * This pipelet assigns permissiongroups pairwise to access roles.
 */
public class AssignPermissionGroupsToAccessRoles extends Pipelet {

    /**
     * INPUT: Permission group iterator for input paramter name
     */
    public static final String IO_PERMISSIONGROUPS_NAME = "PermissionGroups";

    /**
     * INTPUT: User role iterator
     */
    public static final String IO_ACCESSROLES_NAME = "AccessRoles";

    /**
     * INPUT: Organization for the role assignment
     */
    public static final String IO_ORGANIZATION_NAME = "Organization";

    /**
     * Init Pipelet
     */
    public void init() throws PipelineInitializationException, SystemException {}

    /**
     * Main entry point to assign permission groups to access roles.
     * 
     * @param pdict Pipeline dictionary.
     * 
     * @return Pipelet status code.
     * 
     * @exception PipeletExecutionException Any exception in the pipelet.
     */
    public int execute(PipelineDictionary pdict) throws PipeletExecutionException, SystemException {

        // The iterators are consumed in place, so later pipelets reading the same dictionary
        // entries see them advanced past every element used here.
        Iterator permissionGroups = (Iterator) pdict.get(IO_PERMISSIONGROUPS_NAME);
        if (permissionGroups == null) {
            throw new PipeletExecutionException(
                            "Mandatory input parameter 'PermissionGroups' not available in pipeline dictionary.");
        }

        Iterator accessRoles = (Iterator) pdict.get(IO_ACCESSROLES_NAME);
        if (accessRoles == null) {
            throw new PipeletExecutionException(
                            "Mandatory input parameter 'AccessRoles' not available in pipeline dictionary.");
        }

        Organization organization = (Organization) pdict.get(IO_ORGANIZATION_NAME);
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

        Logger.log(LogScope.DEBUG, "organization", this, "organization.StdInfo1",
                        "Assign PermissionGroups to AccessRoles ");


        // Declared outside the loop and reassigned on each pass; they hold only the current pair.
        Role permissionGroup = null;

        UserGroup accessRole = null;

        // Stops at the shorter iterator: with 3 permission groups and 2 access roles, 2
        // assignments are made and the third group stays unread. Empty input means no assignments,
        // yet PIPELET_NEXT is still returned.
        while (permissionGroups.hasNext() && accessRoles.hasNext()) {
            // Elements must be a Role and a UserGroup respectively; the n-th permission group is
            // paired with the n-th access role, so both iterators must share an order.
            permissionGroup = (Role) permissionGroups.next();
            accessRole = (UserGroup) accessRoles.next();
            Logger.log(LogScope.DEBUG, "organization", this, "organization.StdInfo1",
                            "PermissionGroupID: " + permissionGroup.getID());

            // Every pair is assigned for the same organization; exceptions from the manager are
            // not caught here and end the loop.
            mgr.assignPermissionGroupToRole(accessRole, permissionGroup, organization);

        }

        return PIPELET_NEXT;
    }

}
