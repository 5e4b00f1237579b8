/*
 * Accepts a string whose length lies between the annotation's min and max, both bounds included.
 * Null always passes.
 */
package com.cyrinor.component.payment.internal.validation;

import javax.validation.ConstraintValidator;
import javax.validation.ConstraintValidatorContext;

/**
 * Validator for the length range constraint
 */
public class LengthRangeConstraintValidator implements ConstraintValidator<LengthRangeConstraint, String>
{
    private int min;
    private int max;

    @Override
    public void initialize(LengthRangeConstraint constraintAnnotation)
    {
        this.min = constraintAnnotation.min();
        this.max = constraintAnnotation.max();
    }

    @Override
    public boolean isValid(String value, ConstraintValidatorContext context)
    {
        if (value != null)
        {
            // With min 3 and max 5, "abcd" passes and "ab" fails. If min is greater than max,
            // every non-null string fails.
            if ((min <= value.length()) && (max >= value.length()))
            {
                return true;
            }
        }
        else
        {
            return true;
        }

        return false;
    }
}
