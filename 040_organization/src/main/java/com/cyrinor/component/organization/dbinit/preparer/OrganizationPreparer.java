package com.cyrinor.component.organization.dbinit.preparer;

import com.cyrinor.beehive.app.capi.AppContext;
import com.cyrinor.beehive.core.capi.common.SystemException;
import com.cyrinor.beehive.core.capi.domain.Application;
import com.cyrinor.beehive.core.capi.domain.ApplicationMgr;
import com.cyrinor.beehive.core.capi.domain.Domain;
import com.cyrinor.beehive.core.capi.domain.DomainMgr;
import com.cyrinor.beehive.core.capi.environment.ORMMgr;
import com.cyrinor.beehive.core.capi.environment.PropertyMgr;
import com.cyrinor.beehive.core.capi.localization.LocaleInformation;
import com.cyrinor.beehive.core.capi.localization.LocaleMgr;
import com.cyrinor.beehive.core.capi.log.LogScope;
import com.cyrinor.beehive.core.capi.log.Logger;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.core.capi.pipeline.PipelineProcessor;
import com.cyrinor.beehive.core.capi.pipeline.PipelineResult;
import com.cyrinor.beehive.core.capi.request.Request;
import com.cyrinor.beehive.core.capi.request.RequestMgr;
import com.cyrinor.beehive.core.capi.user.PasswordValidationResult;
import com.cyrinor.beehive.core.capi.user.UserMgr;
import com.cyrinor.beehive.core.capi.util.UUIDMgr;
import com.cyrinor.beehive.core.dbinit.capi.Preparer;
import com.cyrinor.beehive.orm.capi.transaction.Transaction;
import com.cyrinor.component.organization.capi.Organization;

import java.util.Hashtable;
import java.util.Iterator;
import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.StringTokenizer;

/**
 * The custom preparer organization.Organization can be used to add organizations
 * to a site.
 * The properties for the organization are read from a basic and a localizable
 * properties file.
 */
public class OrganizationPreparer extends Preparer
{

    /**
     * Set by checkParameters from the first parameter and handed to getResourceBundle by
     * getOrganizationProperties.
     */
    private String orgPropertySpec = null;
    private String localizableOrgPropertySpec = null;
    private String pipelineName  = "Organization";
    private String startNodeName = "Create";
    private String executionSiteName;

    /**
     * Static, so every preparer instance in the same class loader shares it, and each prepare()
     * call replaces it with a newly loaded bundle.
     */
    protected static ResourceBundle organizationBundle;

    // communication with Beehive
    protected static DomainMgr domainMgr = (DomainMgr) NamingMgr.getInstance().lookupManager("DomainMgr");
    protected static LocaleMgr localeMgr = (LocaleMgr) NamingMgr.getInstance().lookupManager("LocaleMgr");

    // the property name of the organization
    private static final String PROPETY_ORGANIZATION_PREFIX = "Organization.";

    // dictionay string attribute names
    private static final String APPLICATION_BO = "ApplicationBO";
    private static final String ORGANIZATION_ID = "OrganizationID";


    /**
     * Checks the number of parameters. The first parameter is the file containing
     * the basic properties of the organization. The second parameter is the file
     * containing the localisable properties of the organization. The third parameter
     * is the name of the site in which the pipeline is executed. An optional fourth
     * parameter specifies the pipeline and its start node as "Pipeline-StartNode".
     *
     * @return true, if all checks were successfull
     */
    @Override
    public boolean checkParameters()
    {
        // The file names and the execution site are all mandatory. Only a fourth parameter is
        // optional.
        if (getNumberOfParameters() <3)
        {
            Logger.log(LogScope.ERROR, "organization", this, "organization.Error", "Invalid amount of parameters.");
            return false;
        }
        orgPropertySpec = getParameter(0);
        localizableOrgPropertySpec = getParameter(1);
        executionSiteName = getParameter(2);

        // Any parameter past the fourth is ignored. With five parameters, the pipeline override is
        // skipped as well.
        if (getNumberOfParameters() == 4)
        {
        	StringTokenizer tok = new StringTokenizer(getParameter(3), "-");
        	// The override is used only for exactly "Pipeline-StartNode". A value like "A-B-C", or
        	// one with no dash, is silently dropped and Organization-Create stays in effect.
        	if (tok.countTokens() == 2)
        	{
        		pipelineName  = tok.nextToken();
        		startNodeName = tok.nextToken();
        	}
        }

        return true;
    }

