/*
 * Creates MandatoryConfigurationParameterCheckForPageletEntryPoints rules and limits them to
 * pagelet entry points. The rule needs only the validation context, so this factory injects
 * nothing.
 */
package com.cyrinor.component.pmc.validation.internal.pep;

import com.cyrinor.component.pmc.capi.pagelet.PageletEntryPoint;
import com.cyrinor.component.pmc.validation.internal.MandatoryConfigurationParameterValidationRuleFactory;
import com.cyrinor.component.validation.capi.rule.ValidationContext;

/**
 * Factory for the {@link MandatoryConfigurationParameterCheckForPageletEntryPoints} rule.
 */
public class MandatoryConfigurationParameterCheckForPageletEntryPointsFactory
                extends
                MandatoryConfigurationParameterValidationRuleFactory
{

    @Override
    public MandatoryConfigurationParameterCheckForPageletEntryPoints createRule(ValidationContext context)
    {
        return new MandatoryConfigurationParameterCheckForPageletEntryPoints(context);
    }

    public String getRuleID()
    {
        return MandatoryConfigurationParameterCheckForPageletEntryPoints.RULE_ID;
    }

    @Override
    public boolean isApplicable(Object object)
    {
        // The inherited applicability check must pass first. The object must then be a
        // PageletEntryPoint, which null never is.
        return super.isApplicable(object) && object instanceof PageletEntryPoint;
    }
}
