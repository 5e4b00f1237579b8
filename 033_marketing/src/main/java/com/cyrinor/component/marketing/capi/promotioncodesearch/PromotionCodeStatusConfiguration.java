package com.cyrinor.component.marketing.capi.promotioncodesearch;

import com.cyrinor.beehive.core.capi.domain.ApplicationMgr;
import com.cyrinor.beehive.core.capi.localization.LocaleInformation;
import com.cyrinor.beehive.core.capi.user.UserGroupProvider;

import java.util.Date;

/**
 * The Interface PromotionCodeStatusConfiguration.
 */
public interface PromotionCodeStatusConfiguration
{
    /**
     * Checks whether the promotion engine should use time based validity checks, e.g. if the promotion is validated
     * between the start date and the end date, regardless if the promotion has been previously applied within the user
     * session or not.
     *
     * @return whether the promotion engine should use time based validity checks
     */
    boolean isPromotionValidityBehaviorTimeBased();

    /**
     * Checks whether the promotion engine should use session submission list validity checks, e.g. if the promotion is
     * already applied in the current user session, for repeated promotion validations. If true, it can have the effect
     * that the start date and end date are not validated.
     *
     * @return whether the promotion engine should use session submission list validity checks
     */
    boolean isPromotionValidityBehaviorSessionBased();

    /**
     * the current date.
     *
     * @return the current date
     */
    Date getCurrentDate();

    /**
     * Gets the application mgr.
     *
     * @return the application mgr
     */
    ApplicationMgr getApplicationMgr();

    /**
     * the user group provider.
     *
     * @return the user group provider
     */
    UserGroupProvider getUserGroupProvider();

    /**
     * Gets the promotion code status provider.
     *
     * @return the promotion code status provider
     */
    PromotionCodeStatusProvider getPromotionCodeStatusProvider();

    /**
     * the current locale.
     *
     * @return the current locale
     */
    LocaleInformation getLocale();

    /**
     * the storefront's lead locale.
     *
     * @return the storefront's lead locale
     */
    LocaleInformation getLeadLocale();

}