    /**
     * No implicit transaction is used; prepare() handles its own transactions.
     *
     * @return false
     */
    @Override
    public boolean useImplicitTransaction()
    {
        // prepare() runs pipelines and opens its own transaction around each organization, so the
        // framework must not wrap the whole run in one transaction.
        return false;
    }

    /**
     * Loops through the organization properties and creates one organization per
     * numbered entry. The property names must start with "Organization." and a number.
     *
     * @return boolean true/false.
     */
    @Override
    public boolean prepare()
        throws SystemException
    {
        getOrganizationProperties();
        // getOrganizationProperties has already logged the missing file.
        if (organizationBundle == null) return false;

        // Organizations are numbered from 1 with no gaps. The first index with no ID ends the
        // loop, so entries after a gap (for example 1, 2, 4) are never read.
        int i = 1;
        while (true)
        {
            String orgID          = getStringResource(organizationBundle, PROPETY_ORGANIZATION_PREFIX + i + ".ID");
            String siteID         = getStringResource(organizationBundle, PROPETY_ORGANIZATION_PREFIX + i + ".ParentSite");

            // The site stays null only if fewer than three parameters were given, and
            // checkParameters rejects that case. If it were null, the first organization's
            // ParentSite would become the execution site for every later organization.
            if (executionSiteName == null)
            {
            	executionSiteName = siteID;
            }

            String ownerID        = getStringResource(organizationBundle, PROPETY_ORGANIZATION_PREFIX + i + ".OwningDomain");
            // A Type that is not a number becomes null and is reported as a missing mandatory
            // property.
            Integer type          = getIntResource(organizationBundle, PROPETY_ORGANIZATION_PREFIX + i + ".Type");
            Integer state         = getIntResource(organizationBundle, PROPETY_ORGANIZATION_PREFIX + i + ".State");
            String password       = getStringResource(organizationBundle, PROPETY_ORGANIZATION_PREFIX + i + ".AdminPassword");


            // The default comes from the system configuration and may still be null. In that case
            // the organization is skipped by the mandatory check further down.
            if (password == null)
            {
            	// If the AdminPassword property isn't set, resolve a default
            	// password from the configuration property.
            	// If the property is not set resolve null or the default value
            	// if defined.
            	// The password must be set in any case!

				  password = PropertyMgr.getInstance().getProperty(
						  "cyrinor.cartridges.bc_organization.organization.default.adminUserPassword");

            }
            String login          = getStringResource(organizationBundle, PROPETY_ORGANIZATION_PREFIX + i + ".AdminLogin");

            if (login == null)
            {
            	// If the AdminLogin property isn't set, resolve a default
            	// login from the configuration property.
            	// If the property is not set resolve null or the default value
            	// if defined.
            	// The login must be set in any case!

            	login = PropertyMgr.getInstance().getProperty(
            		"cyrinor.cartridges.bc_organization.organization.default.adminUserLogin");
            }

            Boolean online        = getBooleanResource(organizationBundle, PROPETY_ORGANIZATION_PREFIX + i + ".OnlineFlag");
            String  prefLocale    = getStringResource(organizationBundle, PROPETY_ORGANIZATION_PREFIX + i + ".PreferredLocale");
            String  prefCurrency  = getStringResource(organizationBundle, PROPETY_ORGANIZATION_PREFIX + i + ".PreferredCurrency");
            String  urlIdentifier = getStringResource(organizationBundle, PROPETY_ORGANIZATION_PREFIX + i + ".UrlIdentifier");
            String  partnerBackofficeApplicationRef = getStringResource(organizationBundle, PROPETY_ORGANIZATION_PREFIX + i + ".PartnerBackofficeApplication");
            String  enterpriseAppID = getStringResource(organizationBundle, PROPETY_ORGANIZATION_PREFIX + i + ".EnterpriseAppID");

            // The end check comes after all the reads, so every lookup for index N+1 still runs
            // once before the loop exits.
            if (orgID == null)
            {
                return true;
            }

            // ParentSite, Type, AdminLogin and AdminPassword are mandatory. The ID has already
            // been checked.
            if (!(type == null || password == null || login == null || siteID == null))
            {
                Domain site = domainMgr.getDomainByName(siteID);

                // Mandatory site has to exist
                if (site == null)
                {
                    Logger.log(LogScope.ERROR, "organization", this, "organization.Error", "Couldn't find site '" + siteID + "' for organization '" + orgID + "'.");
                }
                else
                {

                    Domain owner = null;
                    if (ownerID != null)
                    {
                        owner =  domainMgr.getDomainByName(ownerID);
                    }
                    
                    // An OwningDomain is optional. If one is named, though, it must resolve,
                    // otherwise this organization is skipped.
                    if (ownerID != null && owner == null)
                    {
                        Logger.log(LogScope.ERROR, "organization", this, "organization.Error", "Couldn't find owning domain '" + ownerID + "' for organization '" + orgID + "'.");
                    }
                    else
                    {
                        // Invalid credentials stop the whole run, not just this entry, so later
                        // organizations are not created either.
                        if (!acceptableAdminCredential(login, password, prefLocale, orgID))
                        {
                            return false;
                        }

                        Hashtable parameters = new Hashtable();

                        // Mandatory Pipelineparameters being first prepared
                        parameters.put(ORGANIZATION_ID, orgID);
                        parameters.put("Site", site);
                        parameters.put("AdminLogin", login);
                        parameters.put("AdminPassword", password);
                        // The confirmation is filled from the same value, which satisfies the
                        // pipeline's password-equality check.
                        parameters.put("AdminPasswordConfirm", password);
                        parameters.put("OrganizationType", type);
                        // State defaults to 0 for the pipeline. The later setState call still
                        // passes the raw value, which may be null.
                        parameters.put("OrganizationState", (state != null) ? state : new Integer(0));

                        // only set if the property is configured in the properties file
                        if (owner != null)
                        {
                            parameters.put("Owner", owner);
                        }

                        if (prefLocale != null)
                        {
                            parameters.put("OrganizationPreferredLocale", prefLocale);
                        }
                        if (prefCurrency != null)
                        {
                            parameters.put("OrganizationPreferredCurrency", prefCurrency);
                        }
                        if (online != null)
                        {
                            parameters.put("OnlineFlag", online);
                        }
                        if (urlIdentifier != null)
                        {
                            parameters.put("UrlIdentifier", urlIdentifier);
                        }
                        if (enterpriseAppID != null)
                        {
                            parameters.put("EnterpriseAppID", enterpriseAppID);
                        }
                        // This takes precedence over both EnterpriseAppID and the site's default
                        // application when choosing the ApplicationBO.
                        if (partnerBackofficeApplicationRef != null)
                        {
                        	// reference format: <application url identifier>@<enterprise site name>
                        	int separatorPos = partnerBackofficeApplicationRef.indexOf('@');
                        	// If there is no '@', indexOf returns -1 and substring(0, -1) throws
                        	// StringIndexOutOfBoundsException. Example: "shop@Enterprise" splits
                        	// into "shop" and "Enterprise".
                        	String applicationUrlIdentifer = partnerBackofficeApplicationRef.substring(0, separatorPos);
                        	String enterpriseSiteIdentifer = partnerBackofficeApplicationRef.substring(separatorPos + 1);
                        	Domain enterpriseSite = domainMgr.getDomainByName(enterpriseSiteIdentifer);

                        	ApplicationMgr applicationMgr = (ApplicationMgr)NamingMgr.getInstance().lookupManager("ApplicationMgr");
                        	// If the enterprise site name does not resolve, a null site is passed
                        	// here.
                        	Application application = applicationMgr.getApplicationByUrlID(enterpriseSite, applicationUrlIdentifer);
                            parameters.put(APPLICATION_BO, application);
                        }
                        else
                        {
                           // it is not important if the site has no defaultapplication
                           if ((site.getDefaultApplication() != null) && (enterpriseAppID == null))
                           {
                              // When EnterpriseAppID is set, no ApplicationBO is put here, so
                              // createOrganization falls back to the execution site's default
                              // application for the context.
                              parameters.put(APPLICATION_BO, site.getDefaultApplication());
                           }
                        }

                        // A null result covers a missing execution site, a pipeline exception, and
                        // a pipeline that did not put an Organization into its dictionary.
                        Organization organization = createOrganization(site, parameters);

                        if ( organization == null )
                        {
                            Logger.log( LogScope.ERROR, "organization", this, "organization.Exception", "Error while creating organization '" + orgID + "'." );
                        }
                        else
                        {
                           // Getting a handle to the ORMEngine and its Transaction manager
                           ORMMgr mgr = (ORMMgr) NamingMgr.getInstance().lookupManager("ORMMgr");
                           // useImplicitTransaction is false, so the state and localized names are
                           // written in this explicit transaction. If an exception is thrown
                           // before commit, the transaction is left open.
                           Transaction txn = mgr.getORMEngine().getTransactionManager().getCurrentTransaction();
                           txn.begin();
                           // set the configured state explicitly and add the localized attributes
                           organization.setState(state);
                           // The organization's number in the properties file links it to its
                           // localized entries.
                           addLocalizedAttributes(i, organization);
                           txn.commit();

                           Logger.log( LogScope.DEBUG, "organization", this, "organization.Debug", "Successfully created organization '" + orgID + "' in site '" + siteID + "'.");
                        }
                    }
                }
            }
            else
            {
                Logger.log(LogScope.ERROR, "organization", this, "organization.Error", "Mandatory properties missing for organization '" + orgID + "'. Please provide 'ID', 'ParentSite', 'Type', 'Login' and 'AdminPassword'.");
            }
            // Entries that failed validation or creation still advance the index. Only credential
            // failures and the missing ID end the loop.
            i++;
        }
    }


