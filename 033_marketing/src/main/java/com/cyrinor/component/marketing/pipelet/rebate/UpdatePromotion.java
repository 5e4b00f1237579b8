/*
 * Applies optional changes from the pipeline dictionary to a required Promotion. execute runs one
 * private step per property, and each step reads its own key and writes only when a value is
 * present, so a caller sets just the keys it wants changed. Two steps differ: the budget source is
 * written on every call, and the time frame is taken from the campaign when the promotion follows
 * it. The order of steps matters where one property feeds another, as the use-campaign-time-frame
 * flag is set before the time frame is computed.
 */
package com.cyrinor.component.marketing.pipelet.rebate;

import com.cyrinor.beehive.core.capi.common.SystemException;
import com.cyrinor.beehive.core.capi.localization.LocaleInformation;
import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipeletExecutionException;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.component.marketing.capi.campaign.Campaign;
import com.cyrinor.component.marketing.capi.rebate.Promotion;
import com.cyrinor.component.marketing.capi.rebate.PromotionBudgetSource;
import com.cyrinor.component.marketing.capi.rebate.PromotionTypes;
import com.cyrinor.component.marketing.capi.rebate.RebateMgr;

import java.util.Date;

import javax.inject.Inject;

/**
 * Updates promotion values
 */
@SuppressWarnings("serial")
public class UpdatePromotion extends Pipelet
{
    public static final String DN_PROMOTION = "Promotion"; //$NON-NLS-1$

    public static final String DN_DESCRIPTION = "Description"; //$NON-NLS-1$

    public static final String DN_ENABLED = "Enabled"; //$NON-NLS-1$

    public static final String DN_END_DATE = "EndDate"; //$NON-NLS-1$

    public static final String DN_START_DATE = "StartDate"; //$NON-NLS-1$

    public static final String DN_LOCALE = "Locale"; //$NON-NLS-1$

    public static final String DN_DISPLAY_NAME = "DisplayName"; //$NON-NLS-1$

    public static final String DN_TYPE = "Type"; //$NON-NLS-1$

    public static final String DN_CREATOR_ID = "CreatorId"; //$NON-NLS-1$

    public static final String DN_BUDGET_ID = "BudgetId"; //$NON-NLS-1$

    public static final String DN_RANK = "Rank"; //$NON-NLS-1$

    public static final String DN_COUPON_CODE_REQUIRED = "CouponCodeRequired"; //$NON-NLS-1$

    public static final String DN_PROMOTION_ID = "PromotionId"; //$NON-NLS-1$

    public static final String DN_AVAILABLE = "Available"; //$NON-NLS-1$

    public static final String DN_HAS_DEFAULT_RANK = "HasDefaultRank"; //$NON-NLS-1$

    public static final String DN_USE_CAMPAIGN_TIMEFRAME = "UseCampaignTimeFrame"; //$NON-NLS-1$

    public static final String DN_USE_CAMPAIGN_TARGETGROUP = "UseCampaignTargetGroup"; //$NON-NLS-1$

    public static final String DN_BUDGET_SOURCE_ID = "BudgetSourceID"; //$NON-NLS-1$

    public static final String DN_EFFECT_DISCOUNT_LEVEL = "EffectDiscountLevel"; //$NON-NLS-1$

    /**
     * Injected; used only to turn a budget source ID into a PromotionBudgetSource.
     */
    @Inject
    protected RebateMgr rebateMgr;

