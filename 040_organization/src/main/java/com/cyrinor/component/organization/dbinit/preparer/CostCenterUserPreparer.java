/*
 * Assigns existing users to existing cost center roles during database initialization, driven by
 * numbered CostCenterRole.<i>.* entries in a properties bundle. checkParameters stores the single
 * bundle name, prepare loads that bundle, and process walks the entries from index 1. For each
 * entry the organization is resolved first, because both the user and the cost center are looked
 * up relative to it; the role is then looked up on the cost center. The three managers are looked
 * up lazily on first use and cached in fields for later entries.
 */
package com.cyrinor.component.organization.dbinit.preparer;

import com.cyrinor.beehive.core.capi.common.SystemException;
import com.cyrinor.beehive.core.capi.log.LogScope;
import com.cyrinor.beehive.core.capi.log.Logger;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.core.capi.user.User;
import com.cyrinor.beehive.core.capi.user.UserGroup;
import com.cyrinor.beehive.core.capi.user.UserMgr;
import com.cyrinor.beehive.core.dbinit.capi.Preparer;
import com.cyrinor.component.organization.capi.CostCenter;
import com.cyrinor.component.organization.capi.Organization;
import com.cyrinor.component.organization.capi.OrganizationRoleMgr;
import com.cyrinor.component.organization.capi.OrganizationStructureMgr;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

@Deprecated
public class CostCenterUserPreparer extends Preparer
{

    /**
     * Base name of the assignment bundle, which is passed to ResourceBundle.getBundle; only
     * checkParameters sets it.
     */
    private String ccUserPropertySpec;

    /**
     * Cached manager reference that stays null until its getter first runs; the two fields below
     * work the same way.
     */
    private OrganizationRoleMgr roleMgr = null;
    private OrganizationStructureMgr structureMgr = null;
    private UserMgr userMgr = null;

    /**
     * Prepares the application
     */
    @Override
    public boolean prepare()
    {
        ResourceBundle ccuSpec = null;

        // Uses this class's own bundle loader, which returns null when the bundle is not found,
        // and prepare then reports failure.
        if ((ccuSpec = getParameterBundle(ccUserPropertySpec)) == null)
            return false;

        process(ccuSpec);

        return true;
    }

    /**
     * Checks that exactly one parameter was given and initializes the
     * property spec name from it.
     * 
     * @return true, if all parameters could be initialized false, otherwise
     */
    @Override
    public boolean checkParameters()
    {
        if (getNumberOfParameters() != 1)
        {
            Logger.log(LogScope.ERROR, "organization", this, "organization.Error", "Invalid amount of parameters.");
            return false;
        }

        ccUserPropertySpec = getParameter(0);

        Logger.log(LogScope.DEBUG, "organization", this, "organization.Debug",
                        "Parameter for CostCenterUserPreparer found.");
        return true;
    }

    private void process(ResourceBundle config)
                    throws SystemException
    {
        // Each entry needs all four keys; for example, entry 1 reads
        // CostCenterRole.1.OrganizationID, CostCenterRole.1.CostCenterID,
        // CostCenterRole.1.UserLogin and CostCenterRole.1.RoleID.
        final String sCostCenterRole = "CostCenterRole";
        final String sOrganizationID = "OrganizationID";
        final String sCostCenterID = "CostCenterID";
        final String sUserLogin = "UserLogin";
        final String sRoleID = "RoleID";

        // The loop ends only through the return below, at the first index where any of the four
        // keys is missing; a gap in the numbering therefore hides all later entries.
        for (int i = 1; true; i++)
        {
            String orgID = null;
            String ccID = null;
            String userID = null;
            String roleID = null;

            // reading of spec info
            try
            {
                orgID = config.getString(sCostCenterRole + "." + i + "." + sOrganizationID);
                ccID = config.getString(sCostCenterRole + "." + i + "." + sCostCenterID);
                userID = config.getString(sCostCenterRole + "." + i + "." + sUserLogin);
                roleID = config.getString(sCostCenterRole + "." + i + "." + sRoleID);
            }
            catch (MissingResourceException mre)
            {
                // Empty values are not checked here and are passed to the lookups as they are.
                return;
            }

            Organization org = null;
            User user = null;
            CostCenter cc = null;
            UserGroup role = null;

            // determine organization
            org = determineOrganization(orgID);
            // Each lookup failure logs an error and continues with the next index, so one bad
            // entry never stops the rest.
            if (org == null)
            {
                Logger.log(LogScope.ERROR, "organization", this, "organization.Error",
                                "Organization " + orgID + " doesn't exist.");
                continue;
            }

            // determine user
            user = determineUser(userID, org);
            // The login is resolved within the organization's domain.
            if (user == null)
            {
                Logger.log(LogScope.ERROR, "organization", this, "organization.Error", "User " + userID
                                + " doesn't exist.");
                continue;
            }

            // determine costcenter
            cc = determineCostCenter(ccID, org);
            if (cc == null)
            {
                Logger.log(LogScope.ERROR, "organization", this, "organization.Error", "CostCenter " + ccID
                                + " doesn't exist.");
                continue;
            }

            // determine role
            role = determineRole(roleID, cc);
            // The RoleID is looked up as a role of this cost center, so that role must already
            // exist, because nothing in this class creates it.
            if (role == null)
            {
                Logger.log(LogScope.ERROR, "organization", this, "organization.Error", "Role " + roleID
                                + " doesn't exist.");
                continue;
            }

            // assign user to role
            assignUserToRole(user, role);
            // Reached only if assignUserToRole returned normally; a SystemException from it is not
            // caught and propagates out of process and prepare, ending the loop.
            Logger.log(LogScope.DEBUG, "organization", this, "organization.Debug", "User " + userID
                            + " has now the role " + roleID + " in CostCenter " + ccID + " of organization " + orgID
                            + ".");
        }
    }

