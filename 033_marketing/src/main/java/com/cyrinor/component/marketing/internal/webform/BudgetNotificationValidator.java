package com.cyrinor.component.marketing.internal.webform;

import com.cyrinor.beehive.core.capi.log.Logger;
import com.cyrinor.beehive.core.capi.webform.FormParameter;
import com.cyrinor.beehive.core.capi.webform.Validator;
import com.cyrinor.beehive.core.capi.webform.ValidatorContext;

/**
 * This validator checks whether if budget period is specified then either budget
 * period notification or threshold period notification are enabled. If threshold period
 * notification is enabled then threshold value must be greater than zero.
 */
public class BudgetNotificationValidator implements Validator
{
    @Override
    public ValidationResult validate( ValidatorContext context )
    {
        // The target must be a FormParameter; a null target fails validation instead of throwing.
        FormParameter thisValue = (FormParameter)context.getTarget();
        if (thisValue == null)
        {
            Logger.error(this, "Could not get form parameter in context.");
            return ValidationResult.FAILED;
        }
        
        // Each dependent parameter ID comes from validator configuration; a missing name or form
        // field fails validation and is logged.
        String email = getConfigValue( context, "Email" );
        FormParameter emailParam = getParam( context, email );
        if (emailParam == null)
        {
            Logger.error(this, "Could not get dependent form parameter in context: " + email);
            return ValidationResult.FAILED;            
        }
        
        String budgetExceeded = getConfigValue( context, "IfBudgetReached" );
        FormParameter budgetExceededParam = getParam( context, budgetExceeded );
        if (budgetExceededParam == null)
        {
            Logger.error(this, "Could not get dependent form parameter in context: " + budgetExceeded);
            return ValidationResult.FAILED;            
        }
        
        String thresholdExceeded = getConfigValue( context, "IfThresholdReached" );
        FormParameter thresholdExceededParam = getParam( context, thresholdExceeded );
        if (thresholdExceededParam == null)
        {
            Logger.error(this, "Could not get dependent form parameter in context: " + thresholdExceeded);
            return ValidationResult.FAILED;            
        }
        
        String threshold = getConfigValue( context, "Threshold" );
        FormParameter thresholdParam = getParam( context, threshold );
        if (thresholdParam == null)
        {
            Logger.error(this, "Could not get dependent form parameter in context: " + threshold);
            return ValidationResult.FAILED;            
        }
        
        // cond1 means an e-mail is given, cond2 and cond3 that the budget or threshold checkbox is
        // checked, cond4 that the threshold is a Double above zero.
        boolean cond1 = !emailParam.isValueMissing();
        boolean cond2 = !budgetExceededParam.isValueMissing() && budgetExceededParam.getValue() instanceof Boolean && ((Boolean)budgetExceededParam.getValue()).booleanValue();
        boolean cond3 = !thresholdExceededParam.isValueMissing() && thresholdExceededParam.getValue() instanceof Boolean && ((Boolean)thresholdExceededParam.getValue()).booleanValue();
        // A threshold that is not a Double, such as an unparsed string, counts as not set.
        boolean cond4 = !thresholdParam.isValueMissing() && thresholdParam.getValue() instanceof Double && ((Double)thresholdParam.getValue()).doubleValue() > 0.0;
        
        // case: threshold checkbox checked, but threshold value is not set or not positive
        if (cond1 && cond3 && !cond4)
        {
            return ValidationResult.FAILED;
        }
        
        // case: budget checkbox not checked and threshold checkbox not checked
        if (cond1 && !cond2 && !cond3)
        {
            return ValidationResult.FAILED;            
        }
        
        // cases: threshold value is set but threshold checkbox is not checked
        if (!cond3 && cond4)
        {
            return ValidationResult.FAILED;            
        }
        
        // case: budget or threshold notification used but no e-mail address
        if (!cond1 && (cond2 || cond3))
        {
            return ValidationResult.FAILED;            
        }

        return ValidationResult.SUCCESS;
    }

    /**
     * Retrieves the form parameter with the specified id.
     * 
     * @param context the validator context
     * @param id the form parameter id to be retrieved
     * @return the form parameter with given id
     */
    private FormParameter getParam( ValidatorContext context, String id )
    {
        return context.getForm().getParameter(id);
    }
    
    /**
     * Returns the configuration parameter with the given name and logs an error if it is missing.
     * 
     * @param context the validator context
     * @param name the name of the configuration parameter
     * @return the configuration value or <code>null</code>
     */
    private String getConfigValue( ValidatorContext context, String name )
    {
        String value = (String)context.getParams().get(name);
        if (value == null)
        {
            Logger.error(this, "Missing configuration parameter '{}'", name );
        }
        return value;
    }
    
}
