package com.cyrinor.component.shipping.pipelet.shippingrule;

import com.cyrinor.beehive.core.capi.localization.LocaleInformation;
import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipeletExecutionException;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.component.shipping.capi.shippingrule.ShippingRule;

/**
 * Pipelet to update a shipping rules display name and description.
 * 
 */
public class UpdateShippingRule extends Pipelet
{

    /**
     * The dictionary name for the locale used to update the localized display
     * name and description.
     */
    public final static String DN_LOCALE = "Locale";

    /**
     * The dictionary name for the shipping rule to update.
     */
    public final static String DN_SHIPPING_RULE = "ShippingRule";

    /**
     * The dictionary name for the string used to update the display name of a
     * shipping rule.
     */
    public final static String DN_RULE_NAME = "RuleName";

    /**
     * The dictionary name for the string used to update the description of a
     * shipping rule.
     */
    public final static String DN_DESCRIPTION = "Description";


    /**
     * Checks the required input parameters, updates the display name and
     * description of the shipping rule and sets it to invalid.
     * 
     * @param dictionary
     *            the pipeline dictionary containing the required input
     * 
     * @return int value indicating the pipelet return state
     */
    @Override
    public int execute(PipelineDictionary dictionary)
            throws PipeletExecutionException
    {
        // Locale is checked before the rule, so when both are missing the error names Locale.
        LocaleInformation locale = (LocaleInformation) dictionary
                .get(DN_LOCALE);
        if (null == locale)
        {
            throw new PipeletExecutionException(
                    "Mandatory input parameter 'Locale' not available in pipeline dictionary.");
        }

        // Name and description are optional; a null value leaves that field as it was for this
        // locale.
        String description = (String) dictionary.get(DN_DESCRIPTION);
        String ruleName = (String) dictionary.get(DN_RULE_NAME);

        ShippingRule shippingRule = (ShippingRule) dictionary
                .get(DN_SHIPPING_RULE);
        // A missing rule aborts before any field is changed, so a failed call never leaves a
        // partial update.
        if (null == shippingRule)
        {
            throw new PipeletExecutionException(
                    "Mandatory input parameter 'ShippingRule' not available in pipeline dictionary.");
        }

        // An empty string is not null, so it is passed on and written as the new display name.
        if (ruleName != null)
        {
            shippingRule.setDisplayName(ruleName, locale);
        }
        if (description != null)
        {
            shippingRule.setDescription(description, locale);
        }
        // set shipping rule to invalid
        shippingRule.setValid(false);

        // The rule is marked invalid even when neither name nor description was given.
        return PIPELET_NEXT;
    }
}
