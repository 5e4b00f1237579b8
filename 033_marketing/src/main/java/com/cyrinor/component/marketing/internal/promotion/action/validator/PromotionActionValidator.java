/*
 * Runs two independent checks on the form, each only when its Has flag holds the Boolean TRUE, and
 * fails if either fails. Its getParam helper is shared by the subclasses.
 */
package com.cyrinor.component.marketing.internal.promotion.action.validator;

import com.cyrinor.beehive.core.capi.webform.FormParameter;
import com.cyrinor.beehive.core.capi.webform.Validator;
import com.cyrinor.beehive.core.capi.webform.ValidatorContext;
import com.cyrinor.beehive.foundation.quantity.Money;

/**
 * Validator for checking that if HasMaxPrice or HasMaxApplications
 * parameters are set on the form that a matching positive MaxPrice or MaxApplications
 * parameter is present too. Otherwise --> ValidationResult.FAILED
 *
 */
public class PromotionActionValidator
    implements Validator
{
  @Override
  public ValidationResult validate(final ValidatorContext context)
  {
    // Starts true, so a form with neither flag set passes.
    boolean valid = true;
    if (null != context && null != context.getForm())
         {
      final FormParameter hasMaxPrice = getParam(context, "HasMaxPrice");
      // Only an actual Boolean TRUE counts; a missing value or any other value leaves MaxPrice
      // unchecked.
      if (null != hasMaxPrice
          && null != hasMaxPrice.getValue()
          && Boolean.TRUE.equals(hasMaxPrice.getValue()))
           {
        final FormParameter maxPrice = getParam(context, "MaxPrice");
        try
             {
          // MaxPrice must be a Money above zero: 0.00 or a negative amount fails, 0.01 passes, and
          // a value of another type fails through the catch below.
          if (null == maxPrice
              || null == maxPrice.getValue()
              || 0.0 >= ((Money) maxPrice.getValue()).getValue().doubleValue())
               {
            valid = false;
          }
        }
        catch (final ClassCastException ccEx)
             {
          valid = false;
        }
      }
      final FormParameter hasMaxApplications = getParam(context, "HasMaxApplications");
      if (null != hasMaxApplications
          && null != hasMaxApplications.getValue()
          && Boolean.TRUE.equals(hasMaxApplications.getValue()))
           {
        final FormParameter maxApplicationsNumber = getParam(context, "MaxApplications");
        try
             {
          // MaxApplications must be an Integer of at least 1; another type fails through the catch
          // below.
          if (null == maxApplicationsNumber
              || null == maxApplicationsNumber.getValue()
              || 0 >= ((Integer) maxApplicationsNumber.getValue()).intValue())
               {
            valid = false;
          }
        }
        catch (final ClassCastException ccEx)
             {
          valid = false;
        }
      }
    }
    return valid ? ValidationResult.SUCCESS : ValidationResult.FAILED;
  }

  /**
   * Helper method to get a parameter from the webform by id
   */
  protected FormParameter getParam(final ValidatorContext context, final String id)
  {
    // Has no null check of its own, so callers must make sure the context and its form are
    // non-null first.
    return context.getForm().getParameter(id);
  }

}
