package com.cyrinor.component.payment.internal.validation;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import javax.validation.Constraint;
import javax.validation.Payload;

/**
 * This constraint validates the length of a text: it must be one of the lengths given.
 */
@Constraint(validatedBy = LengthConstraintValidator.class)
@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
@Documented
public @interface LengthConstraint
{
    /**
     * A braced key, looked up in the validation message bundle.
     */
    String message() default "{com.cyrinor.component.payment.internal.validation.LengthConstraint.message}";

    /**
     * Groups and payload are required by Bean Validation; both default to empty.
     */
    Class<?>[] groups() default {};

    Class<? extends Payload>[] payload() default {};

    /**
     * The lengths allowed.
     */
    int[] length();
}
