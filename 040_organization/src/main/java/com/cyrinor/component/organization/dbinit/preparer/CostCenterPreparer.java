/*
 * Creates cost centers during database initialization from a numbered properties bundle, with one
 * entry per index starting at 1. checkParameters must succeed first, because it stores the two
 * bundle names that prepare and the localization step read. For each entry, createCostCenters does
 * the following in order: it resolves the organization, creates the cost center, sets an optional
 * ERP id, applies per-locale display names and descriptions, derives cost center roles from the
 * organization's cost center master roles, and then links the organization administrator group to
 * the cost center's CMR_OWNER role. A failure in one entry is logged and processing moves on to
 * the next index, while the first missing or empty ID or Organization value ends the run.
 */
package com.cyrinor.component.organization.dbinit.preparer;

import com.cyrinor.beehive.core.capi.common.SystemException;
import com.cyrinor.beehive.core.capi.localization.LocaleInformation;
import com.cyrinor.beehive.core.capi.localization.LocaleMgr;
import com.cyrinor.beehive.core.capi.log.LogScope;
import com.cyrinor.beehive.core.capi.log.Logger;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.core.capi.user.UserGroup;
import com.cyrinor.beehive.core.capi.user.UserGroupMgr;
import com.cyrinor.beehive.core.dbinit.capi.Preparer;
import com.cyrinor.component.organization.capi.CostCenter;
import com.cyrinor.component.organization.capi.Organization;
import com.cyrinor.component.organization.capi.OrganizationException;
import com.cyrinor.component.organization.capi.OrganizationRoleMgr;
import com.cyrinor.component.organization.capi.OrganizationStructureMgr;

import java.util.Iterator;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

public class CostCenterPreparer extends Preparer
{
    /**
     * Base name of the bundle holding CostCenter.<i>.ID, CostCenter.<i>.Organization and the
     * optional CostCenter.<i>.ERPID keys; only checkParameters sets it.
     */
    private String costCenterPropertySpec;
    /**
     * Base name of the per-locale bundle holding CostCenter.<i>.DisplayName and
     * CostCenter.<i>.Description keys; only checkParameters sets it.
     */
    private String localizableCostCenterPropertySpec;

     /**
     * Prepares the appplication
     */
    public boolean prepare()
    {
        Logger.log(LogScope.DEBUG, "organization", this, "organization.Debug", "CostCenterPreparer called");

        ResourceBundle ccSpec = null;

        // A null bundle makes the preparer report failure before anything is created; a
        // SystemException from createCostCenters is not caught here and propagates out of prepare.
        if((ccSpec = getResourceBundle(costCenterPropertySpec)) == null)
        {
            return false;
        }

        createCostCenters(ccSpec);

        return true;
    }

    /**
     * Checks that exactly two parameters were given and initializes the
     * property spec names from them.
     *
     * @return true, if all parameters could be initialized
     *         false, otherwise
     */
    public boolean checkParameters()
    {
        if(getNumberOfParameters() != 2)
        {
            Logger.log(LogScope.ERROR, "organization", this, "organization.Error", "Invalid amount of parameters.");
            return false;
        }

        // Parameter order matters: index 0 names the main spec bundle and index 1 the localizable
        // spec bundle.
        costCenterPropertySpec = getParameter(0);
        localizableCostCenterPropertySpec = getParameter(1);

        Logger.log(LogScope.DEBUG, "organization", this, "organization.Debug", "Parameter for CostCenterPreparer found.");
        return true;
    }

