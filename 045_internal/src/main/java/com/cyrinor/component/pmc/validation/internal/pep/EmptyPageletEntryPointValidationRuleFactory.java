/*
 * Builds EmptyPageletEntryPointValidationRule instances that receive the injected content sharing
 * provider, and restricts those rules to pagelet entry points.
 */
package com.cyrinor.component.pmc.validation.internal.pep;

import com.cyrinor.component.pmc.capi.pagelet.ContentSharingProvider;
import com.cyrinor.component.pmc.capi.pagelet.PageletEntryPoint;
import com.cyrinor.component.pmc.validation.internal.EmptyContentEntryPointValidationRuleFactory;
import com.cyrinor.component.validation.capi.rule.ValidationContext;

import javax.inject.Inject;

/**
 * Factory for the {@link EmptyPageletEntryPointValidationRule} rule.
 */
public class EmptyPageletEntryPointValidationRuleFactory extends EmptyContentEntryPointValidationRuleFactory
{
    /**
     * This one provider instance is shared by every rule the factory creates, so it must be
     * injected before createRule is called.
     */
    @Inject
    private ContentSharingProvider sharingProvider;

    @Override
    public EmptyPageletEntryPointValidationRule createRule(ValidationContext context)
    {
        EmptyPageletEntryPointValidationRule ret = new EmptyPageletEntryPointValidationRule(context,
                        sharingProvider);

        return ret;
    }

    public String getRuleID()
    {
        return EmptyPageletEntryPointValidationRule.RULE_ID;
    }

    @Override
    public boolean isApplicable(Object object)
    {
        // The inherited check must pass first. The object must then be a PageletEntryPoint, and
        // null fails that instanceof test.
        return super.isApplicable(object) && object instanceof PageletEntryPoint;
    }
}
