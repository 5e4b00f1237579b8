/*
 * Fills numbered placeholders in a configuration parameter string for storefront display. Bindings
 * named Key followed by a number give a dictionary key for each index. Each value looked up is
 * formatted by the template execution config and passed to MessageFormat, and a missing key or
 * value becomes an empty string. A string with no braces, no bindings or no Key bindings comes
 * back unchanged, and null becomes an empty string. A malformed format is logged, and the original
 * string is returned.
 */
package com.cyrinor.component.pmc.internal.pagelet.configuration;

import com.cyrinor.beehive.core.capi.log.Logger;
import com.cyrinor.beehive.core.internal.template.AbstractTemplate;
import com.cyrinor.beehive.emf.core.Parameter;
import com.cyrinor.beehive.emf.core.ParameterValueBinding;
import com.cyrinor.component.pmc.capi.definition.pagelet.ConfigurationParameterDefinition;
import com.cyrinor.component.pmc.capi.pagelet.configuration.ParameterizedStringResolver;

import java.text.MessageFormat;
import java.util.Map;

import org.eclipse.emf.common.util.EList;

/**
 * A simple implementation for resolving {@link ParameterizedStringResolver}. This String Resolver can be used
 * in storefront contexts, where the parameter should be displayed only if they are valid.
 */
public class StorefrontParameterizedStringResolver implements ParameterizedStringResolver
{
    @Override
    public String resolveParameterizedString(Map<String, Object> dict, ConfigurationParameterDefinition cpd, String cdata)
    {
        if (null == cdata)
        {
            return "";
        }

        if (!cdata.contains("{"))
        {
            return cdata;
        }

        EList<ParameterValueBinding<Parameter>> parameterBindings = cpd.getParameterBindings();
        if (parameterBindings.isEmpty())
        {
            // no keys defined
            return cdata;
        }

        String prefix = "Key";
        // Holds placeholder indexes 0 to 99; for example, a binding named Key3 stores its value at
        // keys[3].
        Object[] keys = new Object[100];

        boolean keyFound = false;
        for (ParameterValueBinding<Parameter> parameterBinding : parameterBindings)
        {
            if (!parameterBinding.getName().startsWith("Key"))
            {
                continue;
            }

            keyFound = true;

            try
            {
                // Removes every "Key" from the name, so Key2 gives index 2. A name such as KeyAbc
                // fails to parse and is skipped, but keyFound has already been set to true.
                int index = Integer.parseInt(parameterBinding.getName().replace(prefix, ""));
                keys[index] = parameterBinding.getValue();
            }
            catch (NumberFormatException e)
            {
                continue;
            }
        }

        if (!keyFound)
        {
            // no keys defined
            return cdata;
        }

        Object[] values = new Object[keys.length];
        // for each value in keys, contains the translation key for the value to insert in the value[] array
        for (int i = 0; i < keys.length; i++)
        {
            // Every slot starts empty, so a placeholder whose key or value is missing renders as
            // empty text.
            values[i] = "";
            if (keys[i] != null)
            {
                Object o = dict.get(keys[i]);
                if (null != o)
                {
                    values[i] = AbstractTemplate.getTemplateExecutionConfig().getFormattedValue(o, null);
                }
            }
        }

        try
        {
            // use regex matching to escape "{" and let MessageFormat.format ignore them
            String escapedCdata = cdata.replaceAll("\\{(\\D[^\\}]*|\\{\\d[^\\}\\d,]+|\\{\\d\\d[^\\},]+)\\}", "'{'$1}");

            Logger.debug(this, "This is the escaped string: %1s", escapedCdata);
            // The opening brace of a non-numeric group such as {name} is quoted, so MessageFormat
            // prints it literally, while {0} takes values[0].
            String result = MessageFormat.format(escapedCdata, values);

            Logger.debug(this, "This is the parsed string using MessageFormat.format()", MessageFormat.format(escapedCdata, values));
            return result;
        }
        catch (IllegalArgumentException ife)
        {
            Logger.error(this, String.format("Invalid message format in string \"%1s\" which results in %2s.", cdata, ife.getMessage()));
            return cdata;
        }
    }
}
