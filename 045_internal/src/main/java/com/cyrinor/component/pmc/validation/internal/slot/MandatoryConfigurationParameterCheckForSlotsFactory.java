/*
 * Factory that creates MandatoryConfigurationParameterCheckForSlots rules for a validation context
 * and reports their rule ID. It limits applicability to Slot objects that the parent factory also
 * accepts.
 */
package com.cyrinor.component.pmc.validation.internal.slot;

import com.cyrinor.component.pmc.capi.pagelet.Slot;
import com.cyrinor.component.pmc.validation.internal.MandatoryConfigurationParameterValidationRuleFactory;
import com.cyrinor.component.validation.capi.rule.ValidationContext;

/**
 * Factory for {@link MandatoryConfigurationParameterCheckForSlots}.
 *
 */
public class MandatoryConfigurationParameterCheckForSlotsFactory extends
                MandatoryConfigurationParameterValidationRuleFactory
{

    /**
     * Constructor.
     */
    public MandatoryConfigurationParameterCheckForSlotsFactory()
    {
        super();
    }

    @Override
    public MandatoryConfigurationParameterCheckForSlots createRule(ValidationContext context)
    {
        return new MandatoryConfigurationParameterCheckForSlots(context);
    }

    public String getRuleID()
    {
        return MandatoryConfigurationParameterCheckForSlots.RULE_ID;
    }

    @Override
    public boolean isApplicable(Object object)
    {
        // The parent's check runs first, and the Slot test then narrows it, so a non-slot object
        // is rejected even when the parent accepts it.
        return super.isApplicable(object) && object instanceof Slot;
    }
}
