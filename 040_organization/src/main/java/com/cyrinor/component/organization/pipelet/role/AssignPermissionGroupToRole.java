/*
 * Assigns one permission group to one role for a given authorization object by delegating to
 * OrganizationRoleMgr. execute reads the three inputs from the dictionary and rejects any missing
 * one with PipeletExecutionException. It then resolves the manager by its interface name, writes
 * debug lines describing the inputs and makes a single assignPermissionGroupToRole call. The
 * pipelet keeps no state between calls and returns PIPELET_NEXT whenever no exception is thrown.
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
import com.cyrinor.beehive.core.capi.security.AuthorizationObject;
import com.cyrinor.beehive.core.capi.security.Role;
import com.cyrinor.beehive.core.capi.user.UserGroup;
import com.cyrinor.beehive.core.internal.security.RolePO;
import com.cyrinor.component.organization.capi.OrganizationRoleMgr;

/**
 * This pipelet assigns a permissiongroup to a role.
 */
public class AssignPermissionGroupToRole extends Pipelet {

    /**
     * INPUT: Role for input paramter name
     */
    public static final String IO_ROLE_NAME = "Role";

    /**
     * INPUT: Authorization object for input paramter name
     */
    public static final String IO_AUTHORIZATIONOBJECT_NAME = "AuthorizationObject";

    /**
     * INPUT: Permission group for input paramter name
     */
    public static final String IO_PERMISSIONGROUP_NAME = "PermissionGroup";

    /**
     * Init Pipelet
     */
    public void init() throws PipelineInitializationException, SystemException {}

    /**
     * Main entry point to assign a permission group to a role.
     * 
     * @param pdict Pipeline dictionary.
     * 
     * @return Pipelet status code.
     * 
     * @exception PipeletExecutionException Any exception in the pipelet.
     */
    public int execute(PipelineDictionary pdict) throws PipeletExecutionException, SystemException {

        // The role is read as a UserGroup, while the permission group below is read as a security
        // Role; a dictionary value of another type fails with ClassCastException.
        UserGroup role = (UserGroup) pdict.get(IO_ROLE_NAME);
        if (role == null) {
            throw new PipeletExecutionException(
                            "Mandatory input parameter 'Role' not available in pipeline dictionary.");
        }

        AuthorizationObject authorizationObject = (AuthorizationObject) pdict.get(IO_AUTHORIZATIONOBJECT_NAME);
        if (authorizationObject == null) {
            throw new PipeletExecutionException(
                            "Mandatory input parameter 'AuthorizationObject' not available in pipeline dictionary.");
        }

        Role permissionGroup = (Role) pdict.get(IO_PERMISSIONGROUP_NAME);
        if (permissionGroup == null) {
            throw new PipeletExecutionException(
                            "Mandatory input parameter 'PermissionGroup' not available in pipeline dictionary.");
        }

        // Get role manager
        NamingMgr nmgr = NamingMgr.getInstance();
        // Null manager lookups become PipeletExecutionException before any logging or assignment
        // happens.
        if (nmgr == null) {
            throw new PipeletExecutionException("NamingMgr not found");
        }

        OrganizationRoleMgr mgr = (OrganizationRoleMgr) nmgr
                        .lookupManager("com.cyrinor.component.organization.capi.OrganizationRoleMgr");

        if (mgr == null) {
            throw new PipeletExecutionException("OrganizationRoleMgr not found");

        }

        // The debug messages are built by string concatenation before each call, so each input's
        // toString runs whether or not debug output is enabled.
        Logger.log(LogScope.DEBUG, "organization", this, "organization.StdInfo1", "Role: " + role);

        Logger.log(LogScope.DEBUG, "organization", this, "organization.StdInfo1",
                        "PermissionGroup: " + permissionGroup);

        // The permission group must be a RolePO for this cast to succeed; otherwise a
        // ClassCastException is thrown here, before the assignment runs.
        Logger.log(LogScope.DEBUG, "organization", this, "organization.StdInfo1",
                        "PermissionGroupType: " + ((RolePO) permissionGroup).getPermissionType());

        Logger.log(LogScope.DEBUG, "organization", this, "organization.StdInfo1",
                        "AuthorizationObject: " + authorizationObject);

        Logger.log(LogScope.DEBUG, "organization", this, "organization.StdInfo1", "UntypedPermission: " + "UNTYPED");


        // Argument order is role, permission group, authorization object; any return value is
        // ignored, and exceptions from the manager propagate to the pipeline.
        mgr.assignPermissionGroupToRole(role, permissionGroup, authorizationObject);

        return PIPELET_NEXT;
    }

}
