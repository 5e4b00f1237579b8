/*
 * Validation rule that reports, for a view context, whether a mandatory configuration parameter is
 * present. It reuses the inherited success and failure result builders and only adds message keys
 * and parameters. Both keys share MESSAGEKEY_PREFIX: a failure names the parameter and the view
 * context, while a success names only the view context. The rule ID is shared with the factory so
 * the rule and its factory report the same identifier.
 */
package com.cyrinor.component.pmc.validation.internal.viewcontext;

import com.cyrinor.beehive.core.capi.localization.LocaleInformation;
import com.cyrinor.component.pmc.capi.definition.pagelet.ConfigurationParameterDefinition;
import com.cyrinor.component.pmc.capi.viewcontext.ViewContext;
import com.cyrinor.component.pmc.validation.internal.AbstractConfigurationParameterCtnrRule;
import com.cyrinor.component.validation.capi.rule.ValidationContext;
import com.cyrinor.component.validation.capi.rule.ValidationResultBuilder;

import java.util.Arrays;
import java.util.Date;

/**
 * Checks of mandatory configuration parameters on view context.
 */
public class MandatoryConfigurationParameterCheckForViewContexts
                extends AbstractConfigurationParameterCtnrRule<ViewContext>
{
    /**
     * The fully qualified class name serves as rule ID; the constructor passes it to the base
     * class and getID returns it too, so both always agree.
     */
    static final String RULE_ID = MandatoryConfigurationParameterCheckForViewContexts.class.getName();
    /**
     * Root of both message keys, e.g. the failure key becomes
     * "ViewContextMandatoryConfigurationParameterMissing.failure.configParameterName.viewContextID".
     */
    private static final String MESSAGEKEY_PREFIX = "ViewContextMandatoryConfigurationParameterMissing";

    /**
     * Instantiates a new rule using the given context.
     *
     * @param context
     *            the validation context of this rule
     */
    public MandatoryConfigurationParameterCheckForViewContexts(ValidationContext context)
    {
        super(context, RULE_ID);
    }
    
    @Override
    public String getID()
    {
        return RULE_ID;
    }
    
    @Override
    protected ValidationResultBuilder<ViewContext> createFailureResult(ViewContext object,
                    ConfigurationParameterDefinition parameter, LocaleInformation aLocale, Date validationTime)
    {
        // Starts from the base failure result so that its inherited fields stay set, and only the
        // message is replaced.
        ValidationResultBuilder<ViewContext> ret = super.createFailureResult(object, parameter, aLocale,
                        validationTime);
        // Parameters come in the same order as the key's segments: first the parameter's display
        // name in the given locale, then the view context ID.
        return ret.setMessageKey(MESSAGEKEY_PREFIX + ".failure.configParameterName.viewContextID")
                        .setMessageParameters(
                                        Arrays.asList(new Object[] { displayName(parameter, aLocale), object.getId() }));
    }
    
    @Override
    protected ValidationResultBuilder<ViewContext> createSuccessResult(ViewContext object,
                    ConfigurationParameterDefinition parameter, LocaleInformation aLocale, Date validationTime)
    {
        ValidationResultBuilder<ViewContext> ret = super.createSuccessResult(object, parameter, aLocale,
                        validationTime);
        // The success message carries only the view context ID, so the parameter itself is not
        // named in it.
        return ret.setMessageKey(MESSAGEKEY_PREFIX + ".success.viewContextID")
                        .setMessageParameters(Arrays.asList(new Object[] { object.getId() }));
    }
}
