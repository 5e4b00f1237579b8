/*
 * Links a profanity check configuration to a domain and locale through the ProfanityCheckService,
 * reading the configuration, locale ID and domain from the pipeline dictionary. It first asks the
 * service for an assignment keyed by domain, locale ID and configuration ID, and creates one only
 * when that lookup returns null. Both a new and an existing assignment are written to the
 * dictionary. Only a newly created assignment continues on the next connector; an existing
 * assignment or a failed creation leads to the error connector. Missing inputs throw an exception
 * instead of choosing a connector.
 */
package com.cyrinor.component.profanitycheck.pipelet.profanityconfiguration;

import com.cyrinor.beehive.core.capi.domain.Domain;
import com.cyrinor.beehive.core.capi.log.Logger;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipeletExecutionException;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.component.profanitycheck.capi.profanityconfiguration.ProfanityCheckConfiguration;
import com.cyrinor.component.profanitycheck.capi.profanityconfiguration.ProfanityCheckConfigurationAssignment;
import com.cyrinor.component.profanitycheck.capi.profanityconfiguration.ProfanityCheckService;

import org.apache.commons.lang.StringUtils;

/**
 * Assigns a {@link ProfanityCheckConfiguration} to a domain for a locale. Exits with the error connector if the
 * assignment could not be created or already exists.
 */
public class AssignProfanityCheckConfiguration extends Pipelet
{
    public static final String DN_DOMAIN = "Domain";
    public static final String DN_LOCALE_ID = "LocaleID";
    public static final String DN_PROFANITY_CHECK_CONFIGURATION = "ProfanityCheckConfiguration";
    public static final String DN_PROFANITY_CHECK_CONFIGURATION_ASSIGNMENT = "ProfanityCheckConfigurationAssignment";

    @Override
    public int execute(PipelineDictionary dict) throws PipeletExecutionException
    {
        // Inputs are checked in the order configuration, locale ID, domain, so the exception names
        // the first missing one.
        ProfanityCheckConfiguration config = (ProfanityCheckConfiguration) dict.get(DN_PROFANITY_CHECK_CONFIGURATION);
        if (config == null)
        {
            throw new PipeletExecutionException(
                            "Mandatory input parameter 'ProfanityCheckConfiguration' not available in pipeline dictionary.");
        }

        String localeID = (String) dict.get(DN_LOCALE_ID);
        // isBlank rejects null, empty and whitespace-only values, so a locale ID of " " throws
        // here as well.
        if (StringUtils.isBlank(localeID))
        {
            throw new PipeletExecutionException(
                            "Mandatory input parameter 'LocaleID' not available in pipeline dictionary or is blank.");
        }

        Domain dom = (Domain) dict.get(DN_DOMAIN);
        if (null == dom)
        {
            throw new PipeletExecutionException(
                            "Mandatory input parameter 'Domain' not available in pipeline dictionary.");
        }
        ProfanityCheckService service = NamingMgr.getService(ProfanityCheckService.class);
        // The lookup uses only the configuration ID, while creation below also passes the
        // configuration UUID.
        ProfanityCheckConfigurationAssignment configAssignment = service.getProfanityCheckConfigurationAssignment(dom,
                                        localeID, config.getId());
        if (configAssignment == null)
        {
            // A null result from the service is the only failure signal this method checks for.
            configAssignment = service.assignProfanityCheckConfigurationToDomain(dom, config.getUUID(), localeID,
                                            config.getId());
            if (configAssignment == null)
            {
                Logger.error(this,
                                "could not create ProfanityCheckConfigurationAssignment for Domain with Name: '{}', LocaleID: '{}' and profanityCheckConfigurationID: '{}'",
                                dom.getDomainName(), localeID, config.getId());
                // Nothing is written to the dictionary on this path, so any earlier value under
                // the assignment key stays in place.
                return PIPELET_ERROR;
            }
            Logger.debug(this,
                            "created new ProfanityCheckConfigurationAssignment for Domain with Name: '{}' and LocaleID: '{}' and profanityCheckConfigurationID: '{}'",
                            dom.getDomainName(), localeID, config.getId());
            dict.put(DN_PROFANITY_CHECK_CONFIGURATION_ASSIGNMENT, configAssignment);
            return PIPELET_NEXT;
        }
        Logger.debug(this,
                        "ProfanityCheckConfigurationAssignment already exists for Domain with Name: '{}' and LocaleID: '{}' and profanityCheckConfigurationID: '{}'",
                        dom.getDomainName(), localeID, config.getId());
        // The existing assignment is still published so the error branch can use it; the error
        // connector only signals that nothing new was created.
        dict.put(DN_PROFANITY_CHECK_CONFIGURATION_ASSIGNMENT, configAssignment);
        return PIPELET_ERROR;
    }
}
