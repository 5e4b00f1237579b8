/*
 * Checks the mandatory configuration parameters of a pagelet entry point through the inherited
 * parameter container rule and builds the messages for its results. Unlike the pagelet variant,
 * the entry point is validated directly without a view, so the result hooks use the object as
 * received. Message keys distinguish page entry points from includes.
 */
package com.cyrinor.component.pmc.validation.internal.pep;

import com.cyrinor.beehive.core.capi.localization.LocaleInformation;
import com.cyrinor.component.pmc.capi.definition.pagelet.ConfigurationParameterDefinition;
import com.cyrinor.component.pmc.capi.pagelet.PageletEntryPoint;
import com.cyrinor.component.pmc.validation.internal.AbstractConfigurationParameterCtnrRule;
import com.cyrinor.component.validation.capi.rule.ValidationContext;
import com.cyrinor.component.validation.capi.rule.ValidationResultBuilder;

import java.util.Arrays;
import java.util.Date;

/**
 * Checks the mandatory configuration parameters of a pagelet entry point.
 */
public class MandatoryConfigurationParameterCheckForPageletEntryPoints
                extends AbstractConfigurationParameterCtnrRule<PageletEntryPoint>
{
    /**
     * The class name is the rule ID. It is passed to the base class and also returned by getID and
     * by the factory's getRuleID.
     */
    static final String RULE_ID = MandatoryConfigurationParameterCheckForPageletEntryPoints.class.getName();

    /**
     * Every key built by getFailueMessageKey and getSuccessMessageKey starts with this prefix.
     */
    private static final String MESSAGEKEY_PREFIX = "PageletEntryPointMandatoryConfigurationParameterMissing";

    public MandatoryConfigurationParameterCheckForPageletEntryPoints(ValidationContext context)
    {
        super(context, RULE_ID);
    }

    @Override
    public String getID()
    {
        return RULE_ID;
    }

    @Override
    protected ValidationResultBuilder<PageletEntryPoint> createFailureResult(
                    PageletEntryPoint object,
                    ConfigurationParameterDefinition parameter,
                    LocaleInformation aLocale,
                    Date validationTime)
    {
        ValidationResultBuilder<PageletEntryPoint> ret = super.createFailureResult(object, parameter, aLocale,
                        validationTime);
        // Failure messages take the parameter's display name in the given locale, followed by the
        // entry point ID, in the order the key suffix names.
        return ret.setMessageKey(getFailueMessageKey(object))
                        .setMessageParameters(Arrays.asList(new Object[] { displayName(parameter, aLocale), object.getId() }));
    }

    @Override
    protected ValidationResultBuilder<PageletEntryPoint> createSuccessResult(
                    PageletEntryPoint object,
                    ConfigurationParameterDefinition parameter,
                    LocaleInformation aLocale, Date validationTime)
    {
        ValidationResultBuilder<PageletEntryPoint> ret = super.createSuccessResult(object, parameter, aLocale,
                        validationTime);
        // Success messages carry only the entry point ID.
        return ret.setMessageKey(getSuccessMessageKey(object))
                        .setMessageParameters(Arrays.asList(new Object[] { object.getId() }));
    }

    private String getFailueMessageKey(PageletEntryPoint object)
    {
        // A page entry point yields
        // PageletEntryPointMandatoryConfigurationParameterMissing.page.failure.configParameterName.pageletEntryPointID,
        // and any other entry point gets the .include variant.
        return MESSAGEKEY_PREFIX + (object.isPage() ? ".page.failure.configParameterName.pageletEntryPointID"
                        : ".include.failure.configParameterName.pageletEntryPointID");
    }

    private String getSuccessMessageKey(PageletEntryPoint object)
    {
        // A page entry point yields the .page.success.pageletEntryPointID key, and any other entry
        // point yields .include.success.pageletEntryPointID.
        return MESSAGEKEY_PREFIX + (object.isPage() ? ".page.success.pageletEntryPointID"
                        : ".include.success.pageletEntryPointID");
    }
}
