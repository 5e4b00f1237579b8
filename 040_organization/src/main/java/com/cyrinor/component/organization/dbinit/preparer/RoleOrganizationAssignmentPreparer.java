/*
 * Assigns roles to every organization of configured organization types during component
 * initialization. checkParameters requires exactly one parameter, the name of a properties
 * resource. prepare loads that resource through loadRoleOrgTypes into the configs map, where each
 * key is a role ID and each value is a comma-separated list of integer organization types. For
 * each role and type, prepare visits the type's organizations and finds or creates the role's user
 * group in the organization's domain. It assigns the role permissions to an existing group only
 * when none are assigned yet.
 */
package com.cyrinor.component.organization.dbinit.preparer;

import com.cyrinor.beehive.core.capi.domain.DomainMgr;
import com.cyrinor.beehive.core.capi.log.LogScope;
import com.cyrinor.beehive.core.capi.log.Logger;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.core.capi.security.Role;
import com.cyrinor.beehive.core.capi.security.RoleMgr;
import com.cyrinor.beehive.core.capi.user.UserGroup;
import com.cyrinor.beehive.core.capi.user.UserGroupMgr;
import com.cyrinor.beehive.core.dbinit.capi.Preparer;
import com.cyrinor.component.organization.capi.Organization;
import com.cyrinor.component.organization.capi.OrganizationException;
import com.cyrinor.component.organization.capi.OrganizationRoleMgr;
import com.cyrinor.component.organization.capi.OrganizationStructureMgr;

import java.io.IOException;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.MissingResourceException;
import java.util.PropertyResourceBundle;
import java.util.ResourceBundle;
import java.util.StringTokenizer;

/**
 * Component init preparer that set role permissions to organizations and its
 * sub-organizations. First, the configuration file is parsed.
 */
@SuppressWarnings("javadoc")
public class RoleOrganizationAssignmentPreparer extends Preparer
{
    /**
     * Filled only by loadRoleOrgTypes, mapping a role ID to its comma-separated organization type
     * codes; if the resource cannot be read it stays empty and prepare does nothing.
     */
    protected Map<String, String> configs = new HashMap<String, String>();

    /**
     * Managers are looked up once when the preparer is constructed and are shared by every
     * iteration of prepare.
     */
    protected RoleMgr roleMgr = (RoleMgr)NamingMgr.getInstance().lookupManager("RoleMgr");
    protected DomainMgr domainMgr = (DomainMgr)NamingMgr.getInstance().lookupManager("DomainMgr");
    OrganizationStructureMgr orgMgr = (OrganizationStructureMgr)NamingMgr.getInstance().
        lookupManager("com.cyrinor.component.organization.capi.OrganizationStructureMgr");
    OrganizationRoleMgr orgRoleMgr = (OrganizationRoleMgr)NamingMgr.getInstance().
        lookupManager("com.cyrinor.component.organization.capi.OrganizationRoleMgr");
    UserGroupMgr userGroupMgr = (UserGroupMgr)NamingMgr.getInstance().
        lookupManager("UserGroupMgr");
    /* (non-Javadoc)
     * @see com.cyrinor.beehive.core.dbinit.capi.Preparer#checkParameters()
     */
    @Override
    public boolean checkParameters()
    {
        // Exactly one parameter is accepted: the resource name that prepare later passes to
        // loadRoleOrgTypes.
        if (getNumberOfParameters() != 1)
        {
            Logger.log(LogScope.ERROR, "organization", this, "organization.Error",
                    "Invalid amount of parameters.");
            return false;
        }
        // all paramters are ok
        return true;
    }

