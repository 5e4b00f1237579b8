/*
 * Passes a form when ItemsAffected is "All" or "Amount" and the conditional items check of
 * ConditionalDiscountValidator also passes.
 */
package com.cyrinor.component.marketing.internal.promotion.action.validator;

import com.cyrinor.beehive.core.capi.webform.FormParameter;
import com.cyrinor.beehive.core.capi.webform.Validator;
import com.cyrinor.beehive.core.capi.webform.ValidatorContext;

/**
 * Validation for actions which have "ItemDiscount" as a parent
 *
 */
public class ItemDiscountValidator
    extends ConditionalDiscountValidator
    implements Validator
{
  @Override
  public ValidationResult validate(final ValidatorContext context)
  {
    boolean valid = true;
    if (null != context && null != context.getForm())
         {

      final FormParameter itemsAffected = getParam(context, "ItemsAffected");
      if (null == itemsAffected)
           {
        valid = false;
      }
      else
           {
        // Any other value, null included, fails without running the parent check.
        if (!"All".equals((String) itemsAffected.getValue())
            && !"Amount".equals((String) itemsAffected.getValue()))
             {
          valid = false;
        }
        else
             {
          // super here is ConditionalDiscountValidator, so ConditionalItemsSelection must be valid
          // as well.
          valid = ValidationResult.SUCCESS.equals(super.validate(context));
        }
      }
    }
    return valid ? ValidationResult.SUCCESS : ValidationResult.FAILED;
  }
}
