/*
 * Creates custom roles during database initialization from numbered Role.<i>.* entries, attaching
 * each role to either a cost center or a department of an organization. checkParameters stores the
 * main and localizable bundle names, prepare loads the main bundle, and createCustomRoles walks
 * the entries from index 1. After a role is created, setLocalizableRoleAttributes writes its name
 * and description for each locale that has a localizable bundle. Unknown organizations and failed
 * creations are logged, while unknown parent types and missing parents are skipped without a
 * message.
 */
package com.cyrinor.component.organization.dbinit.preparer;

import com.cyrinor.beehive.core.capi.common.SystemException;
import com.cyrinor.beehive.core.capi.localization.LocaleInformation;
import com.cyrinor.beehive.core.capi.localization.LocaleMgr;
import com.cyrinor.beehive.core.capi.log.LogScope;
import com.cyrinor.beehive.core.capi.log.Logger;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.core.capi.user.UserGroup;
import com.cyrinor.beehive.core.dbinit.capi.Preparer;
import com.cyrinor.component.organization.capi.CostCenter;
import com.cyrinor.component.organization.capi.Department;
import com.cyrinor.component.organization.capi.Organization;
import com.cyrinor.component.organization.capi.OrganizationException;
import com.cyrinor.component.organization.capi.OrganizationRoleMgr;
import com.cyrinor.component.organization.capi.OrganizationStructureMgr;

import java.util.Iterator;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

@Deprecated
public class CustomRolePreparer extends Preparer
{
    /**
     * Base name of the bundle with Role.<i>.Organization, Role.<i>.ParentType, Role.<i>.ParentName
     * and Role.<i>.ID keys; only checkParameters sets it.
     */
    private String rolePropertySpec;
    /**
     * Base name of the per-locale bundle with Role.<i>.DisplayName and Role.<i>.Description keys;
     * only checkParameters sets it.
     */
    private String localizableRolePropertySpec;

    /**
     * Prepares the appplication
     */
    @Override
    public boolean prepare()
    {
        Logger.log(LogScope.DEBUG, "organization", this, "organization.Debug", "CustomRolePreparer called");

        ResourceBundle roleSpec = null;

        // Without the main bundle no role is created and the preparer reports failure.
        if((roleSpec = getResourceBundle(rolePropertySpec)) == null)
        {
            return false;
        }

        createCustomRoles(roleSpec);

        return true;
    }

    private void createCustomRoles(ResourceBundle roleSpec)
        throws SystemException
    {
        final String sRole = "Role";
        final String sOrganization = "Organization";
        final String ParentType = "ParentType";
        final String ParentName = "ParentName";
        final String sID = "ID";

        NamingMgr naming = NamingMgr.getInstance();
        OrganizationStructureMgr mgr = (OrganizationStructureMgr)
            naming.lookupManager("com.cyrinor.component.organization.capi.OrganizationStructureMgr");
        OrganizationRoleMgr rolemgr = (OrganizationRoleMgr)
            naming.lookupManager("com.cyrinor.component.organization.capi.OrganizationRoleMgr");

        // Processing stops at the first index whose four values are not all present and non-empty,
        // so entries must be numbered 1, 2, 3 and onward without gaps.
        for(int i = 1; true; i++)
        {
            Logger.log(LogScope.DEBUG, "organization", this, "organization.Debug", "Processing Custom role " + i);

            // reading of spec info
            String orgname;
            String type;
            String name;
            String id;
            try
            {
                // For example, entry 3 reads Role.3.Organization, Role.3.ParentType,
                // Role.3.ParentName and Role.3.ID.
                orgname = roleSpec.getString(sRole + "." + i + "." + sOrganization);
                type = roleSpec.getString(sRole + "." + i + "." + ParentType);
                name = roleSpec.getString(sRole + "." + i + "." + ParentName);
                id = roleSpec.getString(sRole + "." + i + "." + sID);
            }
            catch(MissingResourceException mrx)
            {
                // missing entry means no further role defined
                break;
            }

            // An empty value ends the whole run, just as a missing key does.
            if(orgname == null || orgname.length() == 0 ||
               name == null || name.length() == 0 ||
               id == null || id.length() == 0 ||
               type == null || type.length() == 0 )
                break;

            // get organization
            Organization organization = mgr.getOrganizationByID(orgname);
            // An unknown organization skips only this entry.
            if(organization == null)
            {
                // stated organization not found
                Logger.log(LogScope.ERROR, "organization", this, "organization.Error",
                           "Stated Organization " + orgname + " doesn't exist!");
            }
            else
            {
                // This variable is assigned only in the branch that matches the parent type and is
                // used only inside that branch.
                UserGroup role;
                // ParentType is compared ignoring case, so costcenter and COSTCENTER both match;
                // any value other than CostCenter or Department falls through, and the entry is
                // skipped without a log message.
                if(type.equalsIgnoreCase("CostCenter"))
                {
                    // ParentName is used as the id of the parent cost center within this
                    // organization; if no cost center is found, the entry is skipped without a
                    // message.
                    CostCenter cc = mgr.getCostCenterByID(name, organization);
                    if(cc != null)
                    {
                        try
                        {
                            role = rolemgr.createCostCenterRole(id, cc);
                        }
                        catch(OrganizationException ox)
                        {
                            Logger.log(LogScope.ERROR, "organization", this, "organization.Error",
                            "Failed to create role: " + ox.getMessage());
                            // A failed creation moves on to the next index without localizing
                            // anything.
                            continue;
                        }
                        // Localization uses the same index i, so the localizable bundle must
                        // number its Role entries the same way as the main bundle.
                        setLocalizableRoleAttributes(role, i);
                    }
                }
                else if(type.equalsIgnoreCase("Department"))
                {
                    // The department branch mirrors the cost center branch, with ParentName taken
                    // as the department id.
                    Department dept = mgr.getDepartmentByID(name, organization);
                    if(dept != null)
                    {
                        // creation of role
                        try
                        {
                            role = rolemgr.createDepartmentRole(id, dept);
                        }
                        catch(OrganizationException ox)
                        {
                            Logger.log(LogScope.ERROR, "organization", this, "organization.Error",
                                       "Failed to create role: " + ox.getMessage());
                            continue;
                        }
                        setLocalizableRoleAttributes(role, i);
                    }
                }
             }
        }
    }