    public int execute(PipelineDictionary dict) throws PipeletExecutionException, SystemException
    {
        Promotion promotion = (Promotion) dict.getRequired(DN_PROMOTION);
        // The locale is optional, but without it the display name and description steps change
        // nothing.
        LocaleInformation locale = (LocaleInformation) dict.getOptional(DN_LOCALE);

        updateEffectDiscountLevel(dict, promotion);
        updateCreatorID(dict, promotion);
        updateDisplayName(dict, promotion, locale);
        updateDescription(dict, promotion, locale);
        updateEnabled(dict, promotion);
        updateAvailable(dict, promotion);
        updateTypeCode(dict, promotion);
        // Must run before updateTimeFrame, which reads the flag back from the promotion; a flag
        // supplied in this call therefore already decides the time frame.
        updateUseCampaignTimeFrame(dict, promotion);
        updateTimeFrame(dict, promotion);
        updateHasDefaultRank(dict, promotion);
        updateRank(dict, promotion);
        updatePromotionCodeRequired(dict, promotion);
        // Unlike the other steps this one writes even when its key is absent, which sets the
        // budget source to null.
        updateBudgetSource(dict, promotion);
        updateUseCampaignTargetGroup(dict, promotion);

        return PIPELET_NEXT;
    }

    /**
     * Updates EffectDiscountLevel
     */
    private void updateEffectDiscountLevel(PipelineDictionary dict, Promotion promotion)
    {
        Boolean effectDiscountLevel = (Boolean) dict.get(DN_EFFECT_DISCOUNT_LEVEL);
        // A null value, including an absent key, leaves the level unchanged.
        if (effectDiscountLevel != null)
        {
            promotion.setEffectDiscountLevel(effectDiscountLevel);
        }
    }

    /**
     * Updates CreatorID
     */
    private void updateCreatorID(PipelineDictionary dict, Promotion promotion)
    {
        // Null skips the update; an empty string is still written as the creator ID.
        String creatorId = (String) dict.getOptional(DN_CREATOR_ID);
        if (creatorId != null)
        {
            promotion.setCreatorID(creatorId);
        }
    }

    /**
     * Updates displayName
     */
    private void updateDisplayName(PipelineDictionary dict, Promotion promotion, LocaleInformation locale)
    {
        // update name
        String displayName = (String) dict.getOptional(DN_DISPLAY_NAME);
        // Both name and locale are needed; an empty name is written as given, unlike an empty
        // description.
        if (displayName != null && locale != null)
        {
            promotion.setDisplayName(displayName, locale);
        }
    }

    /**
     * Updates description
     */
    private void updateDescription(PipelineDictionary dict, Promotion promotion, LocaleInformation locale)
    {
        // update description
        String description = (String) dict.getOptional(DN_DESCRIPTION);
        // With a locale, an empty description clears the localized value; without a locale or
        // without a description nothing changes.
        if (locale != null && description != null)
        {
            if (!description.isEmpty())
            {
                promotion.setDescription(description, locale);
            }
            else
            {
                promotion.setDescription(null, locale);
            }
        }
    }

    /**
     * Updates available flag
     */
    private void updateAvailable(PipelineDictionary dict, Promotion promotion)
    {
        Boolean available = (Boolean) dict.getOptional(DN_AVAILABLE);
        // The setter is skipped when the flag already matches, for example Available TRUE on an
        // available promotion makes no call; the Boolean is unboxed for the comparison.
        if (available != null && promotion.isAvailable() != available)
        {
            promotion.setAvailable(available);
        }
    }

    /**
     * Updates enabled flag
     */
    private void updateEnabled(PipelineDictionary dict, Promotion promotion)
    {
        Boolean enabled = (Boolean) dict.getOptional(DN_ENABLED);
        // Same rule as for Available: a value equal to isEnabled() causes no setter call.
        if (enabled != null && promotion.isEnabled() != enabled)
        {
            promotion.setEnabled(enabled);
        }
    }

    /**
     * Updates rank
     */
    private void updateRank(PipelineDictionary dict, Promotion promotion)
    {
        // update rank
        Integer rank = (Integer) dict.getOptional(DN_RANK);
        // The rank is written independently of HasDefaultRank, which execute sets just before this
        // step.
        if (null != rank)
        {
            promotion.setRank(rank);
        }
    }

    /**
     * Update hasDefaultRank property
     */
    private void updateHasDefaultRank(PipelineDictionary dict, Promotion promotion)
    {
        // Update whether the default Rank is applied
        Boolean hasDefaultRank = (Boolean) dict.getOptional(DN_HAS_DEFAULT_RANK);
        if (null != hasDefaultRank)
        {
            promotion.setHasDefaultRank(hasDefaultRank);
        }
    }

