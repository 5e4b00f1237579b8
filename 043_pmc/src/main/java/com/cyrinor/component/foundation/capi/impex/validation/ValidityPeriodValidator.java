package com.cyrinor.component.foundation.capi.impex.validation;

import com.cyrinor.beehive.core.capi.impex.Controller;
import com.cyrinor.component.foundation.capi.assignment.ValidityPeriod;

/**
 * Checks the validity period of an imported element: it must not end before it begins.
 */
public class ValidityPeriodValidator
{
    private final Controller controller;

    public ValidityPeriodValidator(Controller controller)
    {
        this.controller = controller;
    }

    /** Whether the period is valid; logs an error of the import if it is not. */
    public boolean validate(ValidityPeriod period)
    {
        // A missing date on either end passes. Equal dates pass too, because before is strict.
        if (period.getValidFrom() != null && period.getValidTo() != null && period.getValidTo().before(period.getValidFrom()))
        {
            // The message arguments are the two dates and the period, in that order.
            controller.getLogger().logMessage(1, "foundation.impex.ValidityPeriodInvalid",
                            new Object[] { period.getValidFrom(), period.getValidTo(), period });
            return false;
        }
        return true;
    }
}
