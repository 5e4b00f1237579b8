package com.cyrinor.component.order.impex.internal.util;

import com.cyrinor.beehive.core.capi.localization.InputParser;
import com.cyrinor.beehive.core.capi.webform.FormParameter;
import com.cyrinor.beehive.core.capi.webform.ValidationMethods;
import com.cyrinor.beehive.core.capi.webform.Validator;
import com.cyrinor.beehive.core.capi.webform.ValidatorContext;

import java.text.ParseException;

/**
 * <p>
 * This validator parses text values into money values and stores it as the value of the target form parameter.
 * </p>
 * <p>
 * The currency used to parse the money value from will be taken from the form parameter provided by the parameter 'currencyParam'.
 * </p>
 */
public class MoneyValidator implements Validator
{
    /**
     * Creates a new validator
     */
    public MoneyValidator()
    {
        // no initialization needed
    }

    /**
     * Replaces the target's text with the parsed Money, so validators running after this one see a
     * Money object instead of a string.
     */
    @Override
    public ValidationResult validate(ValidatorContext context)
    {
        FormParameter formParam = (FormParameter) context.getTarget();
        // get currency parameter
        FormParameter currencyParam = formParam.getForm().getParameter((String) context.getParams().get("currencyParam"));
        if (currencyParam == null)
        {
            throw new RuntimeException("Form parameter '" + (String) context.getParams().get("currencyParam")
                            + "' not found within the form.");
        }
        // read currency from parameter
        Object fpv = currencyParam.getValue();
        // No amount can be parsed without a currency, so a null currency value fails validation
        // instead of throwing.
        if (fpv == null)
        {
            return ValidationResult.FAILED;
        }
        if (fpv instanceof String)
        {
            String currency = (String) fpv;
            String v = (String) formParam.getValue();
            if (ValidationMethods.isValueMissing(v))
            {
                // Blank input becomes null so that later validators treat it as missing.
                formParam.setValue(null);
                return ValidationResult.SUCCESS;
            }
            InputParser parser = new InputParser();
            try
            {
                formParam.setValue(parser.parseMoney(v, currency, null, null));
            }
            catch (ParseException e)
            {
                return ValidationResult.FAILED;
            }
            return ValidationResult.SUCCESS;
        }

        // Only a String currency is supported; any other value type is a form configuration error
        // and throws.
        throw new RuntimeException("Form parameter '" + (String) context.getParams().get("currencyParam")
                        + "' contains unsupported value type '" + fpv.getClass().getName() + "'.");
    }
}
