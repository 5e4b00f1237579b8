package com.cyrinor.component.organization.dbinit.preparer;

import com.cyrinor.beehive.core.capi.common.SystemException;
import com.cyrinor.beehive.core.capi.log.LogScope;
import com.cyrinor.beehive.core.capi.log.Logger;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.core.capi.user.User;
import com.cyrinor.beehive.core.capi.user.UserMgr;
import com.cyrinor.beehive.core.dbinit.capi.Preparer;
import com.cyrinor.component.organization.capi.Organization;
import com.cyrinor.component.organization.capi.OrganizationConstants;
import com.cyrinor.component.organization.capi.OrganizationException;
import com.cyrinor.component.organization.capi.OrganizationStructureMgr;
import com.cyrinor.component.organization.capi.OrganizationUserMgr;
import com.cyrinor.component.organization.capi.UserDelegation;

import java.util.Enumeration;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * Preparer to create initial user delegations.
 */
public class UserDelegationPreparer extends Preparer
{

    /** parameter contains the user delegation property file specifier */
    private String userDelegationPropertySpec;

    private OrganizationUserMgr orgUserMgr = null;

    private OrganizationStructureMgr structureMgr = null;

    private UserMgr userMgr = null;

    /**
     * Method that will be executed by the installation to create or update the initial state in the database. In this
     * case the user delegations will be created.
     */
    @Override
    public boolean prepare()
    {
        // load property file
        ResourceBundle udSpec = null;
        // Requires checkParameters to have run first; otherwise the spec is null and getBundle
        // throws NullPointerException.
        if ((udSpec = getParameterBundle(this.userDelegationPropertySpec)) == null)
        {
            return false;
        }

        // This loop only logs every entry at debug level; the delegations are built by process.
        Enumeration orgSpecKeys = udSpec.getKeys();
        while (orgSpecKeys.hasMoreElements())
        {
            String key = (String)orgSpecKeys.nextElement();
            String value = udSpec.getString(key);
            Logger.log(LogScope.DEBUG, "organization", this, "organization.Debug", key + " : "
                            + value);
        }
        // create delegations
        process(udSpec);

        // Returns true even when individual delegations were skipped or failed.
        return true;
    }

    /**
     * Method is responsible to check the preparer parameters.
     *
     * @return <code>false</code> If the number of received parameters not equal one.
     * @return <code>true</code> If the amount of received parameters equals one.
     */
    @Override
    public boolean checkParameters()
    {
        if (getNumberOfParameters() != 1)
        {
            Logger.log(LogScope.ERROR, "organization", this, "organization.Error",
                            "Invalid amount of parameters.");
            return false;
        }
        // all paramters are ok        
        this.userDelegationPropertySpec = getParameter(0);
        Logger.log(LogScope.DEBUG, "organization", this, "organization.Debug",
                        "Parameter for UserDelegationPreparer found.");
        return true;
    }

    /**
     * Creates user delegations from the given resource bundle.
     *
     * @param config Resource bundle that contains the delegation definitions.
     * @throws SystemException
     */
    private void process(ResourceBundle config)
        throws SystemException
    {

        //constants for property file
        String sDelegation = "Delegation";
        String sOrganizationID = "OrganizationID";
        String sDelegatorLogin = "DelegatorLogin";
        String sDelegateLogin = "DelegateLogin";
        String sDelegationType = "Type";
        String sIsActive = "IsActive";
        String sStartDate = "StartDate";
        String sEndDate = "EndDate";

        //process whole file
        for (int i = 1;; ++i)
        {
            //Variables for strings from properties
            String orgID = null;
            String user1ID = null;
            String user2ID = null;
            String type = null;
            String aFlag = null;
            String start = null;
            String end = null;
            // The first four keys must be present, or the loop stops at this index; IsActive,
            // StartDate and EndDate are optional.
            try
            {
                //read string for each delegation
                orgID = config.getString(sDelegation + "." + i + "." + sOrganizationID);
                user1ID = config.getString(sDelegation + "." + i + "." + sDelegatorLogin);
                user2ID = config.getString(sDelegation + "." + i + "." + sDelegateLogin);
                type = config.getString(sDelegation + "." + i + "." + sDelegationType);
                aFlag = getOptionalString(config, sDelegation + "." + i + "." + sIsActive);
                start = getOptionalString(config, sDelegation + "." + i + "." + sStartDate);
                end = getOptionalString(config, sDelegation + "." + i + "." + sEndDate);
            }
            //the property file contains no more delegation 
            catch (MissingResourceException mre)
            {
                return;
            }

            //variables for current delegation
            Organization org = null;
            User user1 = null;
            User user2 = null;
            int typeCode;
            UserDelegation delegation = null;

            // Each failed check logs an error and moves on to the next index, so one bad entry
            // does not stop the file.
            if ((org = determineOrganization(orgID)) == null)
            {
                Logger.log(LogScope.ERROR, "organization", this, "organization.Error", "Organization "
                                + orgID + " doesn't exist.");
                continue;
            }
            else if ((user1 = determineUser(user1ID, org)) == null)
            {
                Logger.log(
                                LogScope.ERROR,
                                "organization",
                                this,
                                "organization.Error",
                                "User "
                                    + user1ID
                                    + " doesn't exist.");
                continue;
            }
            else if ((user2 = determineUser(user2ID, org)) == null)
            {
                Logger.log(LogScope.ERROR, "organization", this, "organization.Error", "User "
                                + user2ID + " doesn't exist.");
                continue;
            }
            else if ("BUYING".compareTo(type) == 0)
            {
                typeCode = OrganizationConstants.DELEGATION_TYPECODE_BUYING;
            }
            else if ("APPROVAL".compareTo(type) == 0)
            {
                typeCode = OrganizationConstants.DELEGATION_TYPECODE_APPROVAL;
            }
            else if ("CUSTOM".compareTo(type) == 0)
            {
                typeCode = OrganizationConstants.DELEGATION_TYPECODE_CUSTOM;
            }
            else
            {
                Logger.log(LogScope.ERROR, "organization", this, "organization.Error",
                                "Wrong delegation type given: " + type);
                continue;
            }

            // create delegation
            try
            {
                //create delegation
                delegation = getOrgUserMgr().createDelegation(user1, typeCode);
                delegation.setDelegate(user2);
                //if the properties contains start date
                if (start != null)
                {
                    // A present date is stored as null; the configured value is not applied.
                    delegation.setStartDate(null); //TODO: Data conversion!!!
                }
                //if the properties contains end date     
                if (end != null)
                {

                    delegation.setEndDate(null); //TODO: Data conversion!!!
                }
                //by default the delegation is activated
                boolean flag = true;
                // Only a case-insensitive "false" disables the delegation; any other value leaves
                // it enabled.
                if ((aFlag != null) && (aFlag.compareToIgnoreCase("false") == 0))
                {
                    flag = false;
                }
                delegation.setEnabled(flag);
            }
            catch (OrganizationException ex)
            {
                // The delegation may already exist when a later setter fails; only the exception
                // is logged.
                Logger.log(LogScope.ERROR, "organization", this, "organization.Error", ex.toString());
            }
        }
    }

