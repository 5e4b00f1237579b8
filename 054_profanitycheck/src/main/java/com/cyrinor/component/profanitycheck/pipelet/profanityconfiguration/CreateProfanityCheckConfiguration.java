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
 * Creates a {@link ProfanityCheckConfiguration}.<br/>
 * <br/>
 * Input pipeline dictionary parameters:
 * <ul>
 * <li>DisplayName = the display name of the {@link ProfanityCheckConfiguration} to be created (optional)</li>
 * <li>Description = the description of the {@link ProfanityCheckConfiguration} to be created (optional)</li>
 * <li>LocaleID = the locale id of the {@link ProfanityCheckConfiguration} to be created (mandatory)</li>
 * <li>Domain = the domain for which the {@link ProfanityCheckConfiguration} should be created (mandatory)</li>
 * <li>ProfanityCheckConfigurationID = the id of the {@link ProfanityCheckConfiguration} to be created (mandatory)</li>
 * </ul>
 * <br/>
 * Output pipeline dictionary parameters:
 * <ul>
 * <li>ProfanityCheckConfiguration = the created {@link ProfanityCheckConfiguration}
 * </ul>
 */
public class CreateProfanityCheckConfiguration extends Pipelet
{
    public static final String DN_DOMAIN = "Domain";
    public static final String DN_LOCALE_ID = "LocaleID";
    public static final String DN_DISPLAY_NAME = "DisplayName";
    public static final String DN_DESCRIPTION = "Description";
    public static final String DN_PROFANITY_CHECK_CONFIGURATION_ID = "ProfanityCheckConfigurationID";
    public static final String DN_PROFANITY_CHECK_CONFIGURATION = "ProfanityCheckConfiguration";

    @Override
    public int execute(PipelineDictionary dict) throws PipeletExecutionException
    {
        // Display name and description are optional and may be null; they are passed to the
        // service unchecked.
        String description = (String) dict.get(DN_DESCRIPTION);
        String displayName = (String) dict.get(DN_DISPLAY_NAME);

        String localeID = (String) dict.get(DN_LOCALE_ID);
        // The locale ID and configuration ID must not be blank, so whitespace-only values are
        // rejected here and never reach the service.
        if (StringUtils.isBlank(localeID))
        {
            throw new PipeletExecutionException("Mandatory input parameter 'localeID' is blank.");
        }

        String configID = (String) dict.get(DN_PROFANITY_CHECK_CONFIGURATION_ID);
        if (StringUtils.isBlank(configID))
        {
            throw new PipeletExecutionException(
                            "Mandatory input parameter 'ProfanityCheckConfigurationID' is blank.");
        }

        Domain domain = (Domain) dict.get(DN_DOMAIN);
        if (null == domain)
        {
            throw new PipeletExecutionException(
                            "Mandatory input parameter 'Domain' not available in pipeline dictionary.");
        }

        ProfanityCheckService svc = NamingMgr.getService(ProfanityCheckService.class);
        // Whether an existing configuration with the same domain, locale ID and ID is reused or
        // rejected is up to the service. Here only a null result is treated as failure.
        ProfanityCheckConfiguration newConfig = svc.createProfanityCheckConfiguration(domain, localeID, configID,
                                        displayName, description);
        if (newConfig == null)
        {
            // On failure nothing is written to the dictionary, so an earlier
            // ProfanityCheckConfiguration value under the same key stays in place.
            return PIPELET_ERROR;
        }
        dict.put(DN_PROFANITY_CHECK_CONFIGURATION, newConfig);
        return PIPELET_NEXT;
    }
}