    /**
     * Both checks always run, so the login and the password problems are each logged before false
     * is returned.
     */
    private boolean acceptableAdminCredential (String login, String password, String localeID, String organizationID) {

        boolean isAcceptableCredential = true;

        UserMgr userMgr = (UserMgr)NamingMgr.getManager(UserMgr.class);

        // The null argument is passed as given. No other object is provided to the rule checks.
        if (!userMgr.isAcceptableLogin(login, null)) {

            // If no locale ID is configured, null is passed to getLocaleBy.
            Logger.error(this, "Organization creation for OrganizationID '{}' failed, admin login not acceptable, ViolatedRuleDescription: {}",
                new Object[] {organizationID, userMgr.getLoginRuleDescription(null, localeMgr.getLocaleBy(localeID))});

            isAcceptableCredential = false;
        }

        // The login is passed along so that the password rules can compare against it.
        PasswordValidationResult result = userMgr.validatePassword(password, login, null);
        if (!result.isValid()) {

            Logger.error(this, "Organization creation for OrganizationID '{}' failed, admin password not valid, ViolatedRuleDescription: {}",
                new Object[] {organizationID, result.getViolatedRuleDescription()});

            isAcceptableCredential = false;
        }

        return isAcceptableCredential;
    }


    /**
     * Reads the basic plain properties information of the organization incl. ID,
     * ParentSite, OwningDomain (domain owner), Type, AdminLogin and AdminPassword.
     */
    protected void getOrganizationProperties()
    {
    	// This overwrites the shared static bundle. A null result makes prepare() return false.
    	organizationBundle = getResourceBundle(orgPropertySpec);

        if (organizationBundle == null)
        {
            Logger.log(LogScope.ERROR, "organization", this, "organization.Error", "Couldn't find organization properties file '" + orgPropertySpec + "'.");
        }

    }

