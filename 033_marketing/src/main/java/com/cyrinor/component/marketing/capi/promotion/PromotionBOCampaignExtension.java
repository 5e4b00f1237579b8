package com.cyrinor.component.marketing.capi.promotion;

import com.cyrinor.beehive.businessobject.capi.BusinessObjectExtension;
import com.cyrinor.component.marketing.capi.campaign.CampaignBO;
import com.cyrinor.component.promotion.capi.PromotionBO;

/**
 * Get the campaign of the PromotionBO
 */
public interface PromotionBOCampaignExtension extends BusinessObjectExtension<PromotionBO>
{
    /**
     * The identifier of this PromotionBO extension. Code that fetches the extension by ID must use
     * exactly this string, so renaming it breaks those lookups. Use assignCampaign rather than
     * setCampaignBO when linking a campaign.
     */
    static final String EXTENSION_ID = "Campaign";

    /**
     * Get the campaing attached to the promotion (if any)
     *
     * @return CampaignBO the campaign or null
     */
    CampaignBO getCampaignBO();

    /**
     * @deprecated use method assignCampaign to be sure that PromotionBO and CampaignBO assignments have the same
     *             evaluation date.
     * @param campaignBO
     */
    @Deprecated
    void setCampaignBO(CampaignBO campaignBO);

    /**
     * Assigns the given campaign to the promotion.
     *
     * @param campaignBO
     */
    void assignCampaign(CampaignBO campaignBO);

    /**
     *
     * @return <code>true</code> if the domain preferences of the domain to which the campaign is assigned define that
     *         the time frame of the campaign should be used for the promotion, <code>false</code> if this check should
     *         be omitted.
     */
    boolean useCampaignTimeFrame();

    /**
     *
     * @return <code>true</code> if the domain preferences of the domain to which the campaign is assigned define that
     *         the target groups of the campaign should be used for the promotion, <code>false</code> if this check
     *         should be omitted.
     */
    boolean useCampaignTargetGroups();

}
