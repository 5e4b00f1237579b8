package com.cyrinor.component.payment.internal.validation;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import javax.validation.Constraint;
import javax.validation.Payload;

/**
 * This constraint validates a credit card expiry date held in two properties (month and year).
 * If the date is invalid, the validation fails.
 */
@Constraint(validatedBy = CreditCardExpiryDateConstraintValidator.class)
@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
@Documented
@Deprecated
public @interface CreditCardExpiryDateConstraint
{
    /**
     * The braces mark a message key that is looked up in a resource bundle instead of being shown
     * literally.
     */
    String message() default "{com.cyrinor.component.payment.internal.validation.CreditCardExpiryDateConstraint" +
        ".message}";
    
    Class<?>[] groups() default {};
    
    Class<? extends Payload>[] payload() default {};

    /**
     * This property specifies the name of the property that holds the credit card expiry month.
     * 
     * @return String
     */
    @SuppressWarnings("javadoc")
    String month() default "creditCardExpiryMonth";
    
    /**
     * This property specifies the name of the property that holds the credit card expiry year.
     * 
     * @return String
     */
    @SuppressWarnings("javadoc")
    String year() default "creditCardExpiryYear";
}
