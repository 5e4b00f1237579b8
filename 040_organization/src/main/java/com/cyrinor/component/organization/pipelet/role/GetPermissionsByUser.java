package com.cyrinor.component.organization.pipelet.role;

import com.cyrinor.beehive.core.capi.common.SystemException;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipeletExecutionException;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.beehive.core.capi.pipeline.PipelineInitializationException;
import com.cyrinor.beehive.core.capi.security.AuthorizationMgr;
import com.cyrinor.beehive.core.capi.security.AuthorizationObject;
import com.cyrinor.beehive.core.capi.security.Permission;
import com.cyrinor.beehive.core.capi.user.User;
import com.cyrinor.component.organization.capi.Organization;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

/**
 * This pipelet retrieves the full list of permissions of a given user.
 * 
 * @input AuthorizationObject The authorization object the permissions are checked against
 * @input Organization The organization entry (mandatory if AuthorizationObject is null)
 * @input User The user
 * @output PermissionList The list of permissions
 * @output PermissionMap The list of permissions as map (key: permission id, value: the permission)
 * 
 * @pipelet GetPermissionsByUser
 * 
 * @pipelet.comment This pipelet retrieves the full list of permissions of a given user.
 * @pipelet.input AuthorizationObject [com.cyrinor.beehive.core.capi.security.AuthorizationObject] The authorization
 *                                                                                                   object the
 *                                                                                                   permissions are
 *                                                                                                   checked against
 * @pipelet.input Organization [com.cyrinor.component.organization.capi.Organization] The organization entry
 *                                                                                      (mandatory if
 *                                                                                      AuthorizationObject is null)
 * @pipelet.input User [com.cyrinor.beehive.core.capi.user.User] The user
 * 
 * @pipelet.output PermissionList [java.util.Iterator] <b>element:</b>
 *                                                     [com.cyrinor.beehive.core.capi.security.Permission] The list
 *                                                     of permissions (as iterator)
 * @pipelet.output PermissionMap [java.util.HashMap] <b>element:</b>
 *                                                   [com.cyrinor.beehive.core.capi.security.Permission] The list of
 *                                                   permissions as map<br>
 *                                                   <b>key:</b> [java.lang.String] The permission id<br>
 *                                                   <b>value:</b> [com.cyrinor.beehive.core.capi.security.Permission]
 * 
 * @pipelet.type SHARED
 * 
 */
public class GetPermissionsByUser extends Pipelet
{
    /** Pipeline key for input parameter 'AuthorizationObject'. */
    public static final String IO_AUTHORIZATIONOBJECT_NAME = "AuthorizationObject";

    /** Pipeline key for input parameter 'Organization'. */
    public static final String IO_ORGANIZATION_NAME = "Organization";

    /** Pipeline key for input parameter 'User'. */
    public static final String IO_USER_NAME = "User";

    /** Pipeline key for output parameter 'PermissionList'. */
    public static final String IO_PERMISSIONLIST_NAME = "PermissionList";

    /** Pipeline key for output parameter 'PermissionMap'. */
    public static final String IO_PERMISSIONMAP_NAME = "PermissionMap";

    /**
     * An absent or empty prefix turns filtering off, and every permission is passed through.
     */
    private String cfg_permission_Prefix;

    private boolean filterPermissions = false;

    /** {@inheritDoc} */
    @Override
    public void init() throws PipelineInitializationException, SystemException
    {
        this.cfg_permission_Prefix = (String) getConfiguration().get("Permission_Prefix");

        // use only the permissions whose ID starts with the configured prefix
        if ((cfg_permission_Prefix != null) && (cfg_permission_Prefix.length() > 0))
        {
            filterPermissions = true;
        }
    }

    /** {@inheritDoc} */
    public int execute(PipelineDictionary dict) throws PipeletExecutionException, SystemException
    {
        AuthorizationObject authorizationObject = (AuthorizationObject) dict.get(IO_AUTHORIZATIONOBJECT_NAME);
        Organization organization = (Organization) dict.get(IO_ORGANIZATION_NAME);
        User user = (User) dict.get(IO_USER_NAME);

        // A User is always required. At least one of AuthorizationObject or Organization must be
        // given, and AuthorizationObject wins when both are given.
        if (user == null)
        {
            throw new PipeletExecutionException("Mandatory input parameter '" + IO_USER_NAME
                            + "' not available in pipeline dictionary.");
        }
        else if ((authorizationObject == null) && (organization == null))
        {
            throw new PipeletExecutionException("Mandatory input parameter '" + IO_AUTHORIZATIONOBJECT_NAME + "' or '"
                            + IO_ORGANIZATION_NAME + "' not available in pipeline dictionary.");
        }

        if (authorizationObject == null)
        {
            // The Organization is used as the authorization object, so its type must implement
            // AuthorizationObject.
            authorizationObject = organization;
        }

        AuthorizationMgr authMgr = (AuthorizationMgr) NamingMgr.getInstance().lookupManager("AuthorizationMgr");

        Iterator permissions = authMgr.createUserPermissionsIterator(user, authorizationObject);
        HashMap permissionMap = new HashMap();
        ArrayList permissionList = new ArrayList();

        Permission permission;

        // The iterator is drained once, and its elements are copied into the list and the map so
        // that both outputs show the same filtered set.
        while (permissions.hasNext())
        {
            permission = (Permission) permissions.next();

            // The prefix test is case-sensitive. For example, with prefix "APP_", "APP_VIEW" is
            // kept and "app_view" is dropped.
            if ((filterPermissions == true) && (!permission.getID().startsWith(cfg_permission_Prefix)))
            {
                // ignore this permission
            }
            else
            {
                permissionList.add(permission);
                // When two permissions share an ID, the map keeps the last one, while the list
                // keeps both.
                permissionMap.put(permission.getID(), permission);
            }
        }

        // The list is published as a fresh iterator, which can be consumed only once. The map can
        // be reused.
        dict.put(IO_PERMISSIONLIST_NAME, permissionList.iterator());
        dict.put(IO_PERMISSIONMAP_NAME, permissionMap);

        return PIPELET_NEXT;
    }
}
