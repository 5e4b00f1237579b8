package com.cyrinor.component.pmc.pipelet.pagelet;

import com.cyrinor.beehive.core.capi.localization.LocaleInformation;
import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipeletExecutionException;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.component.pmc.capi.pagelet.ConfigurationParameter;

import java.util.Objects;

/**
 * Pipelet is used to update the given {@link ConfigurationParameter}'s value for the given
 * {@link LocaleInformation}.
 *
 */
public class UpdateConfigurationParameterValue extends Pipelet
{
    /**
     * Mandatory input parameter descriptor for the {@link ConfigurationParameter} to be updated.
     */
    public static final String DN_CONFIGURATION_PARAMETER = "ConfigurationParameter";
    /**
     * Optional input parameter descriptor for the {@link ConfigurationParameter}'s value to be set.
     */
    public static final String DN_VALUE = "Value";
    /**
     * Optional input parameter descriptor for the {@link LocaleInformation} to be set.
     */
    public static final String DN_LOCALE_INFORMATION = "LocaleInformation";

    /**
     * Updates a ConfigurationParameter's value for the given LocaleInformation.
     * 
     * @param dict
     *            Pipeline Dictionary
     * @return PIPELET_NEXT
     * @throws PipeletExecutionException
     */
    @Override
    public int execute(PipelineDictionary dict) throws PipeletExecutionException
    {
        LocaleInformation localeInformation = (LocaleInformation)dict.getOptional(DN_LOCALE_INFORMATION);
        Object value = (Object)dict.getOptional(DN_VALUE);

        ConfigurationParameter configurationParameter = (ConfigurationParameter)dict.getRequired(DN_CONFIGURATION_PARAMETER);
        
        // The previous value is read before the overwrite so that a change can be detected.
        Object prev = configurationParameter.getValue(localeInformation);
        
        // A null value or null locale is passed on unchanged; what the parameter does with null is
        // up to the parameter.
        configurationParameter.setOverloadingValue(value, localeInformation);
        
        // ValueChanged is set only when the value really differs and holds the old value; a
        // previous null is stored as the string "null", so the key is never present with a null
        // value.
        if(!Objects.equals(prev,value))
            dict.put("ValueChanged", prev!=null ? prev : "null");

        return PIPELET_NEXT;
    }

}
