/*
 * Checks a date form parameter against another date parameter of the same form. The validator's
 * 'time' setting names the other parameter, and its 'type' setting chooses whether this date must
 * be before, equal to or after it. If both dates are absent the check passes, if exactly one is
 * absent it fails, and if both are present they are compared. A missing target parameter, a
 * missing dependent parameter or an unknown type is logged and fails.
 */
package com.cyrinor.component.marketing.internal.promotion.condition.validator;

import com.cyrinor.beehive.core.capi.log.Logger;
import com.cyrinor.beehive.core.capi.webform.FormParameter;
import com.cyrinor.beehive.core.capi.webform.Validator;
import com.cyrinor.beehive.core.capi.webform.ValidatorContext;

import java.util.Date;

/**
 * Validator for comparing the two dates form given parameters
 * 
 *
 */
public class ActivationTimeValidator implements Validator
{
	/**
	 * The constant names must match the 'type' setting exactly, including case, since the setting
	 * is resolved with valueOf.
	 */
	enum DATE_TYPE {Before, Equals, After}
	
	/**
	 * @see com.cyrinor.beehive.core.capi.webform.Validator#validate(com.cyrinor.beehive.core.capi.webform.ValidatorContext)
	 */
	@Override
	public Validator.ValidationResult validate(ValidatorContext context)
	{
		FormParameter thisParam = (FormParameter)context.getTarget();
		if (thisParam == null)
		{
			Logger.error(this, "Could not get form parameter in context.", new Object[0]);
			return Validator.ValidationResult.FAILED;
		}
		
		String dependentTimeConfig = getConfigValue(context, "time");
		FormParameter dependentTimeParam = getParam(context, dependentTimeConfig);
		if (dependentTimeParam == null)
		{
			Logger.error(this, "Could not get dependent form parameter in context: " + dependentTimeConfig, new Object[0]);
			return Validator.ValidationResult.FAILED;
		}
		
		String dateTypeString = getConfigValue(context, "type");
		DATE_TYPE dateType = null;
		try 
		{
			// valueOf throws IllegalArgumentException for an unknown name and NullPointerException
			// when the 'type' setting is absent; both are caught below and fail the validation.
			dateType = DATE_TYPE.valueOf(dateTypeString);
		}
		catch (Exception e)
		{
			Logger.error(this, "Wrong configuration parameter '{}' : have to be 'Start' or 'End'", new Object[]{"DateType", e});
			return Validator.ValidationResult.FAILED;
		}
		
		if (thisParam.isValueMissing() && dependentTimeParam.isValueMissing())
		{
			return Validator.ValidationResult.SUCCESS;
		}
		else if ( !thisParam.isValueMissing() && !dependentTimeParam.isValueMissing())
		{
			Date thisDateValue = (Date) thisParam.getValue();
			Date dependentTime = (Date) dependentTimeParam.getValue();
			switch(dateType)
			{
				case Before:
					// The comparisons are strict, so with type Before equal dates fail: the 1st
					// against the 1st fails, while the 1st against the 2nd passes.
					return thisDateValue.before(dependentTime) ? Validator.ValidationResult.SUCCESS : Validator.ValidationResult.FAILED;
				case Equals:
					return thisDateValue.equals(dependentTime) ? Validator.ValidationResult.SUCCESS : Validator.ValidationResult.FAILED;
				case After:
					return thisDateValue.after(dependentTime) ? Validator.ValidationResult.SUCCESS : Validator.ValidationResult.FAILED;
				default:
					return Validator.ValidationResult.FAILED;
			}
		}
		else
		{
			return Validator.ValidationResult.FAILED;
		}
	}

	private FormParameter getParam(ValidatorContext context, String id)
	{
		return context.getForm().getParameter(id);
	}
	
	private String getConfigValue(ValidatorContext context, String name)
	{
		String value = (String) context.getParams().get(name);
		// A missing setting is only logged; the null is returned and the caller's later checks
		// decide the outcome.
		if (value == null)
		{
			Logger.error(this, "Missing configuration parameter '{}'", new Object[]{name});
		}
		return value;
	}
	
}
