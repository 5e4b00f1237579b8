package com.cyrinor.component.marketing.internal.webform;

import com.cyrinor.beehive.core.capi.webform.FormParameter;
import com.cyrinor.beehive.core.capi.webform.Validator;
import com.cyrinor.beehive.core.capi.webform.ValidatorContext;

import org.apache.commons.lang.StringUtils;

/**
 * Validator for validating basic dependencies between form parameters. For example by boolean flags that set or unset other parameters. <br/>
 * 
 * The current target parameter depends on parameter 'paramName' and a possible parameter 'paramValue'. <br/>
 * So the current parameter must not be empty when the 'paramName' parameter has a value (or, if 'paramValue' is set, equals 'paramValue'). <br/>
 * Example: current parameter is a Uuid of a customer group and 'paramName' is configured as boolean parameter for overriding <br/>
 * some configuration but only if 'paramValue' is empty. <br/>
 * 
 * paramName=CustomerTargetSelectionAlpha <br/>
 * paramValue=optional, if not set it is checked that the current parameter is not empty or blank string <br/>
 *
 */
public class ParameterDependsOnValidator implements Validator
{
    /* (non-Javadoc)
     * @see com.cyrinor.beehive.core.capi.webform.Validator#validate(com.cyrinor.beehive.core.capi.webform.ValidatorContext)
     */
    @Override
    public ValidationResult validate(ValidatorContext context)
    {
        // get current parameter value
        Object thisValue = context.getTarget().getValue();

        // get parameters
        String dependsOnParamName = (String) context.getParams().get("paramName");
        // A missing paramValue switches to the presence check: any non-blank value of the other
        // parameter, including Boolean false, requires the target.
        String dependsOnParamValue = (String) context.getParams().get("paramValue");

        // get that parameter object
        FormParameter dependsOnParam = context.getForm().getParameter(dependsOnParamName);
        
        // if the parameter could not be found, the validation fails
        if (dependsOnParam == null) {
            // A missing paramName also lands here, since the lookup then finds no parameter.
            return ValidationResult.FAILED;
        }

        // if this is our optional value
        if (dependsOnParamValue == null) 
        {
            // so in case if the depends on parameter is an boolean flag
            // then just check that boolean parameter, so if the value is empty or blank we have to skip this validation
            if (isValueMissing(dependsOnParam.getValue())) 
            {
                return ValidationResult.SUCCESS;
            }
            
            // but if the parameter value is set, and the current target parameter is empty
            // then return failed
            if (isValueMissing(thisValue)) 
            {
                return ValidationResult.FAILED;
            }
            
            // finally skip this validation process
            return ValidationResult.SUCCESS;
        }
        
        // so what if we have a another parameter then check that and check if the target fits into the validation
        if (dependsOnParam.getValue() != null && dependsOnParamValue.equals(dependsOnParam.getValue().toString())) 
        {
            if (isValueMissing(thisValue)) {
                return ValidationResult.FAILED;
            }
        }
        return ValidationResult.SUCCESS;
    }

    /**
     * @param value the parameter value to check
     * @return true if the value is null or a blank string
     */
    private static boolean isValueMissing(Object value)
    {
        // Only null and blank strings count as missing; any other type, such as Boolean false or
        // an empty list, is present.
        boolean missing = false;
        if (value == null) 
        {
            missing = true;
        } 
        else if (value instanceof String) 
        {
            if (StringUtils.isBlank((String)value)) 
            {
                missing = true;
            }
        }
        return missing;
    }
}
