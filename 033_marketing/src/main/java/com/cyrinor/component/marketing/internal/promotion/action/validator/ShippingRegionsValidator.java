/*
 * Passes a form when RegionsAffected is "All", or when it is "Selected" and the ShippingRegions
 * parameter holds a non-empty ArrayList. Every failing case returns FAILED straight away.
 */
package com.cyrinor.component.marketing.internal.promotion.action.validator;

import com.cyrinor.beehive.core.capi.webform.FormParameter;
import com.cyrinor.beehive.core.capi.webform.Validator;
import com.cyrinor.beehive.core.capi.webform.ValidatorContext;

import java.util.ArrayList;
import java.util.List;

/**
 * Validation for actions which have "ShippingRegions" as a parent
 *
 */
public class ShippingRegionsValidator
    extends ConditionalDiscountValidator
    implements Validator
{
  @Override
  public ValidationResult validate(final ValidatorContext context)
  {
    boolean valid = true;
    if (null != context && null != context.getForm())
         {
      final FormParameter affectedRegions = getParam(context, "RegionsAffected");
      if (null == affectedRegions)
           {
        return ValidationResult.FAILED;
      }
      // A null value or anything other than "All" and "Selected" fails.
      if (!"All".equals(affectedRegions.getValue())
          && !"Selected".equals(affectedRegions.getValue()))
           {
        return ValidationResult.FAILED;
      }
      // A region list is required only for "Selected"; "All" passes without reading
      // ShippingRegions.
      if ("Selected".equals(affectedRegions.getValue()))
           {
        final FormParameter selectedRegions = getParam(context, "ShippingRegions");
        if (null == selectedRegions)
             {
          return ValidationResult.FAILED;
        }
        try
             {
          // The cast demands an ArrayList; any other List type raises ClassCastException, handled
          // below as a failure, while a null or empty list fails here.
          final List target = (ArrayList) selectedRegions.getValue();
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
