/*
 * Reads a promotion code, a preference domain and a locale (all required) plus an optional user
 * from the pipeline dictionary. It builds a status configuration from the domain and locale, lets
 * the injector fill that configuration's injected members, then asks the injected provider for the
 * code's status. The result is stored under "PromotionCodeStatus".
 */
package com.cyrinor.component.marketing.pipelet;

import com.google.inject.Injector;
import com.cyrinor.beehive.core.capi.domain.Domain;
import com.cyrinor.beehive.core.capi.localization.LocaleInformation;
import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipeletExecutionException;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.component.marketing.capi.promotioncodesearch.PromotionCodeStatus;
import com.cyrinor.component.marketing.capi.promotioncodesearch.PromotionCodeStatusConfiguration;
import com.cyrinor.component.marketing.capi.promotioncodesearch.PromotionCodeStatusProvider;
import com.cyrinor.component.marketing.internal.promotioncodesearch.PromotionCodeStatusConfigurationImpl;
import com.cyrinor.component.promotion.capi.PromotionCodeBO;
import com.cyrinor.component.user.capi.UserBO;

import javax.inject.Inject;

/**
 * Expects the following pipeline dictionary entries:
 * 
 * <ul><li>PromotionCodeBO (mandatory)
 * </li><li>PreferenceDomain (mandatory)
 * </li><li>Locale (mandatory)
 * </li><li>UserBO (optional)
 * </li></ul>
 * 
 * Puts the following pipeline dictionary entries:
 * 
 * <ul><li>PromotionCodeStatus (an instance implementing {@link PromotionCodeStatus})</li></ul>
 * 
 */
public class GetPromotionCodeStatusByPromotionCodeBO extends Pipelet
{
    @Inject
    private PromotionCodeStatusProvider promotionCodeStatusProvider;
    
    @Inject
    private Injector injector;

    public int execute(PipelineDictionary aPipelineDictionary)
                    throws PipeletExecutionException
    {
        PromotionCodeBO promotionCodeBO = (PromotionCodeBO)aPipelineDictionary.getRequired("PromotionCodeBO");
        Domain preferenceDomain = (Domain)aPipelineDictionary.getRequired("PreferenceDomain");
        LocaleInformation locale = (LocaleInformation)aPipelineDictionary.getRequired("Locale");
        // Unlike the three entries above, this one may be absent, so userBO can be null and is
        // handed to the provider as it is.
        UserBO userBO = (UserBO)aPipelineDictionary.getOptional("UserBO");

        PromotionCodeStatusConfiguration configuration = //
                        new PromotionCodeStatusConfigurationImpl(preferenceDomain, locale);
        // The configuration is created with new rather than by the injector, so its injected
        // fields stay empty until this call; it has to run before the provider receives the
        // configuration.
        injector.injectMembers(configuration);

        PromotionCodeStatus promotionCodeStatus = //
                        promotionCodeStatusProvider.getPromotionCodeStatus(promotionCodeBO,
                                                                              userBO, configuration);

        // Whatever the provider returns, null included, is stored without a check.
        aPipelineDictionary.put("PromotionCodeStatus", promotionCodeStatus);

        // Every run that gets this far continues on the next connector; this method has no error
        // exit of its own.
        return PIPELET_NEXT;
    }

}
