package com.cyrinor.component.profanitycheck.pipelet.profanityconfiguration;

import com.cyrinor.beehive.core.capi.domain.Domain;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipeletExecutionException;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.component.profanitycheck.capi.profanityconfiguration.ProfanityCheckConfiguration;
import com.cyrinor.component.profanitycheck.capi.profanityconfiguration.ProfanityCheckService;

import org.apache.commons.lang.StringUtils;

/**
 * This Pipelet receives the localeID, domain and configurationID from the pipeline and retrieves the matching
 * ProfanityCheckConfiguration. This is then added to the pipeline so it can be utilized by the calling pipeline.<br/>
 * <br/>
 * Input pipeline dictionary parameters:
 * <ul>
 * <li>LocaleID = mandatory parameter</li>
 * <li>Domain = mandatory parameter</li>
 * <li>ProfanityCheckConfigurationID = mandatory parameter</li>
 * </ul>
 * <br/>
 * Output pipeline dictionary parameter:
 * <ul>
 * <li>ProfanityCheckConfiguration</li>
 * </ul>
 */
public class GetProfanityCheckConfiguration extends Pipelet
{
    public static final String DN_DOMAIN = "Domain";
    public static final String DN_LOCALE_ID = "LocaleID";
    public static final String DN_PROFANITY_CHECK_CONFIGURATION_ID = "ProfanityCheckConfigurationID";
    public static final String DN_PROFANITY_CHECK_CONFIGURATION = "ProfanityCheckConfiguration";

    @Override
    public int execute(PipelineDictionary dict) throws PipeletExecutionException
    {
        // All three inputs are mandatory. Missing or blank values raise an exception instead of
        // taking the error connector, which is kept for "not found".
        String localeID = (String) dict.get(DN_LOCALE_ID);
        if (StringUtils.isBlank(localeID))
        {
            throw new PipeletExecutionException("Mandatory input parameter 'LocaleID' is blank.");
        }

        Domain domain = (Domain) dict.get(DN_DOMAIN);
        if (domain == null)
        {
            throw new PipeletExecutionException(
                            "Mandatory input parameter 'Domain' not available in pipeline dictionary.");
        }

        // The ID is checked after the domain, so when several inputs are missing, the error
        // message names the first failing one in this order.
        String id = (String) dict.get(DN_PROFANITY_CHECK_CONFIGURATION_ID);
        if (StringUtils.isBlank(id))
        {
            throw new PipeletExecutionException(
                            "Mandatory input parameter 'ProfanityCheckConfigurationID' is blank.");
        }

        ProfanityCheckService svc = NamingMgr.getService(ProfanityCheckService.class);
        // A configuration is identified by domain, locale ID and ID together; the same ID in
        // another locale is a different configuration.
        ProfanityCheckConfiguration config = svc.getProfanityCheckConfigurationByDomainLocaleIDAndID(domain, localeID,
                                        id);
        if (config == null)
        {
            // The error connector means no matching configuration exists. Nothing is written to
            // the dictionary in that case.
            return PIPELET_ERROR;
        }
        dict.put(DN_PROFANITY_CHECK_CONFIGURATION, config);
        return PIPELET_NEXT;
    }
}
