package com.cyrinor.component.payment.internal.validation;

import javax.validation.ConstraintValidator;
import javax.validation.ConstraintValidatorContext;

/**
 * Validator for the luhn check sum constraint. Useful as credit card number validation.
 */
public class LuhnChecksumValidator implements ConstraintValidator<LuhnChecksum, String>
{
    @Override
    public void initialize(LuhnChecksum constraintAnnotation)
    {
    }

    @Override
    public boolean isValid(String value, ConstraintValidatorContext context)
    {
        if (value == null)
        {
            return true;
        }
        // Whitespace and hyphens are removed first, so "4111-1111 1111 1111" is checked as sixteen
        // digits.
        value = value.replaceAll("[\\s-]", "");
        return verifyCreditCardCheckSum(value);
    }
    
    private boolean verifyCreditCardCheckSum(String aCreditCardNumber)
    {
        // application of the luhn algorithm check sum verification

        if (aCreditCardNumber == null)
        {
            return false;
        }

        // Sized to the full input; only the first j+1 slots are filled with digits.
        int[] nums = new int[aCreditCardNumber.length()];
        int j = -1;
        int c = 0;
        boolean zerosOnly = true;

        // step 1: give each digit its number and condense
        // all spaces away
        for (int i = 0; i < aCreditCardNumber.length(); i++)
        {
            c = aCreditCardNumber.charAt(i);
            // Character.isDigit also accepts non-ASCII digits, and Character.digit maps them to
            // their values.
            if (Character.isDigit((char)c))
            {
                j++;
                nums[j] = Character.digit((char)c, 10);
                
                if (('0' == ((char)c)) == false)
                {
                    zerosOnly = false;
                }
            }
            else if (Character.isSpaceChar((char)c) == false)
            {
                return false; // String contained another characters than
                              // digits or space
            }
        }

        // a number made of zeros only is rejected
        if (zerosOnly == true)
        {
            // This check also covers input with no digits at all, because zerosOnly stays true, so
            // the j == -1 check below is never reached.
            return false;
        }
        
        // the number itself must have at least some values
        if (j == -1)
        {
            return false;
        }
        
        // step 2: multiply each other starting with the
        // last digit by 1 and 2; from now on we ignores the
        // spaces or other junk
        for (int i = (j + 1) & 1; i <= j; i += 2)
        {
            if ((nums[i] <<= 1) >= 10)
            {
                nums[i] -= 9;
            }
        }

        // step 3: add all together
        int cksum = 0;
        for (int i = 0; i <= j; i++)
        {
            cksum += nums[i];
        }

        // step 4: the sum is evenly divisible by 10
        return ((cksum % 10) == 0);
    }
}
