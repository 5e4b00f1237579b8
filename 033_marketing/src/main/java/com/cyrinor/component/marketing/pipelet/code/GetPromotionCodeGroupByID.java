package com.cyrinor.component.marketing.pipelet.code;

import com.cyrinor.beehive.core.capi.app.AppContextUtil;
import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipeletExecutionException;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.component.marketing.capi.code.PromotionCodeGroup;
import com.cyrinor.component.marketing.capi.code.PromotionCodeGroupRepository;

/**
 * Retrieves a PromotionCodeGroup by its ID.
 */
public class GetPromotionCodeGroupByID extends Pipelet {
    /**
     * "GroupID" This ID is used to identify the PromotionCodeGroup
     */
    public static final String DN_ID = "GroupID";
    
    /**
     * "PromotionCodeGroup" The promotion code group loaded by this pipelet.
     */
    public static final String DN_PROMOTION_CODE_GROUP = "PromotionCodeGroup";
    
    /**
     * An optional input; when it is absent, the application's named "promotionCodeGroupRepository"
     * is used.
     */
    public static final String DN_PROMOTION_CODE_GROUP_REPOSITORY = "PromotionCodeGroupRepository";

    /**
     * Method invoked on each invocation of this pipelet
     * @param dict PipelineDictionary
     * @throws PipeletExecutionException
     */
    public int execute(PipelineDictionary dict) throws PipeletExecutionException {
        

        PromotionCodeGroupRepository promotionCodeGroupRepository = (PromotionCodeGroupRepository)dict.get(DN_PROMOTION_CODE_GROUP_REPOSITORY);
        if (promotionCodeGroupRepository == null) {
            promotionCodeGroupRepository = (PromotionCodeGroupRepository) AppContextUtil.getCurrentAppContext().getApp().getNamedObject("promotionCodeGroupRepository");
        }

        // getRequired enforces the ID. An ID with no matching group takes the error exit and
        // leaves the output unset.
        String id = (String) dict.getRequired(DN_ID);
        PromotionCodeGroup promoCodeGrp = promotionCodeGroupRepository.getPromotionCodeGroup(id);

        if (null == promoCodeGrp) {
            return PIPELET_ERROR;
        }

        dict.put(DN_PROMOTION_CODE_GROUP, promoCodeGrp);
        return PIPELET_NEXT;
    }
}
