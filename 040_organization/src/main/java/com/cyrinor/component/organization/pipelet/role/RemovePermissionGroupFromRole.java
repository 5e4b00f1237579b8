package com.cyrinor.component.organization.pipelet.role;

import com.cyrinor.beehive.core.capi.common.SystemException;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipeletExecutionException;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.beehive.core.capi.pipeline.PipelineInitializationException;
import com.cyrinor.beehive.core.capi.security.AuthorizationObject;
import com.cyrinor.beehive.core.capi.security.Role;
import com.cyrinor.beehive.core.capi.security.RoleMgr;
import com.cyrinor.beehive.core.capi.user.UserGroup;

/**
 * This pipelet removes the permission group from the user group.
 * 
 * @input Role The role
 * @input AuthorizationObject The authorization object
 * @input PermissionGroup The permission group
 * 
 * @pipelet RemovePermissionGroupFromRole
 * 
 * @pipelet.comment This pipelet removes the permission group from the user group.
 * @pipelet.input Role [com.cyrinor.beehive.core.capi.user.UserGroup] The role
 * @pipelet.input AuthorizationObject [com.cyrinor.beehive.core.capi.security.AuthorizationObject] The authorization
 *                                                                                                   object
 * @pipelet.input PermissionGroup [com.cyrinor.beehive.core.capi.security.Role] The permission group
 * 
 * @pipelet.type SHARED
 * 
 */
public class RemovePermissionGroupFromRole extends Pipelet
{
    /** Pipeline key for input parameter 'Role'. */
    public static final String IO_ROLE_NAME = "Role";

    /** Pipeline key for input parameter 'AuthorizationObject'. */
    public static final String IO_AUTHORIZATIONOBJECT_NAME = "AuthorizationObject";

    /** Pipeline key for input parameter 'PermissionGroup'. */
    public static final String IO_PERMISSIONGROUP_NAME = "PermissionGroup";

    /**
     * Resolved once in init and shared by every execute call on this instance.
     */
    private RoleMgr roleMgr;

    /** {@inheritDoc} */
    @Override
    public void init() throws PipelineInitializationException, SystemException
    {
        // A missing NamingMgr or RoleMgr fails initialization, so execute can assume roleMgr is
        // not null.
        NamingMgr namingMgr = NamingMgr.getInstance();
        if (namingMgr == null)
        {
            throw new PipelineInitializationException("NamingMgr not found");
        }

        // Calls getInstance() again instead of reusing the variable checked above. The result of
        // that check guards only the first call.
        this.roleMgr = ((RoleMgr) NamingMgr.getInstance().lookupManager("RoleMgr"));
        if (this.roleMgr == null)
        {
            throw new PipelineInitializationException("RoleMgr not found");
        }
    }

    /** {@inheritDoc} */
    @Override
    public int execute(PipelineDictionary dict) throws PipeletExecutionException, SystemException
    {
        // All three inputs are mandatory, and a missing one throws before anything is changed.
        UserGroup role = (UserGroup) dict.get(IO_ROLE_NAME);
        if (role == null)
        {
            throw new PipeletExecutionException("Mandatory input parameter '" + IO_ROLE_NAME
                            + "' not available in pipeline dictionary.");
        }

        AuthorizationObject authorizationObject = (AuthorizationObject) dict.get(IO_AUTHORIZATIONOBJECT_NAME);
        if (authorizationObject == null)
        {
            throw new PipeletExecutionException("Mandatory input parameter '" + IO_AUTHORIZATIONOBJECT_NAME
                            + "' not available in pipeline dictionary.");
        }

        Role permissionGroup = (Role) dict.get(IO_PERMISSIONGROUP_NAME);
        if (permissionGroup == null)
        {
            throw new PipeletExecutionException("Mandatory input parameter '" + IO_PERMISSIONGROUP_NAME
                            + "' not available in pipeline dictionary.");
        }

        // The removal is scoped by the authorization object, so the same permission group stays in
        // place for this role under other authorization objects. The pipelet always continues on
        // the next connector, and it has no error exit for an assignment that does not exist.
        this.roleMgr.removeRoleFromUserGroup(role, permissionGroup, authorizationObject);

        return PIPELET_NEXT;
    }
}