    /**
     * Updates the type code of the rebate
     */
    private void updateTypeCode(PipelineDictionary dict, Promotion promotion)
    {
        // Updates the type of the promotion
        Object type = (Object) dict.getOptional(DN_TYPE);
        if (type != null)
        {
            // An Integer is taken as the type code itself.
            if (type instanceof Integer)
            {
                Integer typeIntValue = (Integer) type;
                promotion.setTypeCode(typeIntValue);
            }
            else
            {
                // Any non-Integer value is cast to String, so another type throws
                // ClassCastException; the string must match a PromotionTypes constant name
                // exactly, as Enum.valueOf throws IllegalArgumentException for an unknown name.
                String typeString = (String) type;
                PromotionTypes pt = PromotionTypes.valueOf(typeString);
                if (pt != null)
                {
                    promotion.setTypeCode(pt.getTypeCode());
                }
            }
        }
    }

    /**
     * Updates the property promotionCodeRequired
     */
    private void updatePromotionCodeRequired(PipelineDictionary dict, Promotion promotion)
    {
        Boolean promotionCodeRequired = (Boolean) dict.getOptional(DN_COUPON_CODE_REQUIRED);
        if (null != promotionCodeRequired)
        {
            promotion.setCouponCodeRequired(promotionCodeRequired);
        }
    }

    /**
     * Updates budgetSource property
     */
    private void updateBudgetSource(PipelineDictionary dict, Promotion promotion)
    {
        String budgetSourceID = (String) dict.getOptional(DN_BUDGET_SOURCE_ID); 
        PromotionBudgetSource budgetSource = null;
        
        // With no ID the source stays null, and the setter below still runs, so an absent
        // BudgetSourceID clears any current budget source.
        if (null != budgetSourceID)
        {
            budgetSource = rebateMgr.resolvePromotionBudgetSourceFromID(budgetSourceID);
        }
        promotion.setBudgetSource(budgetSource);
    }

    /**
     * Updates use campaign timeframe property
     */
    private void updateUseCampaignTimeFrame(PipelineDictionary dict, Promotion promotion)
    {
        Boolean aFlag = (Boolean) dict.getOptional(DN_USE_CAMPAIGN_TIMEFRAME);
        // Null leaves the flag as is, so updateTimeFrame then uses the promotion's stored flag.
        if (aFlag != null)
        {
            promotion.setUseCampaignTimeFrame(aFlag);
        }
    }

    /**
     * Updates use campaign target group property
     */
    private void updateUseCampaignTargetGroup(PipelineDictionary dict, Promotion promotion)
    {
        Boolean aFlag = (Boolean) dict.getOptional(DN_USE_CAMPAIGN_TARGETGROUP);
        // Set last in execute; no other step in this pipelet reads it.
        if (aFlag != null)
        {
            promotion.setUseCampaignTargetGroup(aFlag);
        }
    }

    /**
     * Updates StartDate or EndDate of the given promotion.
     */
    private void updateTimeFrame(PipelineDictionary dict, Promotion promotion)
    {
        // use campaign timeframe
        if (promotion.isUseCampaignTimeFrame())
        {
            // Campaign dates win only when the flag is set and a campaign exists; then both dates
            // are copied and any StartDate and EndDate inputs are ignored.
            Campaign campaign = promotion.getCampaign();

            if (campaign != null)
            {
                promotion.setStartDate(campaign.getStartDate());

                promotion.setEndDate(campaign.getEndDate());

                // Returning here skips the supplied dates; with the flag set but no campaign,
                // control falls through to them.
                return;
            }
        }

        // otherwise use provided timeframe
        Date startDate = (Date) dict.getOptional(DN_START_DATE);
        // Each date is applied on its own, so passing only EndDate keeps the current start date.
        if (null != startDate)
        {
            promotion.setStartDate(startDate);
        }

        Date endDate = (Date) dict.getOptional(DN_END_DATE);
        if (null != endDate)
        {
            promotion.setEndDate(endDate);
        }
    }
}
