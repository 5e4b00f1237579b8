package com.cyrinor.component.marketing.pipelet.code;

import com.cyrinor.beehive.core.capi.app.AppContextUtil;
import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipeletExecutionException;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.component.marketing.capi.code.PromotionCode;
import com.cyrinor.component.marketing.capi.code.PromotionCodeRepository;

/**
 * Retrieves a PromotionCode from its code.
 *
 */
public class GetPromotionCodeByCode extends Pipelet {
    /**
     * "Code" This code is used to identify the PromotionCode
     */
    public static final String DN_CODE = "Code";


    /**
     * "PromotionCode" The promotion code loaded by this pipelet.
     */
    public static final String DN_PROMOTION_CODE = "PromotionCode";

    /**
     * An optional input; when it is absent, the application's named "promotionCodeRepository" is
     * used.
     */
    public static final String DN_PROMOTION_CODE_REPOSITORY = "PromotionCodeRepository";

    /**
     * Method invoked on each invocation of this pipelet
     * @param dict PipelineDictionary
     * @throws PipeletExecutionException
     */
    public int execute(PipelineDictionary dict) throws PipeletExecutionException {

        PromotionCodeRepository promotionCodeRepository = (PromotionCodeRepository)dict.get(DN_PROMOTION_CODE_REPOSITORY);
        if (promotionCodeRepository == null) {
            promotionCodeRepository = (PromotionCodeRepository) AppContextUtil.getCurrentAppContext().getApp().getNamedObject("promotionCodeRepository");
        }

        // getRequired enforces the input, so a missing code aborts the pipelet without reaching
        // the repository.
        String code = (String) dict.getRequired(DN_CODE);
        PromotionCode promotionCode = promotionCodeRepository.getPromotionCode(code);

        // An unknown code is a normal outcome and leaves the pipeline on the error exit, not
        // through an exception.
        if (promotionCode == null) {
            return PIPELET_ERROR;
        }
        
        dict.put(DN_PROMOTION_CODE, promotionCode);
        return PIPELET_NEXT;
    }
}
