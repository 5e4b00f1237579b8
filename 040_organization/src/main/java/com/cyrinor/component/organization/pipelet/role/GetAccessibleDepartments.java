package com.cyrinor.component.organization.pipelet.role;

import com.cyrinor.beehive.core.capi.common.SystemException;
import com.cyrinor.beehive.core.capi.log.LogScope;
import com.cyrinor.beehive.core.capi.log.Logger;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipeletExecutionException;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.beehive.core.capi.pipeline.PipelineInitializationException;
import com.cyrinor.beehive.core.capi.security.PermissionIdentifier;
import com.cyrinor.beehive.core.capi.user.User;
import com.cyrinor.beehive.core.capi.user.UserGroup;
import com.cyrinor.component.organization.capi.Department;
import com.cyrinor.component.organization.capi.Organization;
import com.cyrinor.component.organization.capi.OrganizationRoleMgr;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;

/**
 *
 * Gets all departments that the user can access through his/her roles. The
 * accessible departments are made available as Iterator in the output
 * parameter Departments.
 *
 * <P>
 *
 * Input parameters of pipelet <CODE>GetAccessibleDepartments.</CODE>
 *
 * <EM>User</EM> contains the user instance.
 *
 * <EM>Organization</EM> contains an instance of the organization that the user
 *    should have access to departments for. This parameter is mandatory.
 *
 * Output parameters of pipelet <CODE>GetAccessibleDepartments.</CODE>
 * <EM>Departments</EM> an Iterator with the departments to which the user has
 *    access.
 * <EM>DepartmentMap</EM> a java.util.Map with the departments. The Map will contain the
 *    complete set of departments the user has access to. Access rights are not considered,
 *     parameter is used to enhance performance.
 *
 * <P>
 *
 * Available configuration parameters for pipelet
 * <CODE>GetAccessibleDepartments</CODE>.
 *
 * <EM>MasterRoleID</EM>: the name of the master role that serves as the
 * criterion for selecting roles. If no master role is specified, all roles of
 * the user that are organization roles will be selected implicitly.
 *
 * <EM>PermissionID</EM>: the name of the permission the roles must contain to
 * be a criterion for selecting roles. If no permission is specified all roles
 * of the user that are organization roles will be selected implicitly.
 *
 */
public class GetAccessibleDepartments extends Pipelet
{
    /**
     * Input parameter user instance.
     */
    public static final String IO_USER_NAME = "User";

    /**
     * Input parameter organization instance.
     */
    public static final String IO_ORGANIZATION_NAME = "Organization";

    /**
     * Output parameter iterator with departments to which the user has access.
     */
    public static final String IO_DEPARTMENTS_NAME = "Departments";

    /**
     * Output parameter java.util.Map with departments to which the user has access.
     *  The idea for this Map is to minimize the selection of values out of the departments
     *  Iterator (IO_DEPARTMENTS_NAME) e.g. by Controller classes, wherever an easy way to
     *  access can be used.
     */
    public static final String IO_DEPARTMENTMAP_NAME = "DepartmentMap";

    /**
     * Name of the configuration parameter that specifies the Master role ID. If
     * no value is specified, all roles of the user are considered to be master
     * roles.
     */
    public static final String CN_MASTER_ROLE_ID = "MasterRoleID";

    /**
     * Name of the configuration parameter that defines permission ID for the
     * role.
     */
    public static final String CN_PERMISSION_ID = "PermissionID";

    private OrganizationRoleMgr orgRoleMgr;
    /**
     * Null or blank means no master role; then PermissionID or, failing that, all of the user's
     * roles decide.
     */
    private String cfg_masterRoleID;
    private String cfg_permissionID;

