package com.cyrinor.component.pmc.internal.pagelet.configuration;

import com.cyrinor.component.pmc.capi.definition.pagelet.ConfigurationParameterDefinition;
import com.cyrinor.component.pmc.capi.pagelet.configuration.ParameterizedStringResolver;

import java.util.Map;

/**
 * A simple implementation for resolving {@link ParameterizedStringResolver}. This String Resolver can be used
 * in for backoffice contexts, where the parameter should be displayed in there native format.
 */
public class BackofficeParameterizedStringResolver implements ParameterizedStringResolver
{
    @Override
    public String resolveParameterizedString(Map<String, Object> dict, ConfigurationParameterDefinition cpd, String cdata)
    {
        // Returns the string unchanged, with placeholders left in their raw form.
        return cdata;
    }
}
