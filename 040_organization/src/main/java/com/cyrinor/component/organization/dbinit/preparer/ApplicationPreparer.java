/*
 * Reads numbered application entries from a basic properties bundle and creates one site per valid
 * entry by running a pipeline in the default application of an execution site. checkParameters
 * must run first: it stores the two bundle names and can override the pipeline, the start node and
 * the execution site. prepare then resolves the execution site, loads the basic bundle and walks
 * the entries Application.1, Application.2 and so on. Each entry is validated before the pipeline
 * runs. A created site then gets its numeric status and per-locale display name and description
 * inside an explicit transaction. Invalid entries are logged and skipped, and the run still
 * reports success.
 */
package com.cyrinor.component.organization.dbinit.preparer;

import com.cyrinor.beehive.core.capi.common.SystemException;
import com.cyrinor.beehive.core.capi.domain.Application;
import com.cyrinor.beehive.core.capi.domain.Domain;
import com.cyrinor.beehive.core.capi.domain.DomainMgr;
import com.cyrinor.beehive.core.capi.localization.LocaleInformation;
import com.cyrinor.beehive.core.capi.localization.LocaleMgr;
import com.cyrinor.beehive.core.capi.log.Logger;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.core.capi.pipeline.PipelineProcessor;
import com.cyrinor.beehive.core.capi.pipeline.PipelineResult;
import com.cyrinor.beehive.core.dbinit.capi.Preparer;
import com.cyrinor.component.organization.capi.channel.ApplicationMgr;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import javax.inject.Inject;

/**
 * This preparer allows the creation of channels (sites and applications)
 * with organization data.
 */
public class ApplicationPreparer extends Preparer
{
    private String propertiesFileName;
    private String localizedPropertiesFileName;
    /**
     * These defaults hold unless checkParameters finds a usable third parameter (pipeline and
     * start node) or fourth parameter (execution site name).
     */
    private String pipelineName = "Organization";
    private String startNodeName = "CreateSite";
    private String pipelineExecutionSiteName = "root";
    /**
     * Resolved in prepare and read by createSite, so prepare must assign it before createSites
     * runs.
     */
    private Domain pipelineExecutionSite = null;

    @Inject
    private DomainMgr domainMgr;
    @Inject
    private ApplicationMgr appMgr;
    @Inject
    private PipelineProcessor processor;

    /** {@inheritDoc} */
    @Override
    public boolean prepare()
    {
        Logger.debug(this, "ApplicationPreparer called");

        // This lookup has to succeed before any entry is processed, because createSite
        // dereferences the execution site without a null check.
        pipelineExecutionSite = domainMgr.getDomainByName(pipelineExecutionSiteName);
        if (pipelineExecutionSite == null)
        {
            Logger.error(this, "Site '{}' not found to execute the pipeline in.", pipelineExecutionSiteName);
            return false;
        }

        // Load the application data collection.
        ResourceBundle properties = getResourceBundle(this.propertiesFileName);
        // If no basic bundle is obtained, the preparer fails before any site is created.
        if (properties == null)
        {
            return false;
        }

        // create sites with basic data
        createSites(properties);

        // data successfully imported
        return true;
    }

    /** {@inheritDoc} */
    @Override
    public boolean checkParameters()
    {
        // Only the first two parameters are mandatory. Parameters 2 and 3 are optional, and a null
        // value for either leaves the defaults in place.
        if (getNumberOfParameters() < 2)
        {
            Logger.error(this, "Not enough parameter provided. Specify at least the properties for basic data and localized data.");
            return false;
        }

        this.propertiesFileName = getParameter(0);
        this.localizedPropertiesFileName = getParameter(1);
        String pipeline = this.getParameter(2);
        int pos = -1;
        // Splits at the first hyphen. For example, "Organization-CreateSite" gives pipeline
        // "Organization" and start node "CreateSite", and "A-B-C" gives "A" and "B-C". With no
        // hyphen, or a hyphen at position 0 such as "-CreateSite", both defaults are kept.
        if ((pipeline != null) && ((pos = pipeline.indexOf('-')) > 0))
        {
            this.pipelineName = pipeline.substring(0, pos);
            this.startNodeName = pipeline.substring(pos + 1, pipeline.length());
        }

        String execSiteName = this.getParameter(3);
        // A blank or whitespace-only value keeps "root" as the execution site.
        if(execSiteName != null && execSiteName.trim().length() > 0)
        {
            pipelineExecutionSiteName = execSiteName;
        }

        Logger.debug(this, "Parameter for ApplicationPreparer found.");

        return true;
    }