    /**
     * Method called after the Pipelet is instantiated or reloaded.
     *
     */
    public void init() throws PipelineInitializationException, SystemException
    {
        cfg_permissionID = (String) this.getConfiguration().get(CN_PERMISSION_ID);
        cfg_masterRoleID = (String) this.getConfiguration().get(CN_MASTER_ROLE_ID);
        NamingMgr naming = NamingMgr.getInstance();
        // No null check on NamingMgr here. If getInstance() returned null this line would throw a
        // NullPointerException instead of a PipelineInitializationException.
        orgRoleMgr = (OrganizationRoleMgr) naming.lookupManager("com.cyrinor.component.organization.capi.OrganizationRoleMgr");

        if (orgRoleMgr == null)
        {
            throw new PipelineInitializationException("OrganizationRoleMgr not found");
        }
    }

    /**
     * Execution method of this pipelet.
     *
     * @param dict the pipeline dictionary
     * @return PIPELET_NEXT
     * @exception PipeletExecutionException if a mandatory input parameter is missing
     */
    public int execute(PipelineDictionary dict) throws PipeletExecutionException, SystemException
    {
        User user = (User) dict.get(IO_USER_NAME);
        if (user == null)
        {
            throw new PipeletExecutionException(
                            "Mandatory input parameter 'User' not available in pipeline dictionary.");
        }
        Organization organization = (Organization) dict.get(IO_ORGANIZATION_NAME);
        if (organization == null)
        {
            throw new PipeletExecutionException(
                            "Mandatory input parameter 'Organization' not available in pipeline dictionary.");
        }
        // MasterRoleID wins over PermissionID; when it is set, the permission configuration is not
        // consulted at all.
        if (cfg_masterRoleID != null && cfg_masterRoleID.trim().length() > 0)
        {
            UserGroup role = orgRoleMgr.getRoleByID(organization, cfg_masterRoleID);
            if (role != null)
            {
                Iterator depts = orgRoleMgr.createDepartmentIterator(user, role);
                dict.put(IO_DEPARTMENTS_NAME, depts);
            }
            else
            {
                // If the master role cannot be resolved, Departments is left unset and
                // DepartmentMap ends up empty, yet execution continues normally.
                Logger.log(
                    LogScope.ERROR,
                    "organization",
                    this,
                    "organization.Error",
                    "Could not resolve master role by ID: " + cfg_masterRoleID);
            }
        }
        else
        {
            // The permission path is the only one that scopes the lookup by organization as well
            // as by user.
            if (cfg_permissionID != null && cfg_permissionID.trim().length() > 0)
            {
                PermissionIdentifier perm = new PermissionIdentifier(cfg_permissionID);
                Iterator it = orgRoleMgr.getDepartmentsByPermission(user, organization, perm);
                dict.put(IO_DEPARTMENTS_NAME, it);
            }
            else
            {
                Iterator roles = orgRoleMgr.createRoleIterator(user);

                // A department reachable through several roles is added once. Iteration order is
                // unspecified.
                HashSet depts = new HashSet();
                while (roles.hasNext())
                {
                    UserGroup role = (UserGroup) roles.next();
                    Department dept = orgRoleMgr.getDepartmentByRole(role);
                    if (dept != null)
                    {
                        if (!depts.contains(dept))
                        {
                            depts.add(dept);
                        }
                    }
                }
                dict.put(IO_DEPARTMENTS_NAME, depts.iterator());
            }
        }
        HashMap map = new HashMap();
        // This loop consumes the Departments iterator, so a fresh iterator over the same
        // departments is stored for any later step in the pipeline.
        Iterator ds = (Iterator) dict.get(IO_DEPARTMENTS_NAME);
        if (ds != null)
        {
            ArrayList list = new ArrayList();
            while (ds.hasNext())
            {
                Department d = (Department) ds.next();
                list.add(d);
                map.put(d.getUUID(), d);
            }
            dict.put(IO_DEPARTMENTS_NAME, list.iterator());
        }
        // DepartmentMap is always set, keyed by department UUID, and is empty when no departments
        // were found.
        dict.put(IO_DEPARTMENTMAP_NAME, map);
        return PIPELET_NEXT;
    }


}
