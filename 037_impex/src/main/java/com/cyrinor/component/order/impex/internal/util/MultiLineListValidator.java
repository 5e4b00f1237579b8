package com.cyrinor.component.order.impex.internal.util;

import com.cyrinor.beehive.core.capi.webform.FormParameter;
import com.cyrinor.beehive.core.capi.webform.Validator;
import com.cyrinor.beehive.core.capi.webform.ValidatorContext;

import java.util.ArrayList;
import java.util.Collection;

/**
 * <p>
 * This validator parses text multi-line values into a collection of strings, one for each line. Empty lines are ignored. This validator
 * is meant to be used to fill collection form parameters from a multi-line text field.
 * </p>
 * <p>
 * This validator has no specific configuration.
 * </p>
 */
public class MultiLineListValidator implements Validator
{
    /**
     * Creates a new validator
     */
    public MultiLineListValidator()
    {
        // no initialization needed
    }

    @Override
    public ValidationResult validate(ValidatorContext context)
    {
        // read the parameter that is to be validated
        FormParameter formParam = (FormParameter) context.getTarget();
        @SuppressWarnings("unchecked")
        Collection<String> values = (Collection<String>) formParam.getValue();

        // Null or empty input is stored as null, not as an empty list.
        if ((values == null) || (values.isEmpty()))
        {
            formParam.setValue(null);
            return ValidationResult.SUCCESS;
        }

        // split multi-line string into single lines of string
        ArrayList<String> lines = new ArrayList<String>();
        // Only the first element is read. Whitespace around each line break is trimmed, so "a \n\n
        // b" gives ["a", "b"].
        String[] parts = (values.iterator().next()).split("\\s*\\n\\s*");
        for (String line : parts)
        {
            // Splitting text that starts with a line break leaves an empty first entry, which is
            // dropped here.
            if (!line.isEmpty())
            {
                lines.add(line);
            }
        }

        formParam.setValue(lines);

        return ValidationResult.SUCCESS;
    }

}
