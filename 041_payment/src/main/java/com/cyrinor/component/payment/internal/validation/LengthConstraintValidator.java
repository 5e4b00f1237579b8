/*
 * Accepts a string only when its length equals one of the lengths listed on the LengthConstraint
 * annotation. Null always passes.
 */
package com.cyrinor.component.payment.internal.validation;

import javax.validation.ConstraintValidator;
import javax.validation.ConstraintValidatorContext;

/**
 * Validator for the length constraint
 */
public class LengthConstraintValidator implements ConstraintValidator<LengthConstraint, String>
{
    /**
     * Holds the allowed exact lengths copied from the annotation in initialize, which must run
     * before isValid.
     */
    private int[] length;

    @Override
    public void initialize(LengthConstraint constraintAnnotation)
    {
        this.length = constraintAnnotation.length();
    }

    @Override
    public boolean isValid(String value, ConstraintValidatorContext context)
    {
        if (value != null)
        {
            boolean valid = false;
            // Scans all entries without stopping early. An empty array rejects every non-null
            // string. With {16, 19}, a 16-character string passes and a 4-character one fails.
            for (int l : length)
            {
                if (l == value.length())
                {
                    valid = true;
                }
            }

            return valid;
        }
        return true;
    }
}