    /**
     * Enrich an organization with localized attributes: display name and short description
     * @param   index               - The number of the organization in the properties file
     * @param   organization        - Set the extracted values from the localized
     *                                properties in this business object
     *
     */
    protected void addLocalizedAttributes(int index, Organization organization)
    {
        // iterate through locales, complete display name and description
        Iterator locales = localeMgr.createLocaleIterator();
        while(locales.hasNext())
        {
            LocaleInformation locale = (LocaleInformation)locales.next();
            // The localized file is optional per locale. If it is missing for a locale, a warning
            // is logged and that locale gets no display name or description.
            ResourceBundle locProperties = getResourceBundle(localizableOrgPropertySpec, locale.getJavaLocale());
            if(locProperties == null)
            {
                Logger.log(LogScope.WARN, "organization", this, "organization.Warning", "No localized information available for organization '" + organization.getID() + "' and locale '" + locale.getLocaleID() + "'.");
            }
            else
            {
                String displayName = getStringResource(locProperties, PROPETY_ORGANIZATION_PREFIX + index + ".DisplayName" );
                // Blank values are treated as absent, so existing values for that locale are left
                // as they are.
                if (displayName != null)
                {
                    organization.setDisplayName(displayName, locale);
                }
                String shortDescription = getStringResource(locProperties, PROPETY_ORGANIZATION_PREFIX + index + ".Description" );
                if (shortDescription != null)
                {
                    organization.setDescription(shortDescription, locale);
                }
            }
        }
    }

