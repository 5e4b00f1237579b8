package com.cyrinor.component.marketing.internal.promotion;

import com.cyrinor.beehive.core.capi.domain.AbstractPersistentObjectBOExtension;
import com.cyrinor.beehive.core.capi.domain.PersistentObjectBOExtension;
import com.cyrinor.component.marketing.capi.campaign.Campaign;
import com.cyrinor.component.marketing.capi.campaign.CampaignBO;
import com.cyrinor.component.marketing.capi.campaign.CampaignBORepository;
import com.cyrinor.component.marketing.capi.promotion.PromotionBOCampaignExtension;
import com.cyrinor.component.marketing.capi.rebate.Promotion;
import com.cyrinor.component.marketing.internal.rebate.PromotionPO;
import com.cyrinor.component.promotion.capi.PromotionBO;
import com.cyrinor.component.repository.capi.BusinessObjectRepositoryContext;

/**
 * Implementation for the extension for the {@link BusinessObject} {@link PromotionBO}.
 */
public class PromotionBOCampaignExtensionImpl extends AbstractPersistentObjectBOExtension<PromotionBO>
        implements PromotionBOCampaignExtension {

    /**
     * Creates the extension for the PromotionBO with the specified extension ID.
     * 
     * @param extensionID
     *            the extension ID of the new extension.
     * @param extendedObject
     *            the extended business object.
     */
    public PromotionBOCampaignExtensionImpl(String extensionID, PromotionBO extendedObject) {
        super(extensionID, extendedObject);
    }

    /**
     * (non-Javadoc).
     * 
     * @see com.cyrinor.component.marketing.capi.promotion.PromotionBOCampaignExtension#getCampaignBO()
     */
    @Override
    public CampaignBO getCampaignBO() {
        // The repository context must be present even when the promotion has no campaign, because
        // the lookup comes before the null check.
        BusinessObjectRepositoryContext boRepositoryContext = (BusinessObjectRepositoryContext) getContext()
                        .getVariable("CurrentBusinessObjectRepositoryContext");
        CampaignBORepository campaignBORepository = (CampaignBORepository) boRepositoryContext
                        .getRepository("CampaignBORepository");

        // The extended promotion's persistent object must be a Promotion for this cast.
        Promotion promotionPO = (Promotion) getPersistentObject();

        Campaign campaignPO = promotionPO.getCampaign();
        // No campaign gives null without querying the repository; otherwise the campaign is loaded
        // by the PO's UUID.
        return ((campaignPO == null) ? null : campaignBORepository.getCampaignBOByID(campaignPO.getUUID()));
    }

    /**
     * (non-Javadoc).
     * 
     * @see com.cyrinor.component.marketing.capi.promotion.PromotionBOCampaignExtension#setCampaignBO(com.cyrinor.component.marketing.capi.campaign.CampaignBO)
     * @deprecated Use assignCampaign(CampaignBO) method instead.
     */
    @Override
    @Deprecated
    public void setCampaignBO(CampaignBO campaign) {
        Campaign campaignPO = null;
        // A null campaign leaves campaignPO null, which clears the promotion's campaign.
        if (campaign != null) {
            // A non-null campaign must carry a PersistentObjectBOExtension holding a Campaign.
            PersistentObjectBOExtension poExtension = (PersistentObjectBOExtension) campaign
                            .getExtension(PersistentObjectBOExtension.class);
            campaignPO = (Campaign) poExtension.getPersistentObject();
        }

        Promotion promotionPO = (Promotion) getPersistentObject();
        promotionPO.setCampaign(campaignPO);
    }

    /**
     * (non-Javadoc).
     * 
     * @see com.cyrinor.component.marketing.capi.promotion.PromotionBOCampaignExtension#assignCampaign(com.cyrinor.component.marketing.capi.campaign.CampaignBO)
     */
    @Override
    public void assignCampaign(CampaignBO campaignBO) {
        // Delegates to the deprecated setter, so both methods behave the same, including clearing
        // on null.
        setCampaignBO(campaignBO);
    }

    /**
     * (non-Javadoc).
     * 
     * @see com.cyrinor.component.marketing.capi.promotion.PromotionBOCampaignExtension#useCampaignTimeFrame
     */
    @Override
    public boolean useCampaignTimeFrame() {
        Promotion promotionPO = (Promotion) getPersistentObject();
        return promotionPO.isUseCampaignTimeFrame();
    }

    /**
     * Checks whether promotion is using target groups of assigned campaign
     * 
     * @return true if promotion is acessed by campaign's target group
     */
    @Override
    public boolean useCampaignTargetGroups() {
        // Here the persistent object must be a PromotionPO, not just a Promotion, or the cast
        // fails.
        PromotionPO promotionPO = (PromotionPO) getPersistentObject();
        return promotionPO.isUseCampaignTargetGroup();
    }
}
