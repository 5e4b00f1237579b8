/*
 * Validates a credit card expiry date written as a single "MM/yy" string. Null counts as valid.
 * Unparsable text is invalid. A parsed date must fall between the current month and the same month
 * ten years ahead, both ends included.
 */
package com.cyrinor.component.payment.internal.validation;

import java.time.DateTimeException;
import java.time.YearMonth;
import java.time.format.DateTimeFormatter;

import javax.validation.ConstraintValidator;
import javax.validation.ConstraintValidatorContext;

@Deprecated
public class CreditCardCompositeExpiryDateConstraintValidator implements ConstraintValidator<CreditCardCompositeExpiryDateConstraint, String>
{
    /**
     * DateTimeFormatter is immutable, so one instance per validator can be reused on every call.
     * With ofPattern, "yy" reads a two-digit year as 2000 to 2099, so "07/29" means July 2029.
     */
    private final DateTimeFormatter dateTimeFormatter = DateTimeFormatter.ofPattern("MM/yy");
    
    @Override
    public void initialize(final CreditCardCompositeExpiryDateConstraint constraintAnnotation)
    {
    }
    
    @Override
    public boolean isValid(final String date, final ConstraintValidatorContext context)
    {
        if (date != null)
        {
            // A string not matching "MM/yy" is reported as invalid.
            try
            {
                // YearMonth.from needs both month and year fields, which "MM/yy" supplies. A month
                // such as 13 fails to parse and ends in the catch.
                YearMonth expiryDate = YearMonth.from(dateTimeFormatter.parse(date));
                return verifyDate(expiryDate);
            }
            catch (DateTimeException e)
            {
                return false;
            }
        }
        // Null is accepted so that whether the value is required is decided by other constraints.
        return true;
    }
    
    private Integer[] splitDate(final String dateString)
    {
        final String[] values = dateString.split("/");
        if (values.length > 1)
        {
            return new Integer[] {Integer.valueOf(values[0]), Integer.valueOf(values[1])};
        }
        return null;
    }
    
    private boolean verifyDate(final YearMonth dateToReview)
    {
        // Both bounds are inclusive because only isBefore and isAfter reject. If now is month M of
        // year Y, both M/Y and M/(Y+10) pass.
        final YearMonth minDate = YearMonth.now();
        final YearMonth maxDate = YearMonth.now().plusYears(10);
        
        if (dateToReview.isBefore(minDate) || dateToReview.isAfter(maxDate))
        {
            return false;
        }
        return true;
    }
}
