/*
 * Passes a promotion action form only when its ConditionalItemsSelection parameter is present, has
 * a value, and that value is one of the choices listed by
 * ConditionalDiscount.getConditionalItemsSelection(). It reads the form through the inherited
 * getParam and does not run the parent's max price and max applications checks.
 */
package com.cyrinor.component.marketing.internal.promotion.action.validator;

import com.cyrinor.beehive.core.capi.webform.FormParameter;
import com.cyrinor.beehive.core.capi.webform.Validator;
import com.cyrinor.beehive.core.capi.webform.ValidatorContext;
import com.cyrinor.component.marketing.capi.promotion.action.descriptor.ConditionalDiscount;

/**
 * Validation for actions which have "ConditionalDiscount" as a parent
 *
 */
public class ConditionalDiscountValidator
    extends PromotionActionValidator
    implements Validator
{
  @Override
  public ValidationResult validate(final ValidatorContext context)
  {
    boolean valid = true;
    final FormParameter conditionalItemSelection = getParam(context, "ConditionalItemsSelection");

    // A missing parameter and a parameter without a value both fail.
    if (null == conditionalItemSelection || null == conditionalItemSelection.getValue())
         {
      valid = false;
    }
    else
         {
      if (!ConditionalDiscount.getConditionalItemsSelection()
          .contains((String) conditionalItemSelection.getValue()))
           {
        valid = false;
      }
    }
    return valid ? ValidationResult.SUCCESS : ValidationResult.FAILED;
  }
}
