package com.cyrinor.component.promotion.capi;

import com.cyrinor.beehive.businessobject.capi.BusinessObjectRepository;

/**
 * The promotion code business object repository.
 *
 */
public interface PromotionCodeBORepository extends BusinessObjectRepository
{
    /**
     * Repository extension id.
     */
    String EXTENSION_ID = "PromotionCodeBORepository";

    /**
     * Returns the promotion code with the code.
     *
     * @param code  The code of the promotion code.
     * @return  The promotion code with the code; otherwise null.
     */
    PromotionCodeBO getPromotionCodeBOByCode(String code);

    /**
     * Creates an empty promotion code with the given code.
     *
     * @param code  The code of the promotion code.
     * @param promotionCodeGroupBO  The promotion code group.
     * @return  The new promotions code business object.
     */
    PromotionCodeBO createPromotionCodeBO(String code, PromotionCodeGroupBO promotionCodeGroupBO);
}
