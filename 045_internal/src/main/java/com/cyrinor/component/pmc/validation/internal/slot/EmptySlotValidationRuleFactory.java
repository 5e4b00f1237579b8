/*
 * Factory that builds EmptySlotValidationRule instances, handing each one the injected
 * ContentSharingProvider and PageletPlaceholderMgr. On top of the parent factory's check, it
 * limits the rule to slots that have no placeholder definition.
 */
package com.cyrinor.component.pmc.validation.internal.slot;

import com.cyrinor.component.pmc.capi.pagelet.ContentSharingProvider;
import com.cyrinor.component.pmc.capi.pagelet.PageletPlaceholderMgr;
import com.cyrinor.component.pmc.capi.pagelet.Slot;
import com.cyrinor.component.pmc.validation.internal.EmptyContentEntryPointValidationRuleFactory;
import com.cyrinor.component.validation.capi.rule.ValidationContext;

import javax.inject.Inject;

/**
 * Factory for {@link EmptySlotValidationRule}.
 *
 */
public class EmptySlotValidationRuleFactory extends
                EmptyContentEntryPointValidationRuleFactory
{
    /**
     * Both fields are filled by field injection after construction, so createRule only passes
     * non-null collaborators once injection has run.
     */
    @Inject
    private ContentSharingProvider sharingProvider;

    @Inject
    private PageletPlaceholderMgr ppMgr;

    /**
     * Constructor.
     */
    public EmptySlotValidationRuleFactory()
    {
        super();
    }

    @Override
    public EmptySlotValidationRule createRule(ValidationContext context)
    {
        return new EmptySlotValidationRule(context, ppMgr, sharingProvider);
    }

    public String getRuleID()
    {
        return EmptySlotValidationRule.RULE_ID;
    }

    @Override
    public boolean isApplicable(Object object)
    {
        // The instanceof test guards the cast. Slots carrying a placeholder definition are
        // rejected even if the parent accepts them.
        return super.isApplicable(object) && object instanceof Slot
                        && Slot.class.cast(object).getPlaceholderDefinition() == null;
    }
}
