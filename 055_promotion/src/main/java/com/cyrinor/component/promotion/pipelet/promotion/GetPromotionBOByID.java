package com.cyrinor.component.promotion.pipelet.promotion;

import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.component.promotion.capi.PromotionBO;
import com.cyrinor.component.promotion.capi.PromotionBORepository;

/**
 * Retrieves a Promotion object from the repository based on the promotion ID. If no such Promotion
 * can be found, the pipelet returns with PIPELET_ERROR. For this reason, this pipelet is perfect to
 * check if there is already an Promotion with such an ID.
 */
public class GetPromotionBOByID extends Pipelet
{
    /**
     * Key for the PromotionBORepository instance. 
     */
    public static final String DN_PROMOTION_BOREPOSITORY = "PromotionBORepository";
    
    /**
     * Key for the promotion ID. 
     */
    public static final String DN_ID = "ID";

    /**
     * Key for the retrieved promotion.
     */
    public static final String DN_PROMOTION = "Promotion";

    /**
     * Pipeline entry point
     */
    public int execute(PipelineDictionary dict)
    {
        String id = (String) dict.getRequired(DN_ID);

        PromotionBORepository promotionBORepository = (PromotionBORepository) dict.getRequired(DN_PROMOTION_BOREPOSITORY);

        // A null result is not an exception here; it is the expected way to report an unknown ID,
        // and it leads to the error exit.
        PromotionBO promotionBO = promotionBORepository.getPromotionBOByID(id);

        if (promotionBO == null)
        {
            // The dictionary is left unchanged on error, so callers can use the error exit to
            // check whether an ID is still free before creating a promotion.
            return PIPELET_ERROR;
        }
        dict.put(DN_PROMOTION, promotionBO);

        return PIPELET_NEXT;
    }
}