    public boolean prepare()
    {
        // 1. loadRoleOrgTypes
        loadRoleOrgTypes(getParameter(0));

        // 2. Iterate configuration       
        Iterator organizations;
        Organization organization;
        UserGroup ugRole = null;
        String roleID;
        int orgType = 0;
        String orgStrs;
        Role role;

        // HashMap key order is unspecified, so roles are processed in no fixed order; each entry
        // is handled on its own.
        for (Iterator i = this.configs.keySet().iterator(); i.hasNext();)
        {
            // grep out the rolID
            roleID = (String)i.next();
            orgStrs = this.configs.get(roleID);
            // Example: the value 2,5 yields the tokens 2 and 5, so every organization of type 2
            // and then of type 5 is processed for this role.
            StringTokenizer tokens = new StringTokenizer(orgStrs, ",");
            while (tokens.hasMoreElements())
            {
                // grep out the orgType
                orgType = new Integer(tokens.nextToken()).intValue();
                // Each token goes through Integer conversion; a non-numeric token, or one with a
                // space as in "2, 5", throws NumberFormatException, which prepare does not catch.
                organizations = this.orgMgr.getOrganizations(orgType);

                while (organizations.hasNext())
                {
                    organization = (Organization)organizations.next();
    
                    // Get the role
                    role = roleMgr.getRole(roleID);
                    // An unknown role ID ends the whole run with a RuntimeException instead of
                    // skipping the entry.
                    if (role == null)
                        throw new RuntimeException("Unknown role with id: " + roleID);
                    //check if there is a UserGroup with the roleID and the domain of the current organization
                    ugRole = userGroupMgr.getUserGroup(roleID, organization.getOrganizationDomain());
                    // When the organization's domain has no user group for this role,
                    // createAccessRole creates one; if that fails, the error is logged and
                    // continue moves on to the next organization of the same type.
                    if (ugRole == null)
                    {
                        try
                        {
                            ugRole = this.orgRoleMgr.createAccessRole(organization, role);
                        }
                        catch (OrganizationException oe)
                        {
                            Logger.log(LogScope.ERROR, "organization", this, "organization.createAccessRole", oe.toString());
                            continue;
                        }
                    }
                    else
                    {
                        //check if the UserGroup has the assigned RolePermissions
                        Iterator raIterator = roleMgr.createAssignedRolesIterator(organization, ugRole);

                        // An existing group gets the role permissions only when it has no assigned
                        // roles for this organization, so a group that already has assignments is
                        // left unchanged when the preparer runs again.
                        if (!raIterator.hasNext())
                        {
                            //assign the roles to the usergroup
                            this.orgRoleMgr.assignPermissionGroupToRole(ugRole, role, organization);
                        }
                    }                   
                }
            }
        }
        // Returns true even when organizations were skipped; failures show only in the log or as
        // the uncaught exceptions above.
        return true;

    }
    /**
     * Method that load property file.
     * 
     * @param name The name of the role resource bundle.
     */
    private void loadRoleOrgTypes(String name)
    {
        // load property file
        InputStream in = null;

        // The name is first tried as a system class loader resource read as a properties stream,
        // and only if that yields nothing is it used as a ResourceBundle base name.
        try
        {
            in = ClassLoader.getSystemResourceAsStream(name);
            ResourceBundle bundle;

            if (in == null)
            {
                bundle = ResourceBundle.getBundle(name);
            }
            else
            {
                bundle = new PropertyResourceBundle(in);
            }

            Enumeration keys = bundle.getKeys();

            String roleID;
            while (keys.hasMoreElements())
            {
                //grep out the roleID
                roleID = (String)keys.nextElement();
                // Values are stored exactly as read; splitting and parsing happen later in
                // prepare, and a key loaded again overwrites the earlier value.
                this.configs.put(roleID, bundle.getString(roleID));
            }
        }
        catch (IOException ex)
        {
            // Read and lookup failures are logged and swallowed, leaving configs holding whatever
            // was loaded before the failure.
            Logger.log(LogScope.ERROR, "core", this, "core.Exception", ex);
        }
        //MissingResourceException
        catch (MissingResourceException misEx)
        {
            Logger.log(LogScope.ERROR, "core", this, "core.Exception", "Property file not found: " + name);
        }
        finally
        {
            // The stream is closed on every path; a failure while closing is logged at debug level
            // only.
            if (in != null)
            {
                try
                {
                    in.close();
                }
                catch (IOException ex)
                {
                    Logger.debug(this, ex.getMessage(), ex);
                }
            }
        }
    }

}
