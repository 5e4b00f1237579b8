/*
 * Checks field names, placeholders and formatters against sets of allowed ids. Each set is built
 * once into a comma-joined string in which every id is wrapped in dollar signs, and a candidate is
 * tested by wrapping it the same way and calling String.contains. Placeholder and formatter ids
 * come from the provider; plain and configurable field names come from the optional default
 * configuration, and without that configuration the field-name checks report nothing invalid.
 * Collection methods return the invalid inputs, and single-value methods return true only for a
 * non-blank value with no invalid result.
 */
package com.cyrinor.component.punchout.internal.configuration;

import com.cyrinor.component.punchout.capi.PunchoutPlaceholderFormatterProvider;
import com.cyrinor.component.punchout.capi.configuration.PunchoutConfigurationHelper;
import com.cyrinor.component.punchout.capi.configuration.PunchoutConfigurationValidator;
import com.cyrinor.component.punchout.capi.configuration.data.PunchoutConfigurationData;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.stream.Collectors;

import org.apache.commons.lang3.StringUtils;

public class PunchoutConfigurationValidatorImpl implements PunchoutConfigurationValidator
{
    private final PunchoutPlaceholderFormatterProvider punchoutPlaceholderFormatterProvider;
    /**
     * Null when the one-argument constructor is used, which disables field-name checks.
     */
    private PunchoutConfigurationData defaultConfigurationFromProperties;
    /**
     * This and the next three fields are lazy caches, null until first use and never refreshed
     * afterwards; placeholders are stored as "${id}$" and the others as "$id$".
     */
    private String validPlaceholder;
    private String validFormatter;
    private String validFieldNames;
    private String validConfigurableFieldNames;

    /**
     * This constructor is used to validate ONLY placeholders and formatters.
     * @param punchoutPlaceholderFormatterProvider the punchoutPlaceholderFormatterProvider object
     */
    public PunchoutConfigurationValidatorImpl(final PunchoutPlaceholderFormatterProvider punchoutPlaceholderFormatterProvider)
    {
        this(punchoutPlaceholderFormatterProvider, null);
    }

    /**
     * This constructor is used to validate placeholders and formatters and field names.
     * @param punchoutPlaceholderFormatterProvider the punchoutPlaceholderFormatterProvider object
     * @param defaultConfigurationFromProperties the default configuration holding the valid field names
     */
    public PunchoutConfigurationValidatorImpl(final PunchoutPlaceholderFormatterProvider punchoutPlaceholderFormatterProvider,
                                              final PunchoutConfigurationData defaultConfigurationFromProperties)
    {
        this.punchoutPlaceholderFormatterProvider = punchoutPlaceholderFormatterProvider;
        this.defaultConfigurationFromProperties = defaultConfigurationFromProperties;
    }

    // ****  FIELD NAME VALIDATION ******************************************* //

    @Override
    public boolean validateFieldName(final String filedNameToValidate)
    {
        // A blank name is rejected outright instead of being passed to the list check, where it
        // would only be checked as "$$".
        if ( ! StringUtils.isBlank(filedNameToValidate))
        {
            return validateFieldNames(Arrays.asList(filedNameToValidate)).isEmpty();
        }
        return false;
    }

    @Override
    public Collection<String> validateFieldNames(final Collection<String> filedNamesToValidate)
    {
        return validateFieldNames(filedNamesToValidate, false);
    }

    @Override
    public boolean validateConfigurableFieldName(final String filedNameToValidate)
    {
        if ( ! StringUtils.isBlank(filedNameToValidate))
        {
            return validateConfigurableFieldNames(Arrays.asList(filedNameToValidate)).isEmpty();
        }
        return false;
    }

    @Override
    public Collection<String> validateConfigurableFieldNames(final Collection<String> filedNamesToValidate)
    {
        return validateFieldNames(filedNamesToValidate, true);
    }

    protected Collection<String> validateFieldNames(final Collection<String> filedNamesToValidate, final boolean configurableTrueOnlyFlag)
    {
        Collection<String> invalidConfigurationFiledNames = new ArrayList<>();

        // The flag picks which allowed list applies: configurable names only, or all field names.
        String validConfigurationFieldNames = configurableTrueOnlyFlag ? getValidConfigurableFieldNames() : getValidFieldNames();
        // Null or empty input, or a missing default configuration, yields an empty list, which
        // callers read as all valid.
        if (validConfigurationFieldNames != null && filedNamesToValidate != null && ! filedNamesToValidate.isEmpty())
        {
            // With the allowed string "$name$,$price$", the input " price " is trimmed to
            // "$price$" and passes, while "pri" becomes "$pri$" and is returned; returned names
            // keep their original untrimmed form.
            invalidConfigurationFiledNames = filedNamesToValidate.stream()
                            .filter(filterfiledName -> ! validConfigurationFieldNames.contains("$" + filterfiledName.trim() + "$"))
                            .collect(Collectors.toList());
        }
        return invalidConfigurationFiledNames;
    }

