package com.cyrinor.component.payment.internal.validation;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import javax.validation.Constraint;
import javax.validation.Payload;

/**
 * This constraint validates a credit card expiry date held in one property (MM/yy).
 * If the date is invalid, the validation fails.
 */
@Constraint(validatedBy = CreditCardCompositeExpiryDateConstraintValidator.class)
@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
@Documented
@Deprecated
public @interface CreditCardCompositeExpiryDateConstraint
{
    /**
     * The message is a key in braces, so it is looked up in the validation message bundle, not
     * shown as it stands.
     */
    String message() default "{com.cyrinor.component.payment.internal.validation.CreditCardCompositeExpiryDateConstraint.message}";

    /**
     * Bean Validation requires groups and payload on every constraint; empty means the default
     * group only.
     */
    Class<?>[] groups() default {};

    Class<? extends Payload>[] payload() default {};
}
