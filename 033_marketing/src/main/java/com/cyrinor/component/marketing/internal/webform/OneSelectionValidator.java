package com.cyrinor.component.marketing.internal.webform;

import com.cyrinor.beehive.core.capi.log.Logger;
import com.cyrinor.beehive.core.capi.webform.FormParameter;
import com.cyrinor.beehive.core.capi.webform.Validator;
import com.cyrinor.beehive.core.capi.webform.ValidatorContext;

import java.util.ArrayList;

import org.apache.commons.lang.StringUtils;

/**
 * A special implementation of a validator that verifies if one of the given boolean flag parameters are checked <br/>
 * 
 * checkParameters = comma or whitespace separated list of parameter names <br/>
 * checkOnlyIfValueEquals = optional parameter, validator only checks for one selection, if the current parameter has same value <br/>
 *
 */
public class OneSelectionValidator implements Validator 
{
    /**
     * Comma separated list of parameter names.
     */
    public static final String CHECK_PARAMETERS = "checkParameters";
    
    /**
     * Optional parameter, validator only checks for one selection, if the current parameter has same value.
     */
    public static final String CHECK_ONLY_IF_VALUE_EQUALS = "checkOnlyIfValueEquals"; 
    
    /* (non-Javadoc)
     * @see com.cyrinor.beehive.core.capi.webform.Validator#validate(com.cyrinor.beehive.core.capi.webform.ValidatorContext)
     */
    @Override
    public ValidationResult validate(ValidatorContext context) 
    {
        // An empty list means no usable configured parameter, which fails validation.
        ArrayList<FormParameter> params = getCheckParameters(context);
        if (params.size() == 0) 
        {
            return ValidationResult.FAILED;
        }
        
        boolean success = true;
        String cfgCheckValue = (String) context.getParams().get(CHECK_ONLY_IF_VALUE_EQUALS);
        // With a conditional value set, the target passes unchecked when its value is null or
        // differs; equals compares against a String, so non-String target values never match.
        if (cfgCheckValue != null) 
        {
            Object thisValue = context.getTarget().getValue();
            if (thisValue != null) 
            {
                if (thisValue.equals(cfgCheckValue)) 
                {
                    success = isOneParamSelected(params);
                }
            }    
        } 
        else 
        {
            success = isOneParamSelected(params);
        }
        return success ? ValidationResult.SUCCESS : ValidationResult.FAILED;
    }
    
    private boolean isOneParamSelected(ArrayList<FormParameter> params) 
    {
        for (FormParameter p : params) {
            // Only a Boolean true counts as selected; null or string values are ignored.
            if (p.getValue() instanceof Boolean) 
            {
                if ((boolean) p.getValue()) 
                {
                    return true;
                }
            }
        }
        return false;
    }
    
    private ArrayList<FormParameter> getCheckParameters(ValidatorContext context) 
    {
        ArrayList<FormParameter> params = new ArrayList<FormParameter>();
        String cfgParams = (String) context.getParams().get(CHECK_PARAMETERS);
        if (StringUtils.isNotBlank(cfgParams)) 
        {
            // Splitting on single whitespace or comma yields empty tokens for runs like ", ";
            // those are skipped below.
            for (String p : cfgParams.split("\\s|,")) 
            {
                // skip empty elements
                if (!p.isEmpty()) 
                {
                    FormParameter param = context.getForm().getParameter(p.trim());
                    if (param == null) 
                    {
                        Logger.error(this, "Wrong configuration parameter '" + CHECK_PARAMETERS + "', parameter '{}' could not be found.)", 
                            p);
                            // One unknown name stops collecting, so later names are ignored while
                            // earlier ones still count.
                            break;
                    }
                    params.add(param);
                }
            }
        }
        if (params.size() == 0) {
            Logger.error(this, "Wrong configuration parameter '" + CHECK_PARAMETERS + "' = {}", 
                cfgParams);
        }
        return params;
    }
}