    // ****   PLACEHOLDER VALIDATION ******************************************* //
    @Override
    public Collection<String> validatePlaceholder(final String placeholderToValidate)
    {
        if ( ! StringUtils.isBlank(placeholderToValidate))
        {
            // convert the placeholder string into a collection of placeholders and validate them
            return validatePlaceholder(PunchoutConfigurationHelper.splitConfigurationValueIntoList(placeholderToValidate));
        }
        return Collections.emptyList();
    }

    @Override
    public Collection<String> validatePlaceholder(final Collection<String> placeholderToValidate)
    {
        Collection<String> invalidPlaceholder = new ArrayList<>();
        if (placeholderToValidate != null )
        {
            // This local copy shadows the field and is filled on first use through the lazy
            // getter.
            String validPlaceholder = getValidPlaceholder();
            String onePlaceholderToValidateTrim = null;
            for (String onePlaceholderToValidate : placeholderToValidate)
            {
                onePlaceholderToValidateTrim = onePlaceholderToValidate.trim();
                // Two forms pass for the allowed id sku: "{sku}", matched as "${sku}$" by the
                // first test, which also requires the leading brace; and bare "sku", matched
                // through the "${" + id + "}$" wrapping. The untrimmed original is what gets
                // reported.
                if ( ! ( validPlaceholder.contains("$" + onePlaceholderToValidateTrim + "$") && onePlaceholderToValidateTrim.startsWith("{") )
                        && ! validPlaceholder.contains("${" + onePlaceholderToValidateTrim + "}$")
                     )
                {
                    invalidPlaceholder.add(onePlaceholderToValidate);
                }
            }
        }
        return invalidPlaceholder;
    }

    // ****   FORMATTER VALIDATION ******************************************* //
    @Override
    public Collection<String> validateFormatter(final String formatterToValidate)
    {
        if ( ! StringUtils.isBlank(formatterToValidate))
        {
            // convert the formatter string into a collection of formatters
            return validateFormatter(Arrays.asList(formatterToValidate.split(",")));
        }
        return Collections.emptyList();
    }

    @Override
    public Collection<String> validateFormatter(final Collection<String> formatterToValidate)
    {
        Collection<String> invalidFormatter = new ArrayList<>();
        if (formatterToValidate != null )
        {
            String validFormatter = getValidFormatter();
            for (String oneFormatterToValidate : formatterToValidate)
            {
                // Empty pieces, such as the middle one from "a,,b", are skipped and not reported
                // as invalid.
                if (! oneFormatterToValidate.isEmpty() && ! validFormatter.contains("$" + oneFormatterToValidate + "$"))
                {
                    invalidFormatter.add(oneFormatterToValidate);
                }
            }
        }
        return invalidFormatter;
     }


// ****  PRIVATE METHODS *********************************************************************** //

    private String getValidPlaceholder()
    {
        if (validPlaceholder == null)
        {
            // The provider is queried only once, so placeholder ids it adds later are not seen by
            // this instance.
            validPlaceholder = punchoutPlaceholderFormatterProvider
                                    .getPlaceholderIds()
                                    .stream()
                                    .map(placeholder -> "${" + placeholder + "}$")
                                    .collect(Collectors.joining(","));
        }
        return validPlaceholder;
    }

    private String getValidFormatter()
    {
        if (validFormatter == null)
        {
            validFormatter = punchoutPlaceholderFormatterProvider
                                    .getFormatterIds()
                                    .stream()
                                    .map(formatter -> "$" + formatter + "$")
                                    .collect(Collectors.joining(","));
        }
        return validFormatter;
    }

    private String getValidFieldNames()
    {
        // Returning null tells validateFieldNames to skip the check and report no invalid names.
        if (defaultConfigurationFromProperties == null)
        {
            return null;
        }
        if (validFieldNames == null)
        {
            // The allowed list is built from the default configuration's field list, each name
            // wrapped as "$name$".
            validFieldNames = defaultConfigurationFromProperties
                                    .getConfigurationFieldsList()
                                    .stream()
                                    .map(fieldNames -> "$" + fieldNames + "$")
                                    .collect(Collectors.joining(","));
        }

        return validFieldNames;
    }

    private String getValidConfigurableFieldNames()
    {
        if (defaultConfigurationFromProperties == null)
        {
            return null;
        }
        if (validConfigurableFieldNames == null)
        {
            // The allowed list is built from the configurable names only, so a field that is known
            // but not configurable fails the configurable check.
            validConfigurableFieldNames = defaultConfigurationFromProperties
                                    .getConfigurableConfigurations()
                                    .stream()
                                    .map(fieldNames -> "$" + fieldNames + "$")
                                    .collect(Collectors.joining(","));
        }

        return validConfigurableFieldNames;
    }

}