    /** {@inheritDoc} */
    @Override
    public boolean useImplicitTransaction()
    {
        // transactions are handled explicitly with beginTransaction/commitTransaction
        return false;
    }

    /**
     * Creates a list of sites, based on the site information from the
     * provided resourceBundle.
     *
     * @param properties - site information
     * @throws SystemException in case of a technical problem
     */
    private void createSites(ResourceBundle properties)
                    throws SystemException
    {
        String siteName = null;
        // The loop has no upper bound and ends only when an Application.N.SiteName key is absent.
        // Entries must therefore be numbered contiguously from 1; if entry 3 is absent, entries 4
        // and later are never read.
        for (int appCount = 1; true; appCount++)
        {
            siteName = null;
            try
            {
                siteName = properties.getString("Application." + appCount + ".SiteName");
            }
            catch (MissingResourceException mre)
            {
                // no more applications defined
                break;
            }

            // A present but blank SiteName skips only this entry, unlike an absent key, which
            // stops the loop.
            if ((siteName == null) || (siteName.trim().length() == 0))
            {
                Logger.error(this, "Mandatory property SiteName is missing. Skip application {}", appCount);
                continue;
            }

            String parentSiteName;
            String typeCode = null;
            Integer appTypeID = null;

            try
            {
                typeCode = properties.getString("Application." + appCount + ".TypeCode");
                // TypeCode must parse as a decimal integer. For example, "12" gives 12, while
                // "abc" raises NumberFormatException and the entry is skipped.
                appTypeID = new Integer(typeCode);
            }
            catch (MissingResourceException mre)
            {
                Logger.error(this, "Mandatory property TypeCode is missing. Skip application {}", siteName);
                continue;
            }
            catch (NumberFormatException nfe)
            {
                Logger.error(this, "Invalid value '{}'for property TypeCode specified. Skip application {}", typeCode, siteName);
                continue;
            }

            parentSiteName = null;
            try
            {
                // ParentSite is optional. If it is absent, the exception is logged at debug level
                // and the value stays null.
                parentSiteName = properties.getString("Application." + appCount + ".ParentSite");
            }
            catch (MissingResourceException mre)
            {
                Logger.debug(this, mre.getMessage(), mre);
            }

            // A missing or blank parent falls back to the "root" site.
            if (parentSiteName == null || parentSiteName.trim().length() == 0)
            {
                // no parent site specified
                Logger.debug(this, "No parent site name specified. Use 'root' site.");
                parentSiteName = "root"; // use root site as a parent
            }

            Map<String, Object> parameters = new HashMap<String, Object>();

            // All consistency checks run before any pipeline input is built, so a rejected entry
            // leaves no trace beyond the log.
            if (!checkSite(parentSiteName, siteName, appTypeID))
            {
                continue;
            }

            // These keys are the inputs the pipeline receives in its dictionary.
            parameters.put("DomainName", siteName);
            parameters.put("ParentDomainName", parentSiteName);
            parameters.put("ApplicationTypeID", appTypeID);

            String locale = null;
            try
            {
                // PreferedLocale is optional. Only a non-empty value is passed on as LocaleID.
                locale = properties.getString("Application." + appCount + ".PreferedLocale");
                if (locale != null && locale.length() > 0)
                {
                    parameters.put("LocaleID", locale);
                }
            }
            catch (MissingResourceException mre)
            {
                Logger.debug(this, mre.getMessage(), mre);
            }

            String statusStr = null;
            try
            {
                statusStr = properties.getString("Application." + appCount + ".Status");
            }
            catch (MissingResourceException mre)
            {
                // can be skipped
                Logger.debug(this, mre.getMessage(), mre);
            }

            int status = 0;
            // Maps LIVE to 1, MAINTENANCE to 2 and DISABLED to 3. The match is case-sensitive, so
            // "live", an absent key or any other value falls through to DISABLED.
            if ("LIVE".equals(statusStr))
            {
                status = 1;
            }
            else if ("MAINTENANCE".equals(statusStr))
            {
                status = 2;
            }
            else if ("DISABLED".equals(statusStr))
            {
                status = 3;
            }
            else
            {
                Logger.debug(this, "No status for site specified. Use 'DISABLED'.");
                // Overwriting the string keeps the DomainStatus passed to the pipeline consistent
                // with the numeric status set after creation.
                statusStr = "DISABLED";
                status = 3;
            }

            parameters.put("DomainStatus", statusStr);

            // create the site
            Domain site = this.createSite(parameters);

            // A null site means the pipeline failed or put no SiteDomain in its dictionary. The
            // entry then ends here, with no transaction opened.
            if (site != null)
            {
                // transaction begin
                beginTransaction();

                site.setStatus(status);

                // Passes appCount so the localized bundle is read with the same entry number as
                // the basic bundle.
                setLocalizableAttributes(site, appCount);

                // transaction commit
                commitTransaction();

                Logger.debug(this, "Site '{}' successfully created.", site.getDomainName());
            }
        } // for each site
    }

