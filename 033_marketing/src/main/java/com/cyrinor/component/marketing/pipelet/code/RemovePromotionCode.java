package com.cyrinor.component.marketing.pipelet.code;

import com.cyrinor.beehive.core.capi.app.AppContextUtil;
import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipeletExecutionException;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.component.marketing.capi.code.PromotionCode;
import com.cyrinor.component.marketing.capi.code.PromotionCodeRepository;

/**
 * This pipelet removes a promotion code from the PromotionCodeRepository
 */
public class RemovePromotionCode extends Pipelet
{
    /**
     * Promotion code to be removed.
     */
    public static final String DN_PROMOTION_CODE = "PromotionCode";

    /**
     * Promotion code repository to be used for removing the promotion code.
     */
    public static final String DN_PROMOTION_CODE_REPOSITORY = "PromotionCodeRepository";

    /**
     * default implementation of pipelet
     * 
     * @param dict current pipeline dictionary
     * @return return code
     */
    @Override
    public int execute(PipelineDictionary dict) throws PipeletExecutionException
    {
        // determining the promotion code repository
        PromotionCodeRepository promotionCodeRepository = (PromotionCodeRepository) dict.get(DN_PROMOTION_CODE_REPOSITORY);
        // When no repository is passed, the app's named object "promotionCodeRepository" is used,
        // so callers may leave this input out.
        if (promotionCodeRepository == null)
        {
            // The lookup result is not checked, so a missing named object fails later at the
            // removal call.
            promotionCodeRepository = (PromotionCodeRepository) AppContextUtil.getCurrentAppContext().getApp()
                            .getNamedObject("promotionCodeRepository");
        }

        // determining the promotion code
        PromotionCode promotionCode = (PromotionCode) dict.get(DN_PROMOTION_CODE);
        if (null == promotionCode)
        {
            throw new PipeletExecutionException("Mandatory input parameter 'PromotionCode' not available in "
                            + "pipeline dictionary.");
        }

        // The code is removed through the repository rather than directly, so repository-level
        // handling applies.
        promotionCodeRepository.removePromotionCode(promotionCode);

        return PIPELET_NEXT;
    }
}
