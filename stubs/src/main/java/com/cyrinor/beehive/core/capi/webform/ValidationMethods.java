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
}