    /**
     * The determine helpers are thin wrappers over the cached managers, and process treats a null
     * result from any of them as a skipped entry.
     */
    private User determineUser(String aLoginName, Organization aOrganization)
                    throws SystemException
    {
        return getUserMgr().getUserByLogin(aLoginName, aOrganization.getDomain());
    }

    private CostCenter determineCostCenter(String aCostCenterID, Organization aOrganization)
                    throws SystemException
    {
        return getStructureMgr().getCostCenterByID(aCostCenterID, aOrganization);
    }

    private Organization determineOrganization(String aOrganizationID)
                    throws SystemException
    {
        return getStructureMgr().getOrganizationByID(aOrganizationID);
    }

    /**
     * The id is resolved as a role of the given cost center through getCostCenterRoleByID.
     */
    private UserGroup determineRole(String aMasterRoleID, CostCenter aCostCenter)
                    throws SystemException
    {
        return getRoleMgr().getCostCenterRoleByID(aMasterRoleID, aCostCenter);
    }

    private void assignUserToRole(User aUser, UserGroup aUserGroup)
                    throws SystemException
    {
        getRoleMgr().assignUserToRole(aUser, aUserGroup);
    }

    /**
     * Looks up the structure manager on the first call and reuses the cached reference afterwards;
     * the role and user manager getters below follow the same pattern.
     */
    private OrganizationStructureMgr getStructureMgr()
                    throws SystemException
    {
        if (this.structureMgr == null)
        {
            NamingMgr naming = NamingMgr.getInstance();
            this.structureMgr = (OrganizationStructureMgr) naming
                            .lookupManager("com.cyrinor.component.organization.capi.OrganizationStructureMgr");
        }
        return this.structureMgr;
    }

    private OrganizationRoleMgr getRoleMgr()
                    throws SystemException
    {
        if (this.roleMgr == null)
        {
            NamingMgr naming = NamingMgr.getInstance();
            this.roleMgr = (OrganizationRoleMgr) naming.lookupManager("com.cyrinor.component.organization.capi.OrganizationRoleMgr");
        }
        return this.roleMgr;
    }

    private UserMgr getUserMgr()
                    throws SystemException
    {
        if (this.userMgr == null)
        {
            NamingMgr naming = NamingMgr.getInstance();
            this.userMgr = (UserMgr) naming.lookupManager("UserMgr");
        }
        return this.userMgr;
    }

    /**
     * Loads the bundle for the default locale; a missing bundle is logged as an error and returned
     * as null instead of throwing.
     */
    private ResourceBundle getParameterBundle(String propertyFile)
    {
        ResourceBundle bundle = null;
        try
        {
            bundle = ResourceBundle.getBundle(propertyFile);
        }
        catch (MissingResourceException misEx)
        {
            Logger.log(LogScope.ERROR, "organization", this, "organization.Error", "Resource file " + propertyFile
                            + " not found.");
            return null;
        }
        return bundle;
    }
}
