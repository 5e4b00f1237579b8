package com.cyrinor.component.payment.internal.validation;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import javax.validation.Constraint;
import javax.validation.Payload;

/**
 * This constraint validates the length of a text: it must lie between min and max (both included).
 */
@Constraint(validatedBy = LengthRangeConstraintValidator.class)
@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
@Documented
public @interface LengthRangeConstraint
{
    /**
     * A braced key, looked up in the validation message bundle.
     */
    String message() default "{com.cyrinor.component.payment.internal.validation.LengthRangeConstraint.message}";

    /**
     * Groups and payload are required by Bean Validation; both default to empty.
     */
    Class<?>[] groups() default {};

    Class<? extends Payload>[] payload() default {};

    /**
     * The shortest length allowed.
     */
    int min();

    /**
     * The longest length allowed.
     */
    int max();
}
