package com.cyrinor.component.payment.internal.validation;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import javax.validation.Constraint;
import javax.validation.Payload;

/**
 * This constraint validates a credit card number by its Luhn checksum (spaces and dashes aside).
 * If the checksum is wrong, the validation fails.
 */
@Constraint(validatedBy = LuhnChecksumValidator.class)
@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
@Documented
public @interface LuhnChecksum
{
    /**
     * A braced key, looked up in the message bundle.
     */
    String message() default "{com.cyrinor.component.payment.internal.validation.LuhnChecksum.message}";

    /**
     * Groups and payload are required by Bean Validation.
     */
    Class<?>[] groups() default {};

    Class<? extends Payload>[] payload() default {};
}