    /**
     * Check the site for consistency.
     *
     * @param parentSite - parent site for the site to be created
     * @param siteName - site name
     * @param appTypeID - ID of the site or application type
     * @return true, if the site is ok.
     * @throws SystemException in case of a technical problem
     */
    private boolean checkSite(String parentSite, String siteName, Integer appTypeID)
                throws SystemException
    {
        // Checks run in this order: the parent exists, the parent is a site, the new name is
        // unused, and the type code is known. The first failure logs an error and rejects the
        // entry.
        Domain parentDomain = domainMgr.getDomainByName(parentSite);

        if (parentDomain == null)
        {
            Logger.error(this, "Parent site='{}' does not exist!", parentSite);
            return false;
        }

        if (!parentDomain.isSite())
        {
            Logger.error(this, "Parent site='{}' is not a site!", parentSite);
            return false;
        }

        if (domainMgr.getDomainByName(siteName) != null)
        {
            Logger.error(this, "Site with name='{}' already exist.", siteName);
            return false;
        }

        if (appMgr.getApplicationTypeByID(appTypeID) == null)
        {
            Logger.error(this, "Application typecode='{}' does not exist.", appTypeID);
            return false;
        }

        return true;
    }

    /**
     * Creates the site through the pipeline.
     *
     * @param parameters - pipeline parameters
     * @return the appropriate site
     */
    private Domain createSite(Map<String, Object> parameters)
    {
        // The pipeline always runs in the execution site's default application, whichever parent
        // the new site gets.
        Application application = this.pipelineExecutionSite.getDefaultApplication();

        PipelineResult result = processor.executePipeline(application, this.pipelineName, this.startNodeName, parameters, true);

        // A pipeline exception is logged rather than rethrown, so one failing entry does not stop
        // the remaining ones.
        if (result.hasFinishedWithException())
        {
            Logger.error(this, "Error while creating Site." , result.getException());
            return null;
        }

        // The created site is taken from the pipeline dictionary under "SiteDomain" and cast to
        // Domain.
        return (Domain)result.getPipelineDictionary().get("SiteDomain");
    }

    /**
     * Changes the display name and the description of the site.
     *
     * @param domain - site
     * @param i - number of the site
     * @throws SystemException in case of a technical problem
     */
    private void setLocalizableAttributes(Domain domain, int i)
                    throws SystemException
    {
        String displayName;
        String description;
        Locale javaLocale;

        // iterator over locale
        LocaleMgr localeMgr = (LocaleMgr) NamingMgr.getInstance().lookupManager("LocaleMgr");
        // Visits every locale that LocaleMgr reports and loads the localized bundle for each one's
        // Java locale.
        Iterator<LocaleInformation> locales = localeMgr.createLocaleIterator();
        while (locales.hasNext())
        {
            LocaleInformation locale = locales.next();

            Logger.debug(this, "Process locale {}", locale.getLocaleID());

            ResourceBundle localizables = null;
            javaLocale = locale.getJavaLocale();
            localizables = getResourceBundle(this.localizedPropertiesFileName, javaLocale);
            // A locale with no localized bundle is skipped without logging here.
            if (localizables == null)
            {
                continue;
            }

            try
            {
                // getString throws MissingResourceException for an absent key, so a missing
                // display name only produces a warning. The description is still attempted
                // afterwards.
                displayName = localizables.getString("Application." + i + ".DisplayName");
                if (displayName != null)
                {
                    domain.setDisplayName(displayName, locale);
                }
            }
            catch (MissingResourceException mre)
            {
                Logger.warn(this, "No display name for locale '{}' specified for site '{}'.", locale.getLocaleID(), domain.getDomainName());
            }

            try
            {
                // Handled independently of the display name, so either attribute can be set
                // without the other.
                description = localizables.getString("Application." + i + ".Description");
                if (description != null)
                {
                    domain.setDescription(description, locale);
                }
            }
            catch (MissingResourceException mre)
            {
                Logger.warn(this, "No description for locale '{}' specified for site '{}'.", locale.getLocaleID(), domain.getDomainName());
            }
        }
    }
}
