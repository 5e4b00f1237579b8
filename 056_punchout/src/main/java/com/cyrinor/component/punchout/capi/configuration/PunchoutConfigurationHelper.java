package com.cyrinor.component.punchout.capi.configuration;

import com.cyrinor.component.punchout.capi.PunchoutPlaceholder;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;

/**
 * Provides some helper functions to simplify access of {@link PunchoutConfigurationData}.
 */
public class PunchoutConfigurationHelper
{

    /**
     * Transformer and formatter configurations may contain place holders in the form {id}. This method
     * collects the trimmed ids of all place holders of the given configuration value, in order of appearance.
     *
     * @param transformerConfigurationString
     *            e.g. extracted from {@link PunchoutConfigurationData}
     * @return the ordered value collection of place holders split into list, empty if the value is null
     */
    public static List<String> splitConfigurationValueIntoList(String transformerConfigurationString)
    {
        // A new list is returned on every call, so callers may change it freely.
        List<String> valuesCollection = new ArrayList<String>();
        if(transformerConfigurationString != null)
        {
            Matcher matcher = PunchoutPlaceholder.PLACEHOLDER_PATTERN.matcher(transformerConfigurationString);
            while(matcher.find())
            {
                // Ids are trimmed but not checked against VALID_ID_PATTERN; "{}" yields an empty
                // string and duplicates are kept.
                valuesCollection.add(matcher.group(1).trim());
            }
        }
        return valuesCollection;
    }

}
