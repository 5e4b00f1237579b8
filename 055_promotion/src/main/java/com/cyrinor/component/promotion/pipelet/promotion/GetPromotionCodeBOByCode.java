/*
 * Pipeline step that looks up one promotion code object by its code string, using the repository
 * taken from the dictionary. On a match it stores the object under the PromotionCodeBO key and
 * continues; when nothing matches it takes the error exit and stores nothing.
 */
package com.cyrinor.component.promotion.pipelet.promotion;

import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipeletExecutionException;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.component.promotion.capi.PromotionCodeBO;
import com.cyrinor.component.promotion.capi.PromotionCodeBORepository;

public class GetPromotionCodeBOByCode extends Pipelet
{
    /**
     * key for the <code>PromotionCodeBORepository</code> instance
     */
    public static final String DN_PROMOTION_CODE_BOREPOSITORY = "PromotionCodeBORepository";

    /**
     * key for the promotion code to search for
     */
    public static final String DN_PROMOTION_CODE = "PromotionCode";

    /**
     * key for the promotion code (<code>PromotionCodeBO</code>) retrieved from the
     * repository
     */
    public static final String DN_PROMOTION_CODE_BO = "PromotionCodeBO";

    /**
     * Pipeline entry point.
     */
    @Override
    public int execute(PipelineDictionary dict) throws PipeletExecutionException
    {
        String promotionCode = (String) dict.getRequired(DN_PROMOTION_CODE);

        PromotionCodeBORepository promotionCodeBORepository = (PromotionCodeBORepository) dict.getRequired(DN_PROMOTION_CODE_BOREPOSITORY);

        PromotionCodeBO promotionCodeBO = promotionCodeBORepository.getPromotionCodeBOByCode(promotionCode);

        // A null result means no code matched. The output key is then not written, so any value an
        // earlier step left under PromotionCodeBO stays as it was.
        if (promotionCodeBO == null)
        {
            return PIPELET_ERROR;
        }
        else
        {
            dict.put(DN_PROMOTION_CODE_BO, promotionCodeBO);
            return PIPELET_NEXT;
        }
    }
}
