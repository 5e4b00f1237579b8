/*
 * Answers promotion settings for the current application: the date promotions are evaluated
 * against, the basket's cap on promotion codes, and whether only available promotions are shown.
 * When the preview configuration manager reports preview mode, the date and visibility answers
 * come from the current preview configuration instead. Outside preview, dates come from the
 * application business object's "DateTime" extension. The choice of evaluation date depends on a
 * channel preference read through getPreference, which yields null when there is no application or
 * the lookup throws.
 */
package com.cyrinor.component.marketing.internal.promotion;

import com.google.inject.Inject;
import com.cyrinor.beehive.core.capi.domain.Application;
import com.cyrinor.beehive.core.capi.domain.CurrentApplicationProvider;
import com.cyrinor.beehive.core.capi.domain.Domain;
import com.cyrinor.beehive.core.capi.log.Logger;
import com.cyrinor.beehive.core.capi.preference.DomainPreferenceMgr;
import com.cyrinor.component.application.capi.ApplicationBO;
import com.cyrinor.component.application.capi.ApplicationBODateTimeExtension;
import com.cyrinor.component.application.capi.CurrentApplicationBOProvider;
import com.cyrinor.component.marketing.capi.promotion.PromotionConfiguration;
import com.cyrinor.component.marketing.capi.promotion.preview.PromotionPreviewConfiguration;
import com.cyrinor.component.marketing.capi.promotion.preview.PromotionPreviewConfigurationMgr;

import java.util.Date;

public class PromotionConfigurationImpl
                              implements PromotionConfiguration
{
    private static final String PROMOTION_VALIDITY_SESSION = "SessionStartDate";

    private static final String PROMOTION_VALIDITY_TIME = "CurrentDate";

    /**
     * Name of the channel preference whose value is compared with the two constants above to pick
     * the validity behavior.
     */
    private static final String PROMOTION_PROPERTY_VALIDITY_BEHAVIOR = "PromotionEvaluationDate";

    @Inject
    private CurrentApplicationProvider currentApplicationProvider;

    @Inject
    private DomainPreferenceMgr domainPreferenceMgr;

    @Inject
    private PromotionPreviewConfigurationMgr promotionPreviewConfigurationMgr;    
    
    @Inject
    private CurrentApplicationBOProvider currentApplicationBOProvider;    

    
    @Override
    public boolean isPromotionValidityBehaviorTimeBased()
    {
        // A null preference, from a missing application or a failed lookup, yields false, because
        // equals is called on the constant and accepts null.
        return PROMOTION_VALIDITY_TIME.equals(getPreference(PROMOTION_PROPERTY_VALIDITY_BEHAVIOR));
    }

    @Override
    public boolean isPromotionValidityBehaviorSessionBased()
    {
        return PROMOTION_VALIDITY_SESSION.equals(getPreference(PROMOTION_PROPERTY_VALIDITY_BEHAVIOR));
    }
    
    /**
     * @see PromotionConfiguration#getEvaluationDate()
     */
    @Override
    public Date getEvaluationDate()
    {
        // In preview mode the preview configuration's date replaces the application clock, so
        // promotions are evaluated as of the previewed date.
        if (promotionPreviewConfigurationMgr.isPreviewMode())
        {
            return promotionPreviewConfigurationMgr.getCurrentPromotionPreviewConfiguration().getDate();
        }
        else
        {
        	ApplicationBO applicationBO = currentApplicationBOProvider.get();
        	ApplicationBODateTimeExtension dateTimeExtension = ((applicationBO.getExtension("DateTime")));
            // Only an exact "CurrentDate" value selects the current date. Any other value,
            // including null, falls through to the session date, even when
            // isPromotionValidityBehaviorSessionBased would return false.
            if(isPromotionValidityBehaviorTimeBased()) {
       
            	return dateTimeExtension.getCurrentDate();
            	
            } else {
            	return dateTimeExtension.getSessionDate();
            }
        }
    }
    
    @Override
    public Date getCurrentDate()
    {
        // Unlike getEvaluationDate, this method ignores the validity preference and uses the
        // current date whenever preview mode is off.
        if (promotionPreviewConfigurationMgr.isPreviewMode())
        {
            return promotionPreviewConfigurationMgr.getCurrentPromotionPreviewConfiguration().getDate();
        }
        else
        {
        	ApplicationBO applicationBO = currentApplicationBOProvider.get();
        	ApplicationBODateTimeExtension dateTimeExtension = ((applicationBO.getExtension("DateTime")));
            return dateTimeExtension.getCurrentDate();
        }
    }
    
    @Override
    public Integer getMaxNumberOfPromotionCodesInBasket()
    {
    	ApplicationBO applicationBO = currentApplicationBOProvider.get();
        Integer maxNumber = applicationBO.getConfiguration().getInteger("MaxNumberOfPromotionCodesInBasket");
        // A missing setting and any value below 1 both come back as null, for example 0 gives null
        // and 3 gives 3.
        if (maxNumber != null && maxNumber.intValue() >= 1)
        {
            return maxNumber;
        }
        return null;
    }    
    
    @Override
    public boolean showAvailablePromotionsOnly()
    {
        if (promotionPreviewConfigurationMgr.isPreviewMode())
        {
            PromotionPreviewConfiguration previewConfiguration = promotionPreviewConfigurationMgr.getCurrentPromotionPreviewConfiguration();
            return previewConfiguration.isShowAvailablePromotionsOnly();
        }
        else
        {
            // Outside preview mode, only available promotions are shown.
            return true;
        }
    }

    /**
     * Reads a string preference from the current application's domain. It returns null when there
     * is no application or when the lookup throws; the failure is logged at debug level only.
     */
    private String getPreference(String preferenceName)
    {
        Application application = currentApplicationProvider.get();
        if (application == null)
        {
            return null;
        }
        Domain channelDomain = application.getDomain();
        try
        {
            return domainPreferenceMgr.getStringPreference(preferenceName, channelDomain);
        }
        catch (Exception e)
        {
            Logger.debug(this, "No channel preference found for " + preferenceName);
            return null;
        }
    }
}
