/*
 * Supplies the settings used while building promotion code status objects. These are the channel
 * domain and request locale passed to the constructor, injected managers and providers, the
 * validity behavior read from a channel preference, and the current request's start date used as
 * "now". The injected fields are filled by field injection after construction, so the methods that
 * use them depend on injection having happened.
 */
package com.cyrinor.component.marketing.internal.promotioncodesearch;

import com.cyrinor.beehive.core.capi.domain.ApplicationMgr;
import com.cyrinor.beehive.core.capi.domain.Domain;
import com.cyrinor.beehive.core.capi.localization.LocaleInformation;
import com.cyrinor.beehive.core.capi.localization.LocaleMgr;
import com.cyrinor.beehive.core.capi.log.Logger;
import com.cyrinor.beehive.core.capi.preference.DomainPreferenceMgr;
import com.cyrinor.beehive.core.capi.request.Request;
import com.cyrinor.beehive.core.capi.user.UserGroupProvider;
import com.cyrinor.component.marketing.capi.promotioncodesearch.PromotionCodeStatusConfiguration;
import com.cyrinor.component.marketing.capi.promotioncodesearch.PromotionCodeStatusProvider;

import java.util.Date;

import javax.inject.Inject;

public class PromotionCodeStatusConfigurationImpl implements PromotionCodeStatusConfiguration
{
    private static final String PROMOTION_VALIDITY_SESSION = "SessionStartDate";
    private static final String PROMOTION_VALIDITY_TIME = "CurrentDate";
    /**
     * This is the name of the channel preference whose string value is compared with the two
     * constants above.
     */
    private static final String PROMOTION_PROPERTY_VALIDITY_BEHAVIOR = "PromotionEvaluationDate";

    @Inject
    private ApplicationMgr applicationMgr;

    @Inject
    private PromotionCodeStatusProvider promotionCodeStatusProvider;

    @Inject
    private DomainPreferenceMgr domainPreferenceMgr;

    @Inject
    private UserGroupProvider userGroupProvider;

    @Inject
    private LocaleMgr localeMgr;

    private Domain channelDomain;
    private LocaleInformation locale;

    public PromotionCodeStatusConfigurationImpl(Domain channelDomain, LocaleInformation locale)
    {
        this.channelDomain = channelDomain;
        this.locale = locale;
    }

    @Override
    public boolean isPromotionValidityBehaviorTimeBased()
    {
        // A missing preference or failed lookup yields null, which makes both this check and the
        // session check false. Because the two constants differ, at most one of the checks can be
        // true.
        return PROMOTION_VALIDITY_TIME.equals(getPreference(PROMOTION_PROPERTY_VALIDITY_BEHAVIOR));
    }

    @Override
    public boolean isPromotionValidityBehaviorSessionBased()
    {
        return PROMOTION_VALIDITY_SESSION.equals(getPreference(PROMOTION_PROPERTY_VALIDITY_BEHAVIOR));
    }

    @Override
    public Date getCurrentDate()
    {
        // Date checks compare against the start date of the current request, not the system clock.
        return Request.getCurrent().getStartDate();
    }

    private String getPreference(String preferenceName)
    {
        try
        {
            // Any exception from the lookup is logged at debug level and turned into a null
            // result, not only a missing preference.
            return domainPreferenceMgr.getStringPreference(preferenceName, channelDomain);
        }
        catch (Exception e)
        {
            Logger.debug(this, "No channel preference found for " + preferenceName);
        }
        return null;
    }

    @Override
    public ApplicationMgr getApplicationMgr()
    {
        return this.applicationMgr;
    }

    @Override
    public PromotionCodeStatusProvider getPromotionCodeStatusProvider()
    {
        return this.promotionCodeStatusProvider;
    }

    @Override
    public LocaleInformation getLocale()
    {
        return this.locale;
    }

    public LocaleInformation getLeadLocale()
    {
        // The lead locale is fetched from LocaleMgr on each call rather than stored.
        return localeMgr.getLeadLocale();
    }

    @Override
    public UserGroupProvider getUserGroupProvider()
    {
        return this.userGroupProvider;
    }
}
