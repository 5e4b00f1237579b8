/*
 * Factory that creates the view-context variant of the mandatory configuration parameter rule. It
 * narrows the inherited applicability check to ViewContext objects and reports the rule's own ID.
 */
package com.cyrinor.component.pmc.validation.internal.viewcontext;

import com.cyrinor.component.pmc.capi.viewcontext.ViewContext;
import com.cyrinor.component.pmc.validation.internal.MandatoryConfigurationParameterValidationRuleFactory;
import com.cyrinor.component.validation.capi.rule.ValidationContext;

public class MandatoryConfigurationParameterCheckForViewContextsFactory
                extends MandatoryConfigurationParameterValidationRuleFactory
{
    @Override
    public MandatoryConfigurationParameterCheckForViewContexts createRule(ValidationContext context)
    {
        return new MandatoryConfigurationParameterCheckForViewContexts(context);
    }
    
    public String getRuleID()
    {
        // Reads the constant from the rule class, so it matches the ID the created rule returns
        // from getID.
        return MandatoryConfigurationParameterCheckForViewContexts.RULE_ID;
    }
    
    @Override
    public boolean isApplicable(Object object)
    {
        // Both tests must pass: the inherited check runs first, then the object must also be a
        // ViewContext.
        return super.isApplicable(object) && object instanceof ViewContext;
    }
}
