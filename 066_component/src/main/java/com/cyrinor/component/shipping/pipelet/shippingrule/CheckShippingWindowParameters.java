package com.cyrinor.component.shipping.pipelet.shippingrule;

import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.beehive.core.capi.webform.Form;

/**
 * 
 * This pipelet performs a validation of the form values that are used for the
 * creation of a shipping time window condition. <br/>
 * If the validation fails, the form is marked as failed, the dictionary entry
 * ErrorCreateCondition is set to true and the pipelet returns with an error.
 * 
 */
public class CheckShippingWindowParameters extends Pipelet
{

    public static final String DN_MIN_VALUE_OPERATOR = "MinValueOperator";

    public static final String DN_MAX_VALUE_OPERATOR = "MaxValueOperator";

    public static final String DN_MIN_VALUE = "MinValue";

    public static final String DN_MAX_VALUE = "MaxValue";

    public static final String DN_ERROR_CREATE_CONDITION = "ErrorCreateCondition";

    public static final String DN_CONDITION_FORM = "ConditionForm";

    /**
     * Each of the four checks below is independent; any one failing marks the whole input as
     * invalid. Blank strings count as missing.
     */
    @Override
    public int execute(PipelineDictionary dict)
    {

        final Form conditionForm = (Form)dict.get(DN_CONDITION_FORM);

        final String maxValue = (String)dict.get(DN_MAX_VALUE);
        final String minValue = (String)dict.get(DN_MIN_VALUE);
        final String maxValueOperator = (String)dict.get(DN_MAX_VALUE_OPERATOR);
        final String minValueOperator = (String)dict.get(DN_MIN_VALUE_OPERATOR);

        boolean errorCreateCondition = false;

        // No operator has been set
        if ((maxValueOperator == null || maxValueOperator.trim().isEmpty())
                        && (minValueOperator == null || minValueOperator.trim().isEmpty()))
        {
            errorCreateCondition = true;
        }

        // No value has been set
        if ((maxValue == null || maxValue.trim().isEmpty()) && (minValue == null || minValue.trim().isEmpty()))
        {
            errorCreateCondition = true;
        }

        // Neither a max operator nor a min value has been set
        if ((maxValueOperator == null || maxValueOperator.trim().isEmpty())
                        && (minValue == null || minValue.trim().isEmpty()))
        {
            errorCreateCondition = true;
        }

        // Neither a max value nor a min operator has been set
        if ((maxValue == null || maxValue.trim().isEmpty())
                        && (minValueOperator == null || minValueOperator.trim().isEmpty()))
        {
            errorCreateCondition = true;
        }

        if (errorCreateCondition)
        {
            // The form is optional; the error flag is still written to the dictionary when no form
            // is given.
            if (conditionForm != null)
            {
                conditionForm.setValidationFailed();
            }
            // The flag is stored as the string "true" or "false", not a Boolean, and is always set
            // so later steps can read it on both exits.
            dict.put(DN_ERROR_CREATE_CONDITION, "true");
            return PIPELET_ERROR;
        }
        else
        {
            dict.put(DN_ERROR_CREATE_CONDITION, "false");
            return PIPELET_NEXT;
        }
    }

}
