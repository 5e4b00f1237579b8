package com.cyrinor.component.organization.pipelet.role;

import com.cyrinor.beehive.core.capi.common.LoopException;
import com.cyrinor.beehive.core.capi.log.LogScope;
import com.cyrinor.beehive.core.capi.log.Logger;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipeletExecutionException;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.beehive.core.capi.pipeline.PipelineInitializationException;
import com.cyrinor.beehive.core.capi.security.Role;
import com.cyrinor.beehive.core.capi.user.UserGroup;
import com.cyrinor.beehive.core.capi.user.UserGroupMgr;
import com.cyrinor.component.organization.capi.Organization;
import com.cyrinor.component.organization.capi.OrganizationException;
import com.cyrinor.component.organization.capi.OrganizationRoleMgr;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * Pipelet that creates master roles for a specified organization based on the permission groups assigned to that
 * organization. <br>
 * Master roles could be master department roles (DMR) or master cost center roles.
 */
public class CreateMasterRoles extends Pipelet
{
    public static final String  IO_ORGANIZATION_NAME            = "Organization";                                   // IN
    public static final String  IO_ROLES_NAME                   = "Roles";                                          // OUT
    private OrganizationRoleMgr orgRoleMgr;
    /**
     * Optional; when absent, master roles are created but no privileges are assigned to them.
     */
    public static final String  DN_MASTER_ROLE_CONFIGURATION    = "MasterRoleConfiguration";                        // IN
                                                                                                                   // (Optional)

    /**
     * Constructor
     */
    public CreateMasterRoles()
    {
    }

    /**
     * Initializes the pipelet.
     * 
     * @throws PipelineInitializationException
     */
    public void init()
                    throws PipelineInitializationException
    {
        orgRoleMgr = (OrganizationRoleMgr) NamingMgr.getInstance().lookupManager(
                        "com.cyrinor.component.organization.capi.OrganizationRoleMgr");
        if (orgRoleMgr == null)
        {
            throw new PipelineInitializationException("OrganizationRoleMgr not found");
        }
    }

    /**
     * Creates the master role groups and assigns privileges to them if given.
     */
    public int execute(PipelineDictionary dict)
                    throws PipeletExecutionException
    {
        // get mandatory input parameters
        Organization organization = (Organization) dict.get(IO_ORGANIZATION_NAME);
        if (organization == null)
        {
            throw new PipeletExecutionException("Mandatory input parameter '" + IO_ORGANIZATION_NAME
                            + "' not available in pipeline dictionary.");
        }

        // create master roles
        ArrayList masterRoles = createMasterRolesFromPermissionGroups(organization);

        // assign privileges to master roles if a concrete bundle was set
        String masterRoleConfiguration = (String) dict.get(DN_MASTER_ROLE_CONFIGURATION);
        // The value is a resource bundle name; an unknown name makes ResourceBundle.getBundle
        // throw MissingResourceException out of execute.
        if (masterRoleConfiguration != null)
        {
            assignAccessPrivileges(masterRoles, masterRoleConfiguration);
        }
        // return value
        dict.put(IO_ROLES_NAME, masterRoles.iterator());

        return PIPELET_NEXT;
    }

    /**
     * Assigns privileges to master roles via a configured resource bundle. <br>
     * 
     * @param masterRoles
     *            List of master role groups.
     * @param bundleName
     *            Name of the resource bundle containing privileges.
     */
    private void assignAccessPrivileges(ArrayList masterRoles, String bundleName)
    {

        // The bundle keys are master role IDs and each value is a comma separated list of user
        // group IDs, looked up in the role's own domain.
        UserGroupMgr ugMgr = (UserGroupMgr) NamingMgr.getInstance().lookupManager("UserGroupMgr");
        // resource bundle to get privileges to assign
        ResourceBundle bundle = ResourceBundle.getBundle(bundleName);

        // go through all master role groups
        Iterator roles = masterRoles.iterator();
        while (roles.hasNext())
        {
            UserGroup role = (UserGroup) roles.next();
            String v;
            // A role with no bundle entry is only logged at debug level and keeps no privileges,
            // so the bundle may configure just some roles.
            try
            {
                // get privileges to assign
                v = bundle.getString(role.getID());
            }
            catch (MissingResourceException ex)
            {
                Logger.log(LogScope.DEBUG, "organization", this,
                                "organization.Debug", "No value in bundle '" + bundleName
                                                + "' for master role '" + role.getID() + "'.");
                continue;
            }

            // get comma separated list of privilege ids
            String[] privNames = v.split(",");
            for (int t = 0; t < privNames.length; t++)
            {
                String privName = privNames[t].trim();
                if (privName.length() == 0)
                {
                    continue;
                }

                // retrieve priv
                UserGroup priv = ugMgr.getUserGroup(privName, role.getDomain());
                // An unknown group name is logged and skipped; the remaining names for the same
                // role are still assigned.
                if (priv == null)
                {
                    Logger.log(LogScope.ERROR, "organization", this,
                                    "organization.Error", "Usergroup '" + privName
                                                    + "' referred in bundle '" + bundleName
                                                    + "' could not be found.");
                    continue;
                }

                // check if privUserGroup already assigned to role
                if (!ugMgr.isUserGroupChild(role, priv, false))
                {
                    // assign privUserGroup to role
                    try
                    {
                        // A LoopException means the assignment would create a cycle in the group
                        // hierarchy; it is logged and that privilege is left out.
                        ugMgr.addUserGroupToUserGroup(role, priv);
                    }
                    catch (LoopException ex)
                    {
                        Logger.log(LogScope.ERROR, "organization", this,
                                        "organization.Exception", ex);
                    }
                }
            }
        }
    }

    /**
     * Creates master roles for a specified organization based on the permission groups assigned to that organization.
     * <br>
     * Master roles could be master department roles (DMR) or master cost center roles.
     * 
     * @param organization
     *            Organization.
     * @return ArrayList created master role groups.
     */
    private ArrayList createMasterRolesFromPermissionGroups(Organization organization)
    {
        // create data structure for created user groups
        ArrayList userGroups = new ArrayList();

        // first handle department permission groups
        Iterator deptPermissionGroups = orgRoleMgr.createDepartmentPermissionGroupIterator(organization);
        // Department master roles are collected before cost center ones, so the returned list
        // keeps that order.
        while (deptPermissionGroups.hasNext())
        {
            Role deptPermissionGroup = (Role) deptPermissionGroups.next();
            // Each failure is logged and skipped, so one bad permission group does not stop the
            // others.
            try
            {
                UserGroup ug = orgRoleMgr.createDepartmentMasterRole(organization, deptPermissionGroup);
                userGroups.add(ug);
            }
            catch (OrganizationException oe)
            {
                Logger.log(LogScope.ERROR, "organization", this,
                                "organization.Exception", oe);
            }
        }

        // then handle cost center permission groups
        Iterator ccPermissionGroups = orgRoleMgr.createCostCenterPermissionGroupIterator(organization);
        while (ccPermissionGroups.hasNext())
        {
            Role ccPermissionGroup = (Role) ccPermissionGroups.next();
            try
            {
                UserGroup ug = orgRoleMgr.createCostCenterMasterRole(organization, ccPermissionGroup);
                userGroups.add(ug);
            }
            catch (OrganizationException oe)
            {
                Logger.log(LogScope.ERROR, "organization", this,
                                "organization.Exception", oe);
            }
        }
        return userGroups;
    }

}