    /**
     * Writes per-locale texts for entry i: Role.<i>.DisplayName becomes the role's name and
     * Role.<i>.Description its description. This is done in every locale the LocaleMgr lists that
     * has a localizable bundle.
     */
    private void setLocalizableRoleAttributes(UserGroup role, int i)
        throws SystemException
    {
        final String sRole = "Role";
        final String sDisplayName = "DisplayName";
        final String sDescription = "Description";

        LocaleMgr localeMgr = (LocaleMgr)
                NamingMgr.getInstance().lookupManager("LocaleMgr");

        for (Iterator locales = localeMgr.createLocaleIterator(); locales.hasNext();)
        {
            LocaleInformation locale = (LocaleInformation) locales.next();
            ResourceBundle locRoleSpec = getResourceBundle(localizableRolePropertySpec, locale.getJavaLocale());

            // Locales without a localizable bundle are skipped without a warning.
            if (locRoleSpec == null)
                continue;

            Logger.log(LogScope.DEBUG, "organization", this, "organization.Debug", "Locale " + locale.getLocaleID());

            // reading of spec info
            String displayName = null;
            String description = null;
            try
            {
                // Each key is read separately; a missing one logs a warning for this locale and
                // the other is still applied.
                displayName = locRoleSpec.getString(sRole + "." + i + "." + sDisplayName);
            }
            catch (MissingResourceException mre)
            {
                Logger.log(LogScope.WARN, "organization", this, "organization.Warning",
                           "Role " + i + " has no display name in locale '" + locale.getLocaleID() + "'");
            }
            try
            {
                description = locRoleSpec.getString(sRole + "." + i + "." + sDescription);
            }
            catch (MissingResourceException mre)
            {
                Logger.log(LogScope.WARN, "organization", this, "organization.Warning",
                           "Role " + i + " has no description in locale '" + locale.getLocaleID() + "'");
            }

            // For a missing key, setName or setDescription is not called for this locale.
            if(displayName != null)
            {
                role.setName(displayName, locale);
            }
            if(description != null)
            {
                role.setDescription(description, locale);
            }
        }
    }

    /**
     * Checks that exactly two parameters were given and initializes the
     * property spec names from them.
     *
     * @return true, if all parameters could be initialized
     *         false, otherwise
     */
    @Override
    public boolean checkParameters()
    {
        // The first parameter names the main spec and the second the localizable spec; any other
        // count returns before either field is assigned.
        if(getNumberOfParameters() != 2)
        {
            Logger.log(LogScope.ERROR, "organization", this, "organization.Error", "Invalid amount of parameters.");
            return false;
        }

        rolePropertySpec = getParameter(0);
        localizableRolePropertySpec = getParameter(1);

        Logger.log(LogScope.DEBUG, "organization", this, "organization.Debug", "Parameter for CustomRolePreparer found.");
        return true;
    }
}
