/*
 * Validates a pagelet's mandatory configuration parameters. It wraps the pagelet in a PageletView
 * for the content repository domain of the current application and runs the inherited parameter
 * check on that view. The result hooks overridden here unwrap the view again, so each result and
 * its message refer to the underlying pagelet. Message keys differ for pages and for other
 * pagelets.
 */
package com.cyrinor.component.pmc.validation.internal.pagelet;

import com.cyrinor.beehive.core.capi.domain.Domain;
import com.cyrinor.beehive.core.capi.localization.LocaleInformation;
import com.cyrinor.component.pmc.capi.definition.pagelet.ConfigurationParameterDefinition;
import com.cyrinor.component.pmc.capi.pagelet.ContentSharingProvider;
import com.cyrinor.component.pmc.capi.pagelet.Pagelet;
import com.cyrinor.component.pmc.capi.pagelet.overriding.PageletView;
import com.cyrinor.component.pmc.capi.pagelet.overriding.PageletViewProvider;
import com.cyrinor.component.pmc.validation.internal.AbstractConfigurationParameterCtnrRule;
import com.cyrinor.component.validation.capi.rule.ValidationContext;
import com.cyrinor.component.validation.capi.rule.ValidationResult;
import com.cyrinor.component.validation.capi.rule.ValidationResultBuilder;

import java.util.Arrays;
import java.util.Date;
import java.util.List;

/**
 * Checks the mandatory configuration parameters of a pagelet, validated through its pagelet view.
 */
public class MandatoryConfigParameterCheckForPagelets extends AbstractConfigurationParameterCtnrRule<Pagelet>
{

    /**
     * The fully qualified class name is the rule ID. It is passed to the base class and returned
     * by the factory's getRuleID, so the rule and its factory report the same ID.
     */
    static final String RULE_ID = MandatoryConfigParameterCheckForPagelets.class.getName();

    /**
     * Every message key built below starts with this prefix. The variant suffix is appended by
     * getFailureMessageKey and getSuccessMessageKey.
     */
    private static final String MESSAGEKEY_PREFIX = "PageletMandatoryConfigurationParameterMissing";
    private ContentSharingProvider contentSharingProvider;
    private PageletViewProvider pageletViewProvider;

    public MandatoryConfigParameterCheckForPagelets(ValidationContext context,
                    ContentSharingProvider sharingProvider,
                    PageletViewProvider viewProvider)
    {
        super(context, RULE_ID);
        this.contentSharingProvider = sharingProvider; 
        this.pageletViewProvider = viewProvider;
    }
    
    @Override
    public String getID()
    {
        return RULE_ID;
    }

    @Override
    public List<ValidationResult<Pagelet>> validate(Pagelet object)
    {
        // The domain is looked up on every call, so a pagelet is viewed in the domain of whichever
        // application is current when validation runs.
        Domain domain = contentSharingProvider.getContentRepositoryDomainByCurrentApplication();
        PageletView view = pageletViewProvider.wrap(object, domain);
        // The view is validated in place of the raw pagelet, and the result hooks below depend on
        // receiving this view back.
        return super.validate(view);
    }

    @Override
    protected ValidationResultBuilder<Pagelet> createFailureResult(
                    Pagelet object,
                    ConfigurationParameterDefinition parameter,
                    LocaleInformation aLocale,
                    Date validationTime)
    {
        // This assumes the object is the PageletView built in validate; any other Pagelet would
        // throw ClassCastException here. The result is built on the base pagelet, so it refers to
        // the pagelet itself rather than the wrapper.
        Pagelet p = ((PageletView)object).getBase();
        ValidationResultBuilder<Pagelet> ret = super.createFailureResult(p, parameter, aLocale, validationTime);
        // The parameters follow the order the key suffix names: first the parameter's display name
        // in the given locale, then the pagelet ID.
        return ret.setMessageKey(getFailureMessageKey(p))
                  .setMessageParameters(Arrays.asList(new Object[] { displayName(parameter, aLocale), p.getId() }));
    }

    @Override
    protected ValidationResultBuilder<Pagelet> createSuccessResult(
                    Pagelet object,
                    ConfigurationParameterDefinition parameter,
                    LocaleInformation aLocale,
                    Date validationTime)
    {
        // This is the same unwrap as in createFailureResult, with the same requirement that the
        // object be a PageletView.
        Pagelet p = ((PageletView)object).getBase();
        ValidationResultBuilder<Pagelet> ret = super.createSuccessResult(p, parameter, aLocale, validationTime);
        // Success messages carry only the pagelet ID, matching the pageletID ending of the success
        // key.
        return ret.setMessageKey(getSuccessMessageKey(p))
                  .setMessageParameters(Arrays.asList(new Object[] { p.getId() }));
    }
    
    private String getFailureMessageKey(Pagelet object)
    {
        // A page yields
        // PageletMandatoryConfigurationParameterMissing.pv.failure.configParameterName.pageletID,
        // and any other pagelet gets the .comp variant.
        return MESSAGEKEY_PREFIX + (object.isPage() ? ".pv.failure.configParameterName.pageletID" 
                                                    : ".comp.failure.configParameterName.pageletID");
    }

    private String getSuccessMessageKey(Pagelet object)
    {
        // A page yields PageletMandatoryConfigurationParameterMissing.pv.success.pageletID, and
        // any other pagelet gets .comp.success.pageletID.
        return MESSAGEKEY_PREFIX + (object.isPage() ? ".pv.success.pageletID" 
                                                    : ".comp.success.pageletID");
    }

}
