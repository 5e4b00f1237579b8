package com.cyrinor.component.promotion.pipelet.promotion;

import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.component.promotion.capi.PromotionBO;
import com.cyrinor.component.promotion.capi.PromotionBORepository;

/**
 * Delete the given Promotion from the repository.
 */
public class DeletePromotionBO extends Pipelet
{
    /**
     * Key for the PromotionBORepository instance.
     */
    public static final String DN_PROMOTION_BOREPOSITORY = "PromotionBORepository";

    /**
     * Key for the promotion object to delete.
     */
    public static final String DN_PROMOTION = "Promotion";

    /**
     * Pipeline entry point
     */
    public int execute(PipelineDictionary dict)
    {
        // The promotion to delete is required; there is no error exit, so a failed delete can only
        // surface as an exception from the repository.
        PromotionBO promotionBO = (PromotionBO) dict.getRequired(DN_PROMOTION);

        PromotionBORepository promotionBORepository = (PromotionBORepository) dict.getRequired(DN_PROMOTION_BOREPOSITORY);

        // The repository's result is not checked, so this pipelet always continues with
        // PIPELET_NEXT once the call returns.
        promotionBORepository.deletePromotionBO(promotionBO);
        
        return PIPELET_NEXT;
    }
}
