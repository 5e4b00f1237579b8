/*
 * Passes a form when MethodsAffected is "All", or when it is "Selected" and the ShippingMethods
 * parameter holds a non-empty ArrayList. Each failure returns FAILED at once.
 */
package com.cyrinor.component.marketing.internal.promotion.action.validator;

import com.cyrinor.beehive.core.capi.webform.FormParameter;
import com.cyrinor.beehive.core.capi.webform.Validator;
import com.cyrinor.beehive.core.capi.webform.ValidatorContext;

import java.util.ArrayList;
import java.util.List;

/**
 * Validation for actions which have "ShippingMethods" as a parent
 *
 */
public class ShippingMethodsValidator
    extends ConditionalDiscountValidator
    implements Validator
{
  @Override
  public ValidationResult validate(final ValidatorContext context)
  {
    boolean valid = true;
    if (null != context && null != context.getForm())
         {
      final FormParameter affectedMethods = getParam(context, "MethodsAffected");
      if (null == affectedMethods)
           {
        return ValidationResult.FAILED;
      }
      // A null value or any value other than these two fails.
      if (!"All".equals(affectedMethods.getValue())
          && !"Selected".equals(affectedMethods.getValue()))
           {
        return ValidationResult.FAILED;
      }
      // "All" needs no method list; only "Selected" requires one.
      if ("Selected".equals(affectedMethods.getValue()))
           {
        final FormParameter selectedMethods = getParam(context, "ShippingMethods");
        if (null == selectedMethods)
             {
          return ValidationResult.FAILED;
        }
        try
             {
          // The value must be an ArrayList itself: another List type throws ClassCastException,
          // caught below as a failure, and a null or empty list fails too.
          final List target = (ArrayList) selectedMethods.getValue();
          if (null == target || target.isEmpty())
               {
            return ValidationResult.FAILED;
          }
        }
        catch (final ClassCastException ex)
             {
          return ValidationResult.FAILED;
        }
      }
    }
    return valid ? ValidationResult.SUCCESS : ValidationResult.FAILED;
  }
}
