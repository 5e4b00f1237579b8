package com.cyrinor.component.order.impex.internal.util;

import com.cyrinor.beehive.core.capi.webform.FormField;
import com.cyrinor.beehive.core.capi.webform.FormParameter;
import com.cyrinor.beehive.core.capi.webform.Validator;
import com.cyrinor.beehive.core.capi.webform.ValidatorContext;

import java.util.LinkedHashSet;

/**
 * <p>
 * This validator collects all values delivered as form parameters and collects them into a set object.
 * </p>
 * <p>
 * No specific configuration.
 * </p>
 */
public class MultiStringValueValidator implements Validator
{
    @Override
    public ValidationResult validate(ValidatorContext context)
    {
        FormParameter formParam = (FormParameter) context.getTarget();
        // Keeps first-seen order and drops duplicates across all fields of the parameter.
        LinkedHashSet<String> values = new LinkedHashSet<String>();
        for (FormField field : formParam.getFields())
        {
            // try the single value first
            String value = field.getValue();
            // A field can carry a single value and a value list, and both go into the set. A null
            // single value is skipped.
            if (value != null)
            {
                values.add(value);
            }

            // try to collect multiple values
            values.addAll(field.getValues());
        }
        formParam.setValue(values);

        return ValidationResult.SUCCESS;
    }
}
