/*
 * Creates MandatoryConfigParameterCheckForPagelets rules that receive the injected content sharing
 * and pagelet view providers, and limits those rules to pagelets that are not templates.
 */
package com.cyrinor.component.pmc.validation.internal.pagelet;

import com.cyrinor.component.pmc.capi.pagelet.ContentSharingProvider;
import com.cyrinor.component.pmc.capi.pagelet.Pagelet;
import com.cyrinor.component.pmc.capi.pagelet.overriding.PageletViewProvider;
import com.cyrinor.component.pmc.validation.internal.MandatoryConfigurationParameterValidationRuleFactory;
import com.cyrinor.component.validation.capi.rule.ValidationContext;

import javax.inject.Inject;

/**
 * Factory for the {@link MandatoryConfigParameterCheckForPagelets} rule.
 */
public class MandatoryConfigParameterCheckForPageletsFactory extends MandatoryConfigurationParameterValidationRuleFactory
{

    /**
     * Both injected providers are handed to each new rule. Note that the rule's constructor
     * expects the sharing provider before the view provider.
     */
    @Inject
    private PageletViewProvider pageletViewProvider;
    @Inject
    private ContentSharingProvider contentSharingProvider;

    @Override
    public MandatoryConfigParameterCheckForPagelets createRule(ValidationContext context)
    {
        return new MandatoryConfigParameterCheckForPagelets(context, contentSharingProvider, pageletViewProvider);
    }

    public String getRuleID()
    {
        return MandatoryConfigParameterCheckForPagelets.RULE_ID;
    }

    @Override
    public boolean isApplicable(Object object)
    {
        // The inherited check runs first, and an object it rejects is not tested further. Of the
        // objects that pass, only Pagelet instances that are not templates qualify; null or any
        // other type yields false.
        if (!super.isApplicable(object))
        {
            return false;
        }
        
        if (object instanceof Pagelet)
        {
            Pagelet p = Pagelet.class.cast(object);
            return !p.isTemplate();
        }
        else
        {
            return false;
        }
    }

}
