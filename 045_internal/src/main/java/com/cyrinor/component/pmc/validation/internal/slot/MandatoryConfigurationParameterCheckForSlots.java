/*
 * Validation rule for slots that inherits the check of mandatory configuration parameters from
 * AbstractConfigurationParameterCtnrRule. This class only fixes the rule ID and shapes the
 * results. The ID is passed to the superclass constructor and also returned by getID. Failure
 * results name both the parameter and the slot, while success results name only the slot, each
 * resolved for the supplied locale through the inherited displayName.
 */
package com.cyrinor.component.pmc.validation.internal.slot;

import com.cyrinor.beehive.core.capi.localization.LocaleInformation;
import com.cyrinor.component.pmc.capi.definition.pagelet.ConfigurationParameterDefinition;
import com.cyrinor.component.pmc.capi.pagelet.Slot;
import com.cyrinor.component.pmc.validation.internal.AbstractConfigurationParameterCtnrRule;
import com.cyrinor.component.validation.capi.rule.ValidationContext;
import com.cyrinor.component.validation.capi.rule.ValidationResultBuilder;

import java.util.Arrays;
import java.util.Date;

/**
 * Implementation of a rule that checks if all mandatory configuration parameters of a slot are set.
 */
public class MandatoryConfigurationParameterCheckForSlots extends AbstractConfigurationParameterCtnrRule<Slot>
{

    /**
     * The rule ID is the fully qualified class name, shared with
     * MandatoryConfigurationParameterCheckForSlotsFactory.getRuleID.
     */
    static final String RULE_ID = MandatoryConfigurationParameterCheckForSlots.class.getName();
    private static final String MESSAGEKEY_PREFIX = "SlotMandatoryConfigurationParameterMissing";

    /**
     * Constructor.
     *
     * @param context
     *            {@link ValidationContext}
     */
    public MandatoryConfigurationParameterCheckForSlots(ValidationContext context)
    {
        super(context, RULE_ID);
    }


    @Override
    public String getID()
    {
        return RULE_ID;
    }

    @Override
    protected ValidationResultBuilder<Slot> createFailureResult(Slot object, ConfigurationParameterDefinition parameter, LocaleInformation aLocale,
                    Date validationTime)
    {
        // The parameters are in order: the parameter's display name first, then the slot
        // definition's display name. This matches the key suffix configParameterName.slotName.
        ValidationResultBuilder<Slot> ret = super.createFailureResult(object, parameter, aLocale, validationTime);
        return ret.setMessageKey(getFailureMessageKey()).setMessageParameters(
                Arrays.asList(displayName(parameter, aLocale), displayName(object.getSlotDefinition(), aLocale)));
    }

    @Override
    protected ValidationResultBuilder<Slot> createSuccessResult(Slot object, ConfigurationParameterDefinition parameter, LocaleInformation aLocale,
                    Date validationTime)
    {
        // The parameter argument reaches the superclass, but the message carries only the slot
        // display name, in line with the key suffix slotName.
        ValidationResultBuilder<Slot> ret = super.createSuccessResult(object, parameter, aLocale, validationTime);
        return ret.setMessageKey(getSuccessMessageKey())
                        .setMessageParameters(Arrays.asList(displayName(object.getSlotDefinition(), aLocale)));
    }

    private String getSuccessMessageKey()
    {
        return MESSAGEKEY_PREFIX + ".success.slotName";
    }

    private String getFailureMessageKey()
    {
        return MESSAGEKEY_PREFIX + ".failure.configParameterName.slotName";
    }

}
