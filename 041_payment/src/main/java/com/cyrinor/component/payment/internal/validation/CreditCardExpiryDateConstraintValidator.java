package com.cyrinor.component.payment.internal.validation;

import com.cyrinor.platform.property.capi.PropertyGroupValue;

import java.util.Calendar;

import javax.validation.ConstraintValidator;
import javax.validation.ConstraintValidatorContext;

/**
 * Validates a property group representing a credit card expiry date. <br>
 * <br>
 * The expiry month is expected as a value between 1-12, a two-digit year is taken as 20xx.
 * The date must not lie in the past or more than 10 years in the future. <br>
 * <br>
 * The ConstraintValidator highly depends on the annotation @CreditCardExpiryDateConstraint.
 */
public class CreditCardExpiryDateConstraintValidator
                implements
                    ConstraintValidator<CreditCardExpiryDateConstraint, PropertyGroupValue>
{
    private String monthField;
    private String yearField;
    
    @Override
    public void initialize(final CreditCardExpiryDateConstraint constraintAnnotation)
    {
        // Property names are read once here; every later check looks up these two entries in the
        // property group.
        this.monthField = constraintAnnotation.month();
        this.yearField = constraintAnnotation.year();
    }
    
    @Override
    public boolean isValid(final PropertyGroupValue value, final ConstraintValidatorContext context)
    {
        final String month = (String)value.getProperty(monthField);
        final String year = (String)value.getProperty(yearField);
        
        // If either part is missing, the pair passes, so presence must be enforced elsewhere.
        if (month != null && year != null)
        {
            try
            {
                int expiryMonth = Integer.parseInt(month);
                
                int expiryYear = Integer.parseInt(year);
                // Years below 100 are taken as 20xx, so "29" becomes 2029 while "1999" stays as it
                // is.
                expiryYear = (expiryYear < 100) ? expiryYear + 2000 : expiryYear;
                
                return verifyExpiryMonthYear(expiryMonth, expiryYear);
            }
            catch (NumberFormatException e)
            {
                // Non-numeric month or year fails validation instead of raising an exception.
                return false;
            }
        }
        else
        {
            return true;
        }
    }
    
    private boolean verifyExpiryMonthYear(int expiryMonth, int expiryYear)
    {
        Calendar cal = Calendar.getInstance();
        // Calendar months start at zero, so one is added to match the 1-12 input.
        int currentMonth = cal.get(Calendar.MONTH) + 1;
        int currentYear = cal.get(Calendar.YEAR);
        
        if (expiryMonth < 1 || expiryMonth > 12)
        {
            return false;
        }
        
        // Wrong expiry date more than 10 years away from now.
        if (expiryYear > currentYear + 10)
        {
            return false;
        }
        
        // Expiry year greater than the current year --> Success.
        if (expiryYear > currentYear)
        {
            return true;
        }
        
        // To low expiry year --> Failure.
        if (expiryYear < currentYear)
        {
            return false;
        }

        // Right year, wrong month --> Failure.
        if (expiryMonth < currentMonth)
        {
            return false;
        }
        
        return true;
    }
}
