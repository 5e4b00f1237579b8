package com.cyrinor.component.promotion.pipelet.promotion;

import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.component.promotion.capi.PromotionBO;
import com.cyrinor.component.promotion.capi.PromotionBORepository;

import java.util.Collection;

/**
 * Retrieves a collection of promotion objects from the repository that contain the given single code.
 */
public class GetPromotionBOsBySingleCode extends Pipelet
{
    /**
     * Key for the PromotionBORepository instance.
     */
    public static final String DN_PROMOTION_BOREPOSITORY = "PromotionBORepository";
    
    /**
     * Key for the single code to search for.
     */
    public static final String DN_SINGLECODE = "SingleCode";
    
    /**
     * Key for the promotion collection retrieved from the repository. 
     */
    public static final String DN_PROMOTIONS = "Promotions";

    /**
     * Pipeline entry point
     */
    public int execute(PipelineDictionary dict)
    {
        String singleCode = (String) dict.getRequired(DN_SINGLECODE);

        PromotionBORepository promotionBORepository = (PromotionBORepository) dict.getRequired(DN_PROMOTION_BOREPOSITORY);

        // A null collection is the only failure case; an empty one is stored and the pipelet
        // continues with PIPELET_NEXT.
        Collection<PromotionBO> promotionBOs = promotionBORepository.getPromotionBOsBySingleCode(singleCode);

        if (promotionBOs == null)
        {
            // Nothing is written to "Promotions" on error, so a value left there by an earlier
            // step remains visible.
            return PIPELET_ERROR;
        }
        dict.put(DN_PROMOTIONS, promotionBOs);

        return PIPELET_NEXT;
    }
}
