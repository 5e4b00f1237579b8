package com.cyrinor.component.promotion.capi;

import com.cyrinor.beehive.businessobject.capi.BusinessObjectRepository;

/**
 * The promotion code group business object repository.
 *
 */
public interface PromotionCodeGroupBORepository extends BusinessObjectRepository
{
    /**
     * Repository extension id.
     */
    String EXTENSION_ID = "PromotionCodeGroupBORepository";

    /**
     * Returns the promotion code group with the id.
     *
     * @param promotionCodeGroupID  The id of the promotion code group.
     * @return  The promotion code group with the id; otherwise null.
     */
    PromotionCodeGroupBO getPromotionCodeGroupBOByID(String promotionCodeGroupID);

    /**
     * Creates an empty promotion code group with the given id.
     *
     * @param promotionCodeGroupID  The id of the promotion code group.
     * @return  The new promotions code business object.
     */
    PromotionCodeGroupBO createPromotionCodeGroupBO(String promotionCodeGroupID);
}
