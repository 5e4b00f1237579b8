/*
 * Pipeline step that takes the promotion repository from the dictionary, asks it for all
 * promotions, and stores the result under the Promotions key. It takes the error exit when the
 * repository returns null.
 */
package com.cyrinor.component.promotion.pipelet.promotion;

import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.component.promotion.capi.PromotionBO;
import com.cyrinor.component.promotion.capi.PromotionBORepository;

import java.util.Collection;

/**
 * Retrieves Promotions from the repository.
 */
public class GetAllPromotionBOs extends Pipelet
{
    /**
     * Key for the PromotionBORepository instance.
     */
    public static final String DN_PROMOTION_BOREPOSITORY = "PromotionBORepository";
    
    /**
     * Key for the promotions (<code>Collection</code>) retrieved from the repository.
     */
    public static final String DN_PROMOTIONS = "Promotions"; 

    /**
     * Pipeline entry point
     */
    public int execute(PipelineDictionary dict)
    {
        PromotionBORepository promotionBORepository = (PromotionBORepository) dict.getRequired(DN_PROMOTION_BOREPOSITORY);

        Collection<PromotionBO> promotions = promotionBORepository.getAllPromotionBOs();

        // Only a null result takes the error exit. An empty collection is still stored and the
        // pipelet continues on the next exit.
        if (promotions == null)
        {
            return PIPELET_ERROR;
        }
        dict.put(DN_PROMOTIONS, promotions);

        return PIPELET_NEXT;
    }
}
