package com.cyrinor.component.pmc.pipelet.pagelet;

import com.cyrinor.beehive.core.capi.localization.LocaleInformation;
import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipeletExecutionException;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.component.pmc.capi.pagelet.ConfigurationParameter;

/**
 * 
 * This pipelet is used to remove the value for the given Configuration parameter and the given locale information. A
 * null value for locale information is allowed, which indicates that the configuration parameter must not be localized.
 */
public class RemoveConfigurationParameterValue extends Pipelet
{

    /**
     * 
     * Pipeline dictionary parameter for the {@link ConfigurationParameter}.
     * 
     */
    public final static String DN_CONFIGURATION_PARAMETER = "ConfigurationParameter"; //$NON-NLS-1$

    /**
     * The locale information
     */
    public final static String DN_LOCALE_INFORMATION = "LocaleInformation"; //$NON-NLS-1$

    /**
     * A localized parameter with a null locale is left unchanged; for a non-localized parameter
     * any given locale is ignored.
     */
    @Override
    public int execute(PipelineDictionary dict) throws PipeletExecutionException
    {

        /* Get parameter. */
        final LocaleInformation localeInformation = (LocaleInformation)dict.get(DN_LOCALE_INFORMATION);

        // A missing parameter raises a PipeletExecutionException instead of a
        // NullPointerException.
        final ConfigurationParameter configurationParameter = (ConfigurationParameter)dict.get(DN_CONFIGURATION_PARAMETER);
        if (null == configurationParameter)
        {
            throw new PipeletExecutionException(
                            "Mandatory input parameter 'ConfigurationParameter' not available in pipeline dictionary."); //$NON-NLS-1$
        }

        // Only the value for the given locale is removed; other locales keep theirs.
        if (localeInformation != null && configurationParameter.isLocalized())
        {
            configurationParameter.removeLocalizedAttribute(configurationParameter.getName(), localeInformation);
        }
        else if (!configurationParameter.isLocalized())
        {
            // Removes the single non-localized value of the parameter.
            configurationParameter.removeAttribute(configurationParameter.getName());
        }

        return PIPELET_NEXT;
    }
}
