/*
 * Builds EmptyPlaceholderValidationRule instances wired with the injected sharing provider and
 * placeholder manager, and decides which objects the rule is run against. Applicability requires
 * the parent factory's check plus a placeholder-specific condition.
 */
package com.cyrinor.component.pmc.validation.internal.placeholder;

import com.cyrinor.component.pmc.capi.pagelet.ContentSharingProvider;
import com.cyrinor.component.pmc.capi.pagelet.PageletPlaceholderMgr;
import com.cyrinor.component.pmc.capi.pagelet.template.overriding.NoneOverridingPlaceholder;
import com.cyrinor.component.pmc.capi.pagelet.template.overriding.OverridingPlaceholder;
import com.cyrinor.component.pmc.validation.internal.EmptyContentEntryPointValidationRuleFactory;
import com.cyrinor.component.validation.capi.rule.ValidationContext;

import javax.inject.Inject;

/**
 * Factory for EmptyPlaceholderValidationRule.
 * @see EmptyPlaceholderValidationRule
 */
public class EmptyPlaceholderValidationRuleFactory extends EmptyContentEntryPointValidationRuleFactory
{
    /**
     * Both fields are filled by injection and passed straight into each rule, so they must be
     * injected before createRule is called.
     */
    @Inject
    private ContentSharingProvider sharingProvider;
    @Inject
    private PageletPlaceholderMgr ppMgr;
    
    @Override
    public EmptyPlaceholderValidationRule createRule(ValidationContext context)
    {
        EmptyPlaceholderValidationRule ret = new EmptyPlaceholderValidationRule(context, this.sharingProvider, this.ppMgr);
        return ret;
    }
    
    public String getRuleID()
    {
        return EmptyPlaceholderValidationRule.RULE_ID;
    }
    
    @Override
    public boolean isApplicable(Object object)
    {
        // Anything the parent factory rejects is rejected here without further checks.
        if (!super.isApplicable(object))
        {
            return false;
        }
        // A non-overriding placeholder qualifies only when it has no source placeholder
        // definition.
        if (object instanceof NoneOverridingPlaceholder)
        {
        	NoneOverridingPlaceholder nop = NoneOverridingPlaceholder.class.cast(object);
        	if (nop.getSourcePlaceholderDefinition() == null)
        	{
        		return true;
        	}
        }
        // An overriding placeholder qualifies only when its override definition targets a
        // placeholder; getOverrideDefinition() must not return null here. Objects of any other
        // type fall through to false.
        if (object instanceof OverridingPlaceholder)
        {
        	OverridingPlaceholder op = OverridingPlaceholder.class.cast(object);
        	if (op.getOverrideDefinition().getTargetPlaceholder() != null)
        	{
        		return true;
        	}
        }
        return false;
    }
}