    /**
     * Returns the value for the given key, or null if the bundle does not contain it.
     */
    private String getOptionalString(ResourceBundle config, String key)
    {
        return config.containsKey(key) ? config.getString(key) : null;
    }

    /**
     * Returns the user with the given login name. If none is found then null is returned.
     *
     * @param aLoginName Login name of user.
     * @param aOrganization Organization that contains user.
     * @return the user with the given login name.
     * @throws SystemException
     */
    private User determineUser(String aLoginName, Organization aOrganization)
        throws SystemException
    {
        return getUserMgr().getUserByLogin(aLoginName, aOrganization.getDomain());
    }

    /**
     * Method that returns organization with the given ID. If none is found then null is returned.
     *
     * @param aOrganizationID Id of the organization.
     * @return the organization with the given ID.
     * @throws SystemException
     */
    private Organization determineOrganization(String aOrganizationID)
        throws SystemException
    {
        return getStructureMgr().getOrganizationByID(aOrganizationID);

    }

    /**
     * Method that returns the organization user manager from the naming manager.
     *
     * @return OrganizationUserMgr.
     * @throws SystemException
     */
    private OrganizationUserMgr getOrgUserMgr()
        throws SystemException
    {
        // The manager is looked up once on first use and cached in the field.
        if (this.orgUserMgr == null)
        {
            NamingMgr naming = NamingMgr.getInstance();
            this.orgUserMgr = (OrganizationUserMgr)naming
                            .lookupManager("com.cyrinor.component.organization.capi.OrganizationUserMgr");
        }
        return this.orgUserMgr;
    }

    /**
     * Method that returns the organization strucuture manager from the naming manager.
     *
     * @return OrganizationStructureMgr.
     * @throws SystemException
     */
    private OrganizationStructureMgr getStructureMgr()
        throws SystemException
    {
        if (this.structureMgr == null)
        {
            NamingMgr naming = NamingMgr.getInstance();
            this.structureMgr = (OrganizationStructureMgr)naming
                            .lookupManager("com.cyrinor.component.organization.capi.OrganizationStructureMgr");
        }
        return this.structureMgr;
    }

    /**
     * Method returns user manager from naming manager.
     *
     * @return the user manager from naming manager.
     * @throws SystemException
     */
    private UserMgr getUserMgr()
        throws SystemException
    {
        if (this.userMgr == null)
        {
            NamingMgr naming = NamingMgr.getInstance();
            this.userMgr = (UserMgr)naming.lookupManager("UserMgr");
        }
        return this.userMgr;
    }

    /**
     * Method that gets resourceBundle for delegation.
     *
     * @param propertyFile Path to property file.
     * @return the resourceBundle for delegation.
     */
    private ResourceBundle getParameterBundle(String propertyFile)
    {
        try
        {
            // A missing bundle is logged and turned into null, which prepare reports as false.
            return ResourceBundle.getBundle(propertyFile);
        }
        catch (MissingResourceException misEx)
        {
            Logger.log(LogScope.ERROR, "organization", this, "organization.Error",
                            "Resource file " + propertyFile + " not found.");
        }
        return null;
    }

}
