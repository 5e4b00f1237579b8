package com.cyrinor.component.order.impex.internal.util;

import com.cyrinor.beehive.core.capi.webform.FormParameter;
import com.cyrinor.beehive.core.capi.webform.ValidationMethods;
import com.cyrinor.beehive.core.capi.webform.Validator;
import com.cyrinor.beehive.core.capi.webform.ValidatorContext;
import com.cyrinor.beehive.foundation.quantity.Money;

/**
 * This validator is a special validator that checks if the value of the current form parameter is greater or equals the value of
 * another form parameter. It has one mandatory parameter:
 * <ul>
 * <li>valueParam - The name of the other form parameter to be checked against.</li>
 * </ul>
 */
public class MoneyGreaterOrEqualValidator implements Validator
{

    /**
     * Rejects only when both values are available Money and this one is smaller; every other case
     * is left to the other validators of the form.
     */
    @Override
    public ValidationResult validate(final ValidatorContext context)
    {
        // Get the first [money] value.
        Object thisValue = context.getTarget().getValue();

        // Get the other form parameter to validate against and
        // check if the form parameter exists.
        String compareName = (String) context.getParams().get("valueParam");
        FormParameter compareParam = context.getForm().getParameter(compareName);
        // A missing comparison parameter means the form definition is wrong, so this throws
        // instead of returning FAILED.
        if (compareParam == null)
        {
            throw new RuntimeException("Form parameter '" + (String) context.getParams().get("valueParam")
                            + "' not found within the form.");
        }
        // Get the [money] value of the other form parameter.
        Object compareValue = compareParam.getValue();

        // If any of both form parameters have no value, we assume that this one is ok, because
        // there is another validator 'value-missing' that will check if this is ok or not.
        // Additionally check if the both values are [money] values. Otherwise we will assume that this
        // one is ok, because there is another validator 'format' that will check if the format is ok or not.
        if (ValidationMethods.isValueMissing(thisValue) || ValidationMethods.isValueMissing(compareValue)
                        || (!(thisValue instanceof Money)) || (!(compareValue instanceof Money)))
        {
            return ValidationResult.SUCCESS;
        }
        Money thisMoney = (Money) thisValue;
        Money compareMoney = (Money) compareValue;

        // If either of the [money] values shows value not available as its state, we assume that this
        // one is ok, because there is another validator 'money' that will check if this is ok or not.
        if (!thisMoney.isAvailable() || !compareMoney.isAvailable())
        {
            return ValidationResult.SUCCESS;
        }

        // Check if the first [money] value is greater or equals the second [money] value.
        if (thisMoney.getValue().compareTo(compareMoney.getValue()) >= 0)
        {
            // Equal amounts pass, e.g. 10.00 against 10.00. Only the values are compared and the
            // currencies are not checked.
            return ValidationResult.SUCCESS;
        }
        return ValidationResult.FAILED;
    }
}
