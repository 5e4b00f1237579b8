/*
 * Fails validation of a key-file field only when the form's AuthenticationMethod parameter equals
 * the KEY authentication method and the field's value is null or blank; any other method lets an
 * empty value pass. ValidationMethods.stopOnFailure decides whether that failure stops further
 * validation.
 */
package com.cyrinor.component.transport.internal.validators;

import com.cyrinor.beehive.core.capi.webform.ValidationMethods;
import com.cyrinor.beehive.core.capi.webform.Validator;
import com.cyrinor.beehive.core.capi.webform.ValidatorContext;
import com.cyrinor.component.transport.capi.SFTPAuthenticationMethod;

import org.apache.commons.lang3.StringUtils;

/**
 * The validator checks whether an used authentication key is available depending on the chosen authentication method.
 */
public class TransportKeyFilePathValidator implements Validator
{
    @Override
    public ValidationResult validate(ValidatorContext context)
    {
        Object value = context.getTarget().getValue();

        String authenticationMethod = (String)context.getTarget().getForm().getParameter("AuthenticationMethod").getValue();

        ValidationResult result;
        // Both conditions must hold: for example, method KEY with the value "   " fails, while any
        // other method with a null value succeeds.
        if (SFTPAuthenticationMethod.KEY.toString().equals(authenticationMethod) && (value == null || StringUtils.isBlank((String)value)))
        {
            if (ValidationMethods.stopOnFailure(context))
            {
                result = ValidationResult.FAILED;
            }
            else
            {
                result = ValidationResult.FAILED_CONTINUE;
            }
        }
        else
        {

            result = ValidationResult.SUCCESS;

        }

        return result;
    }
}
