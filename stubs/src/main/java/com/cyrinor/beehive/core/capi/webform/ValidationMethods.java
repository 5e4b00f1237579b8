/* Stand-in of the host server's validation helpers. */
package com.cyrinor.beehive.core.capi.webform;

public final class ValidationMethods
{
    private ValidationMethods()
    {
    }

    /** Whether a failure stops the validation of the form (the form definition's setting). */
    public static boolean stopOnFailure(ValidatorContext context)
    {
        return context.getForm().getDefinition().isStopOnFailure();
    }
}