    /**
     * creates an Organization in the configured pipeline (default Organization-Create)
     * @param   site                - the parent site of the organization
     * @param   parameters          - the pipeline parameters
     * @throws  SystemException     - thrown if an internal error occurs
     * @return  Organization or null
     */
    private Organization createOrganization(Domain site, Hashtable parameters) throws SystemException
    {
        // set up required managers
        PipelineProcessor processor = (PipelineProcessor)NamingMgr.getInstance().lookupManager("PipelineProcessor");
        RequestMgr requestMgr = (RequestMgr) NamingMgr.getInstance().lookupManager("RequestMgr");

        // set up request and context
        boolean closeRequest = false;
        // Running a pipeline needs a request. If none is bound, a temporary one is created and
        // then removed in the finally block.
        Request currentRequest = requestMgr.getCurrentRequest();
        if (currentRequest == null)
        {
          // create a temporary request
          closeRequest = true;
          currentRequest = requestMgr.createTemporaryRequest(UUIDMgr.getInstance().createUUIDString());
        }

        // The execution site can differ from the organization's parent site. Pipelines always run
        // in the execution site.
        Domain executionSite = domainMgr.getDomainByName(executionSiteName);
        // This early return happens before the try block, so a temporary request created above is
        // not removed on this path.
        if ( executionSite == null )
        {
	        Logger.error(this, "Couldn't find site '{}'. Creation of organization '{}' not possible.",
	        		new Object[] {executionSiteName, parameters.get("OrganizationID")});
            return null;
        }

        // The caller's DomainName is saved here and restored in finally.
        Object currentDomainName = currentRequest.getObject("DomainName");

        // set up context
        Application application = (Application)parameters.get(APPLICATION_BO);
        // Fallback when no ApplicationBO was set. If the execution site has no default application
        // either, createAppContext fails on null.
        if (application == null)
        {
           application = executionSite.getDefaultApplication();
        }
        AppContext context = application.createAppContext();

        //invoke pipeline
        try
        {
            currentRequest.putObject("DomainName", executionSite.getDomainName());
            // The pipeline gets the parameter table as its dictionary, so it sees exactly the keys
            // prepared in prepare().
            PipelineResult result = processor.executePipeline(executionSite, pipelineName, startNodeName, 0, parameters, null, true);
            if ( result.hasFinishedWithException() )
            {
                Logger.log(LogScope.ERROR, "organization", this, "organization.Exception", result.getException());
                return null;
            }
            // The pipeline is expected to put the new object under "Organization". Any other key
            // yields null.
            return (Organization)result.getPipelineDictionary().get("Organization");
        }
        finally
        {
          // The temporary request is removed as a whole. A borrowed request only gets its
          // DomainName restored.
          if (closeRequest)
          {
             requestMgr.removeCurrentRequest();
          }
          else
          {
             currentRequest.putObject("DomainName", currentDomainName);
          }
          // The context is always released, whatever the outcome of the pipeline.
          context.release();
        }
    }

    /**
     * Access resources by ResourceBundle and do a not-null check
     * @param   bundle              - The given bundle
     * @param   key                 - The given key
     * @return  the trimmed value, or null if it is missing or blank
     */
    protected String getStringResource(ResourceBundle bundle, String key)
    {
        String value = null;
        try
        {
            value = bundle.getString(key);
        }
        catch (MissingResourceException ex)
        {
            return null;
        }
        // Blank or whitespace-only values count as missing, so a key written as "X= " behaves like
        // an absent key.
        if (value == null || value.trim().length() == 0)
        {
            return null;
        }
        return value.trim();
    }

    /**
     * Lookup and parse Integer
     */
    private Integer getIntResource(ResourceBundle bundle, String key)
    {
        String value = getStringResource(bundle, key);
        if (value == null) {
            return null;
        }

        try {
            // Surrounding whitespace has already been trimmed, so " 3 " parses to 3.
            return Integer.valueOf(value);
        }
        catch (NumberFormatException ex) {
            // An unparseable value is reported as absent, which the caller cannot tell apart from
            // a missing key.
            return null;
        }
    }

    /**
     * Lookup and parse Boolean
     */
    private Boolean getBooleanResource(ResourceBundle bundle, String key)
    {
        try 
        {
        	// The value is not trimmed, and anything other than a case-insensitive "true" gives
        	// FALSE. For example, "true " gives FALSE and "yes" gives FALSE.
        	return Boolean.valueOf(bundle.getString(key));
        }
        catch (MissingResourceException ex) 
        {
        	return null;
        }
    }
}
