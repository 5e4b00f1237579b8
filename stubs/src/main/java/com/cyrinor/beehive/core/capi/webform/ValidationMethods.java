/* Stand-in of the host server's validation helpers. */
package com.cyrinor.beehive.core.capi.webform;

public final class ValidationMethods
{
    private ValidationMethods()
    {
    }

    /** Whether no value was given: null, blank text, or a form parameter without such a value. */
    public static boolean isValueMissing(Object value)
    {
        return value == null || value instanceof String && ((String)value).trim().isEmpty()
                        || value instanceof FormParameter && isValueMissing(((FormParameter)value).getValue());
    }

    /** Whether a failure stops the validation of the form (the form definition's setting). */
    public static boolean stopOnFailure(ValidatorContext context)
    {
        return context.getForm().getDefinition().isStopOnFailure();
    }

    /** Checks that the amount of money of the target (a form parameter whose value is Money) lies within the
        context's parameters min and max (given ones only). */
    public static class MoneyRangeValidator implements Validator
    {
        @Override
        public ValidationResult validate(ValidatorContext context)
        {
            Object value = context.getTarget() instanceof FormParameter ? ((FormParameter)context.getTarget()).getValue() : null;
            if (!(value instanceof com.cyrinor.beehive.foundation.quantity.Money))
            {
                return ValidationResult.FAILED;
            }
            double amount = ((com.cyrinor.beehive.foundation.quantity.Money)value).getValue().doubleValue();
            Double min = context.getDoubleParam("min");
            Double max = context.getDoubleParam("max");
            return (min == null || amount >= min) && (max == null || amount <= max) ? ValidationResult.SUCCESS
                            : ValidationResult.FAILED;
        }
    }
}
