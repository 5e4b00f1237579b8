package com.cyrinor.component.profanitycheck.pipelet.profanityconfiguration;

import com.cyrinor.beehive.core.capi.domain.Domain;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipeletExecutionException;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.component.profanitycheck.capi.profanityconfiguration.ProfanityCheckConfigurationAssignment;
import com.cyrinor.component.profanitycheck.capi.profanityconfiguration.ProfanityCheckService;

import org.apache.commons.lang.StringUtils;

/**
 * This Pipelet receives the localeID, domain and configurationID from the pipeline and retrieves the
 * ProfanityCheckConfigurationAssignment. This is then added to the pipeline so it can be utilized by the calling
 * pipeline.<br/>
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
 * <li>ProfanityCheckConfigurationAssignment</li>
 * </ul>
 */
public class GetProfanityCheckConfigurationAssignment extends Pipelet
{
    public static final String DN_DOMAIN = "Domain";
    public static final String DN_LOCALE_ID = "LocaleID";
    public static final String DN_PROFANITY_CHECK_CONFIGURATION_ID = "ProfanityCheckConfigurationID";
    public static final String DN_PROFANITY_CHECK_CONFIGURATION_ASSIGNMENT = "ProfanityCheckConfigurationAssignment";

    @Override
    public int execute(PipelineDictionary dict) throws PipeletExecutionException
    {
        String localeId = (String) dict.get(DN_LOCALE_ID);
        // Blank values are treated like absent ones, so a whitespace-only locale ID or
        // configuration ID raises an exception rather than a failed lookup.
        if (StringUtils.isBlank(localeId))
        {
            throw new PipeletExecutionException("Mandatory input parameter 'LocaleID' is blank.");
        }

        Domain domain = (Domain) dict.get(DN_DOMAIN);
        if (domain == null)
        {
            throw new PipeletExecutionException(
                            "Mandatory input parameter 'Domain' not available in pipeline dictionary.");
        }

        String id = (String) dict.get(DN_PROFANITY_CHECK_CONFIGURATION_ID);
        if (StringUtils.isBlank(id))
        {
            throw new PipeletExecutionException(
                            "Mandatory input parameter 'ProfanityCheckConfigurationID' is blank.");
        }

        ProfanityCheckService svc = NamingMgr.getService(ProfanityCheckService.class);
        // The lookup key is domain, locale ID and configuration ID, the same triple the assign
        // pipelet checks before it creates an assignment.
        ProfanityCheckConfigurationAssignment configAssignment = svc.getProfanityCheckConfigurationAssignment(domain,
                                        localeId, id);
        if (configAssignment == null)
        {
            // The error connector stands for "no assignment found"; input problems are thrown as
            // exceptions instead.
            return PIPELET_ERROR;
        }
        // The assignment object is put into the dictionary as returned by the service.
        dict.put(DN_PROFANITY_CHECK_CONFIGURATION_ASSIGNMENT, configAssignment);
        return PIPELET_NEXT;
    }

}
