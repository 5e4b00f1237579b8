package com.cyrinor.component.marketing.internal.webform;

import com.cyrinor.beehive.core.capi.webform.FormParameter;
import com.cyrinor.beehive.core.capi.webform.Validator;
import com.cyrinor.beehive.core.capi.webform.ValidatorContext;
import com.cyrinor.beehive.core.internal.webform.FormUtils;

import org.apache.commons.lang.StringUtils;

/**
 * The DependentIntegerRangeValidator validates the field only if a dependent field has a
 * certain value.
 */
public class DependentIntegerRangeValidator implements Validator
{
    @Override
    public ValidationResult validate( ValidatorContext context )
    {
        // A null target value skips all checks, including missing configuration.
        Object dependentValue = context.getTarget().getValue();
        
        // we skip the check if the value is not set
        if (null == dependentValue)
        {
            return ValidationResult.SUCCESS;
        }
        
        String dependsOnParamName = (String)context.getParams().get("paramName");
        String dependsOnParamValue = (String)context.getParams().get("paramValue");
        String secondaryDependsOnParamName = (String)context.getParams().get("secondaryParamName");
        String secondaryDependsOnParamValue = (String)context.getParams().get("secondaryParamValue");
        Integer min = context.getIntegerParam("min");
        Integer max = context.getIntegerParam("max");

        // if any parameter is missing, the validation fails
        if (isValueMissing(dependsOnParamName) || isValueMissing(dependsOnParamValue) || isValueMissing(min) || isValueMissing(max))
        {
            return ValidationResult.FAILED;
        }
        
        FormParameter dependsOnParam = context.getForm().getParameter(dependsOnParamName);
        
        // When the dependency does not hold, the field is not validated but forced to 1 so later
        // code sees a valid integer.
        if (null == dependsOnParam || isValueMissing(dependsOnParam.getValue()) || !dependsOnParam.getValue().toString().equals(dependsOnParamValue))
        {
            // set the dependent value to 1
            setValue(context, Integer.valueOf("1"));
            return ValidationResult.SUCCESS;
        }
        
        FormParameter secondaryDependsOnParam = context.getForm().getParameter(secondaryDependsOnParamName);
        
        // A present secondary parameter without a value means the dependency does not hold.
        if (null != secondaryDependsOnParam && (null == secondaryDependsOnParam.getValue() || !secondaryDependsOnParam.getValue().toString().equals(secondaryDependsOnParamValue)))
        {
            // set the dependent value to 1
            setValue(context, Integer.valueOf("1"));
            return ValidationResult.SUCCESS;
        }
        
        if (!(dependentValue instanceof Integer))
        {
            // handle string value
            if (dependentValue instanceof String)
            {
                // String input is parsed and written back as an Integer; unparsable input resets
                // the field to 1 and fails.
                dependentValue = FormUtils.parseInteger((String)dependentValue);
            }
            
            if (null == dependentValue)
            {
                // set the dependent value to 1
                setValue(context, Integer.valueOf("1"));
                return ValidationResult.FAILED;
            }
            
            setValue(context, dependentValue);
        }
        
        // Both bounds are inclusive: with min 1 and max 10, both 1 and 10 pass.
        if (min.intValue() <= ((Integer)dependentValue).intValue() && ((Integer)dependentValue).intValue() <= max.intValue())
        {
            return ValidationResult.SUCCESS;
        }
        else
        {
            return ValidationResult.FAILED;
        }
    }
    
    /**
     * Checks if the given input value is missing, i.e. empty, null.
     * 
     * @param pParameterValue The parameter to validate
     * @return true if empty, false otherwise
     */
    public static boolean isValueMissing( final Object pParameterValue )
    {
        // Blank strings of only whitespace count as missing, like null.
        boolean retVal = false;
        
        if (pParameterValue == null)
        {
            retVal = true;
        }
        else
        {
            if (pParameterValue instanceof String && StringUtils.isBlank((String)pParameterValue))
            {
                retVal = true;
            }
        }
        
        return retVal;
    }

    /**
     * Set the value of the given validator context target in case the target is an instance of FormParameter.
     * 
     * @param context {@link ValidatorContext}
     * @param value The value which is set
     */
    private static void setValue( final ValidatorContext context, final Object value )
    {
        if (context.getTarget() instanceof FormParameter)
        {
            FormParameter param = (FormParameter)context.getTarget();
            
            param.setValue(value);
        }
    }

}
