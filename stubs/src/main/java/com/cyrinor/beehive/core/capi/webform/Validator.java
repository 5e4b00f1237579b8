/* Stand-in of the host server's web form validator: checks the target of its context. SUCCESS passes,
   FAILED fails and stops the validator chain, FAILED_CONTINUE fails and lets the next validators run. */
package com.cyrinor.beehive.core.capi.webform;

public interface Validator
{
    enum ValidationResult
    {
        SUCCESS, FAILED, FAILED_CONTINUE
    }

    ValidationResult validate(ValidatorContext context);
}
