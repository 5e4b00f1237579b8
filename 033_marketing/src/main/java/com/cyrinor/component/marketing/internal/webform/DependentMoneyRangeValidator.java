package com.cyrinor.component.marketing.internal.webform;

import com.cyrinor.beehive.core.capi.currency.CurrencyMgr;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.core.capi.webform.FormParameter;
import com.cyrinor.beehive.core.capi.webform.ValidationMethods;
import com.cyrinor.beehive.core.capi.webform.Validator;
import com.cyrinor.beehive.core.capi.webform.ValidatorContext;
import com.cyrinor.beehive.core.internal.webform.FormUtils;
import com.cyrinor.beehive.foundation.quantity.Money;

import java.math.BigDecimal;

import org.apache.commons.lang.StringUtils;

/**
 * The DependentMoneyRangeValidator validates a money field only if a dependent field has a
 * certain value.
 */
public class DependentMoneyRangeValidator implements Validator
{
    @Override
    public ValidationResult validate( ValidatorContext context )
    {
        // A null value means the Money object has not been built yet; the value and currency
        // subfields are combined here first.
        Object dependentValue = context.getTarget().getValue();
        boolean amountBlank = false;
        
        // we check whether the money value has been set
        if (null == dependentValue)
        {
            Object target = context.getTarget();
            if (target instanceof FormParameter)
            {
                FormParameter formParam = (FormParameter)target;
                
                if (formParam.isValueMissing())
                {
                    // if dependent form param is missing we skip the check
                    return ValidationResult.SUCCESS;
                }
                
                // The configured "value" and "currency" parameters name the subfields holding
                // amount and currency code.
                String v = formParam.getField((String)context.getParams().get("value")).getValue();
                if (!StringUtils.isBlank(v))
                {
                    String c = formParam.getField((String)context.getParams().get("currency")).getValue();
                    
                    Double d = FormUtils.parseDouble(v);
                    
                    if ((c != null) && (d != null))
                    {
                        // create money object and set it to the field
                        CurrencyMgr mgr = (CurrencyMgr)NamingMgr.getInstance().lookupManager("CurrencyMgr");
                        
                        // if the input currency is invalid the money will not be set and the standard validator will be executed
                        if (mgr.containsCurrency(c))
                        {
                            // The Double goes through BigDecimal(double), so an input of 0.1
                            // becomes its binary approximation, not exactly 0.1.
                            formParam.setValue(new Money(c, new BigDecimal(d.doubleValue())));
                        }
                    }
                }
                else
                {
                    // A present parameter with a blank amount fails where the dependency holds.
                    amountBlank = true;
                }
            }
        }
        
        String dependsOnParamName = (String)context.getParams().get("paramName");
        String dependsOnParamValue = (String)context.getParams().get("paramValue");
        String secondaryDependsOnParamName = (String)context.getParams().get("secondaryParamName");
        String secondaryDependsOnParamValue = (String)context.getParams().get("secondaryParamValue");
        Double min = context.getDoubleParam("min");
        Double max = context.getDoubleParam("max");
        
        // if any parameter is missing, the validation fails
        if (isValueMissing(dependsOnParamName) || isValueMissing(dependsOnParamValue) || isValueMissing(min) || isValueMissing(max))
        {
            return ValidationResult.FAILED;
        }
        
        FormParameter dependsOnParam = context.getForm().getParameter(dependsOnParamName);
        // When the primary dependency does not hold, the field is accepted without range checking.
        if (null == dependsOnParam || isValueMissing(dependsOnParam.getValue()) || !dependsOnParam.getValue().toString().equals(dependsOnParamValue))
        {
            return ValidationResult.SUCCESS;
        }
        
        FormParameter secondaryDependsOnParam = context.getForm().getParameter(secondaryDependsOnParamName);
        // Unlike the primary check, a missing secondary parameter means the range check is
        // applied; it is skipped only when the secondary value differs.
        if (null == secondaryDependsOnParam || (null != secondaryDependsOnParam.getValue() && secondaryDependsOnParam.getValue().toString().equals(secondaryDependsOnParamValue)))
        {
            if (amountBlank)
            {
                return ValidationResult.FAILED;
            }
            
            ValidationMethods.MoneyRangeValidator moneyValidator = new ValidationMethods.MoneyRangeValidator();
            
            return moneyValidator.validate(context);
        }
        
        return ValidationResult.SUCCESS;
    }
        
    /**
     * Checks if the given input value is missing, i.e. empty or null.
     * 
     * @param pParameterValue The parameter to validate
     * @return <code>true</code> if value is empty or missing at all, <code>false</code>
     *         otherwise
     */
    public static boolean isValueMissing( final Object pParameterValue )
    {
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
}
