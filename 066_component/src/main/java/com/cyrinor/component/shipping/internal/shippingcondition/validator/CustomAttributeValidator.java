/*
 * Checks that a custom attribute value on a web form fits its declared type. The type, unit and
 * value are read from the AttributeType, AttributeUnit and AttributeValue parameters of the form
 * that holds the target parameter. Each typed branch tries to build a value of that type and turns
 * a parse failure into FAILED; any other case ends in SUCCESS.
 */
package com.cyrinor.component.shipping.internal.shippingcondition.validator;

import com.cyrinor.beehive.core.capi.log.Logger;
import com.cyrinor.beehive.core.capi.webform.FormParameter;
import com.cyrinor.beehive.core.capi.webform.Validator;
import com.cyrinor.beehive.core.capi.webform.ValidatorContext;
import com.cyrinor.beehive.foundation.quantity.Money;
import com.cyrinor.beehive.foundation.quantity.Quantity;

import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;

public class CustomAttributeValidator implements Validator
{
    /**
     * Validate the webform
     *
     * @param context ValidatorContext
     * @return the validate result
     * @see com.cyrinor.beehive.core.capi.webform.Validator#validate(com.cyrinor.beehive.core.capi.webform.ValidatorContext)
     */
    public ValidationResult validate(ValidatorContext context)
    {
        // The target must be a FormParameter; with a null target the check logs an error and fails
        // before any sibling parameter is read.
        final FormParameter thisParam = (FormParameter)context.getTarget();
        if (thisParam == null)
        {
            Logger.error(this, "Could not get form parameter in context.");
            return ValidationResult.FAILED;
        }

        // These values come from the form's other parameters, not from the target itself.
        final String attributeType = (String)getParam(context, "AttributeType").getValue();
        final String attributeUnit = (String)getParam(context, "AttributeUnit").getValue();
        String attributeValue = (String)getParam(context, "AttributeValue").getValue();
                
        // If the type or the value is missing, no check runs and the result is SUCCESS.
        if(attributeType != null && attributeValue != null)
        {
            try
            {
            	// Case is ignored, so "TRUE" passes and "yes" fails; a boolean type matches none
            	// of the branches below.
            	if(attributeType.equals("boolean") && !attributeValue.equalsIgnoreCase("false") && !attributeValue.equalsIgnoreCase("true")) return ValidationResult.FAILED;
                // The objects built here are thrown away and only their exceptions count: integer
                // "12a" throws NumberFormatException and fails, while a type not listed, such as
                // "string", passes.
                if(attributeType.equals("integer")) new Integer(attributeValue);
                else if(attributeType.equals("decimal")) new BigDecimal(attributeValue);
                else if(attributeType.equals("double")) new Double(attributeValue);
                else if(attributeType.equals("date"))
                {
                	// SimpleDateFormat is lenient by default, so "13/01/2020" rolls over into the
                	// next year and passes; only text that does not fit the pattern from the
                	// start, such as "2020-12-31", raises ParseException.
                	SimpleDateFormat df = new SimpleDateFormat("MM/dd/yyyy");
                	df.parse(attributeValue);
                }
                else if(attributeType.equals("money")) new Money(attributeUnit, attributeValue);
                else if(attributeType.equals("quantity")) new Quantity(new BigDecimal(attributeValue), attributeUnit);
            }
            catch (NumberFormatException | ParseException e) {
                // Only these two exception types become FAILED; anything else thrown above leaves
                // this method.
                return ValidationResult.FAILED;
            }
        }
        return ValidationResult.SUCCESS;
    }

    /**
     * @param context ValidatorContext
     * @return the FormParameter identified by the given id
     */
    private FormParameter getParam(ValidatorContext context, final String id) {
        return context.getForm().getParameter(id);
    }

}