    private void createCostCenters(ResourceBundle ccSpec)
        throws SystemException
    {
        // Keys are built as CostCenter.<index>.<attribute>; for example, the organization of entry
        // 2 is read from CostCenter.2.Organization.
        final String sCostCenter = "CostCenter";
        final String sOrganization = "Organization";
        final String sID = "ID";
        final String sERPID = "ERPID";

        NamingMgr naming = NamingMgr.getInstance();
        // All three managers are looked up once per run and shared by every entry.
        UserGroupMgr ugmgr = (UserGroupMgr) naming.lookupManager("UserGroupMgr");
        OrganizationStructureMgr mgr = (OrganizationStructureMgr)
            naming.lookupManager("com.cyrinor.component.organization.capi.OrganizationStructureMgr");
        OrganizationRoleMgr rolemgr = (OrganizationRoleMgr)
                naming.lookupManager("com.cyrinor.component.organization.capi.OrganizationRoleMgr");

        // The index has no upper bound, and the loop ends only at the break for the first index
        // whose ID or Organization value is missing or empty. The numbering must therefore be
        // contiguous: with entries 1, 2 and 4, entry 4 is never read.
        for(int i = 1; true; i++)
        {
            Logger.log(LogScope.DEBUG, "organization", this, "organization.Debug", "Processing CostCenter " + i);

            // reading of spec info
            String costCenterName = null;
            String orgName = null;
            String costCenterERP = null;

            try
            {
                costCenterName = ccSpec.getString(sCostCenter + "." + i + "." + sID);
                orgName = ccSpec.getString(sCostCenter + "." + i + "." + sOrganization);
            }
            catch(MissingResourceException mre)
            {
                // missing name means no costcenter defined
                break;
            }

            // An empty value is treated like a missing key, so it stops the whole run rather than
            // just this entry.
            if(costCenterName == null || costCenterName.length() == 0 ||
                orgName == null || orgName.length() == 0)
                break;

            // get organization
            Organization organization = mgr.getOrganizationByID(orgName);
            // An unknown organization skips only this entry, and the loop goes on with the next
            // index.
            if(organization == null)
            {
                // stated organization not found
                Logger.log(LogScope.ERROR, "organization", this, "organization.Error",
                           "Stated Organization " + orgName + " doesn't exist!");
            }
            else
            {
                // creation of costcenter
                CostCenter costCenter = null;
                try
                {
                    costCenter = mgr.createCostCenter(costCenterName, organization);
                }
                catch(OrganizationException oe)
                {
                    Logger.log(LogScope.ERROR, "organization", this, "organization.Error",
                               "Could not create CostCenter " + i + ": " + oe.toString());
                    // A failed creation skips the ERP id, localization, roles and ownership for
                    // this entry, because all of them need the cost center object.
                    continue;
                }

                // set erp id of costcenter (optional)
                try
                {
                    // The ERP id is optional; when the key is missing, setERPID is not called and
                    // the exception is logged only at debug level.
                    costCenterERP = ccSpec.getString(sCostCenter + "." + i + "." + sERPID);
                    costCenter.setERPID(costCenterERP);
                }
                catch(MissingResourceException mre)
                {
                    // no erp id defined for costcenter
                    Logger.debug(this, mre.getMessage(), mre);
                }

                // assign default displayname / description
                setLocalizableCostCenterAttributes(costCenter, i);

                // create cost center roles from all cost center master roles of the organization
                for(Iterator masterroles = rolemgr.createCostCenterMasterRoleIterator(organization);
                    masterroles.hasNext(); )
                {
                    // Each master role of the organization yields one cost center role; if one
                    // fails, the error is logged and the remaining master roles are still
                    // processed.
                    UserGroup masterrole = (UserGroup) masterroles.next();
                    try
                    {
                        rolemgr.createCostCenterRoleFromCMR(costCenter, masterrole);
                    }
                    catch(OrganizationException ex)
                    {
                        Logger.log(LogScope.ERROR, "organization", this, "organization.Error",
                                    "Could not create cost center role at cost center" + costCenter.getID() +
                                    "' :" + ex.toString());
                    }
                }

            // assign ownership
            UserGroup admin = ugmgr.getUserGroup(
                "PRC_AR_" + organization.getTypeCode()+ "_ORGANIZATION_ADMINISTRATOR",
                organization.getDomain());
            // The owner role is looked up only after the master-role loop has run on this cost
            // center. The administrator group name is built from the organization type code and
            // looked up in the organization's domain; for example, type code X gives
            // PRC_AR_X_ORGANIZATION_ADMINISTRATOR.
            UserGroup owner = rolemgr.getCostCenterRoleByID("CMR_OWNER", costCenter);
            // If either group is missing, the link is skipped with a debug message rather than an
            // error.
            if((admin != null) && (owner != null))
            {
                try
                {
                    // Any exception from the group link is caught and logged, so an ownership
                    // failure never stops later entries.
                    ugmgr.addUserGroupToUserGroup(admin,owner);
                    Logger.log(LogScope.DEBUG, "organization", this, "organization.Debug",
                                "Set organization administrator group as owner of the costcenter.");
                } catch (Exception x)
                {
                    Logger.log(LogScope.ERROR, "organization", this, "organization.Error",
                                "Could not assign costcenter owner for " + costCenter.getID() +
                                "' :" + x.toString());
                }
            }
            else
            {
                Logger.log(LogScope.DEBUG, "organization", this, "organization.Debug",
                            "Skipped assignment of costcenter owner for " + costCenter.getID()+".");
            }

            // This message is logged even when some role creations or the ownership link failed
            // above.
            Logger.log(LogScope.DEBUG, "organization", this, "organization.Debug",
                       "CostCenter " + costCenterName + " successfully created!");
            }
        }
    }

    /**
     * Applies the display name and description for entry i in every locale the LocaleMgr lists,
     * reading them from the localizable bundle loaded for that locale.
     */
    private void setLocalizableCostCenterAttributes(CostCenter costCenter, int i)
        throws SystemException
        {
        final String sCostCenter = "CostCenter";
        final String sDisplayName = "DisplayName";
        final String sDescription = "Description";

        // The LocaleMgr is looked up again on each call, which means once per created cost center.
        LocaleMgr localeMgr = (LocaleMgr)
                NamingMgr.getInstance().lookupManager("LocaleMgr");

        for (Iterator locales = localeMgr.createLocaleIterator(); locales.hasNext();)
        {
            LocaleInformation locale = (LocaleInformation) locales.next();
            ResourceBundle locCcSpec = getResourceBundle(localizableCostCenterPropertySpec, locale.getJavaLocale());

            // A locale without a localizable bundle is skipped without a warning.
            if (locCcSpec == null)
                continue;

            Logger.log(LogScope.DEBUG, "organization", this, "organization.Debug","Locale " + locale.getLocaleID());

            // reading of spec info
            String displayName = null;
            String description = null;
            try
            {
                // Display name and description are read independently, so a missing one only logs
                // a warning and the other is still applied.
                displayName = locCcSpec.getString(sCostCenter + "." + i + "." + sDisplayName);
            }
            catch (MissingResourceException mre)
            {
                Logger.log(LogScope.WARN, "organization", this, "organization.Warning",
                           "CostCenter " + i + " has no display name in locale '" + locale.getLocaleID() + "'");
            }
            try
            {
                description = locCcSpec.getString(sCostCenter + "." + i + "." + sDescription);
            }
            catch (MissingResourceException mre)
            {
                Logger.log(LogScope.WARN, "organization", this, "organization.Warning",
                           "CostCenter " + i + " has no description in locale '" + locale.getLocaleID() + "'");
            }

            // Only values that were found are written; for an absent key, the matching setter is
            // not called for this locale.
            if(displayName != null)
            {
                costCenter.setDisplayName(displayName, locale);
            }
            if(description != null)
            {
                costCenter.setDescription(description, locale);
            }
        }
    }
}
