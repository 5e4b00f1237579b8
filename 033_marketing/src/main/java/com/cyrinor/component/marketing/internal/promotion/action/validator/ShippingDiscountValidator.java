/*
 * Passes a shipping discount form when TargetAffected names one of the targets in
 * ShippingDiscount.getDiscountTargets() and the ConditionalDiscountValidator check also passes.
 */
package com.cyrinor.component.marketing.internal.promotion.action.validator;

import com.cyrinor.beehive.core.capi.webform.FormParameter;
import com.cyrinor.beehive.core.capi.webform.Validator;
import com.cyrinor.beehive.core.capi.webform.ValidatorContext;
import com.cyrinor.component.marketing.capi.promotion.action.descriptor.ShippingDiscount;

/**
 * Validation for ShippingDiscounts
 *
 */
public class ShippingDiscountValidator
    extends ConditionalDiscountValidator
    implements Validator
{
  @Override
  public ValidationResult validate(final ValidatorContext context)
  {
    boolean valid = true;
    if (null != context && null != context.getForm())
         {
      final FormParameter targetsAffected = getParam(context, "TargetAffected");
      if (null == targetsAffected)
           {
        // A missing parameter or an unlisted target fails at once, before the parent check runs.
        return ValidationResult.FAILED;
      }
      // The value is cast to String and looked up as is in the allowed targets.
      final String target = (String) targetsAffected.getValue();
      if (!ShippingDiscount.getDiscountTargets().contains(target))
           {
        return ValidationResult.FAILED;
      }
      // Delegate to superclass
      valid = ValidationResult.SUCCESS.equals(super.validate(context));
    }
    return valid ? ValidationResult.SUCCESS : ValidationResult.FAILED;
  }
}
