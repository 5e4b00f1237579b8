package com.cyrinor.component.user.capi.validation;

import com.cyrinor.beehive.core.capi.app.AppContextUtil;
import com.cyrinor.beehive.core.capi.webform.FormParameter;
import com.cyrinor.beehive.core.capi.webform.ValidationMethods;
import com.cyrinor.beehive.core.capi.webform.Validator;
import com.cyrinor.beehive.core.capi.webform.ValidatorContext;

import javax.inject.Inject;

/**
 * The NameValidators class is a container for all name validation classes of the component bc_user.
 */
public class NameValidators
{
    /**
     * ValidationClass to validate the appearance of forbidden symbols
     */
    public static class ForbiddenSymbolsValidator implements Validator
    {
        @Inject
        private NameCheckProvider nameCheckProvider;

        /**
         * Check the target value of the context. <br>
         * A missing target value is treated as success. <br>
         * Only String values (directly or wrapped in a form parameter) can pass the check.
         * 
         * @param context ValidatorContext that contains the target value (part of this is form parameter) and provides
         *            access to other parts of the form)
         * @return SUCCESS if the parameter contains no forbidden symbols, FAILED or FAILED_CONTINUE otherwise
         */
        @Override
        public ValidationResult validate(final ValidatorContext context)
        {
            // The target may be a raw value or a FormParameter wrapping one; both are unwrapped
            // below.
            Object targetObject = context.getTarget().getValue();
            // Stays false for any non-String target, so such values always fail the check.
            boolean ok = false;

            // Handle empty target value - no value is not an error in this case
            if (ValidationMethods.isValueMissing(targetObject))
            {
                // An absent value passes here; a separate required check has to reject empty
                // input.
                return ValidationResult.SUCCESS;
            }
            // Only unwrap when the wrapped value is a String; other wrapped types stay a
            // FormParameter and fail.
            if ((targetObject instanceof FormParameter) && (((FormParameter) targetObject).getValue() instanceof String))
            {
                targetObject = ((FormParameter) targetObject).getValue();
            }

            // currently restrict that only String can be checked:
            if (targetObject instanceof String)
            {
                // A null result from the provider lookup would throw here, not fail validation.
                ok = getNameCheckProvider().verifyName(String.class.cast(targetObject));
            }
            if (ok)
            {
                return ValidationResult.SUCCESS;
            }
            else if (ValidationMethods.stopOnFailure(context))
            {
                // FAILED ends validation of the form, FAILED_CONTINUE lets later validators run
                // and report too.
                return ValidationResult.FAILED;
            }
            return ValidationResult.FAILED_CONTINUE;
        }

        /**
         * Falls back to the app's named object registry when injection did not fill the field; the
         * result is cached in the field.
         */
        private NameCheckProvider getNameCheckProvider()
        {
            if (this.nameCheckProvider == null)
            {
                // use the app to get the value
                nameCheckProvider = (NameCheckProvider) AppContextUtil.getCurrentAppContext().getApp()
                                .getNamedObject(NameCheckProvider.REGISTRY_NAME);
            }
            return this.nameCheckProvider;

        }
    }
}
