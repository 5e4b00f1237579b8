/*
 * Picks a PromotionCodeGroupRepository and stores an iterator of promotion code groups under
 * PromotionCodeGroups. A repository passed in the dictionary is preferred; otherwise the
 * application's named object "promotionCodeGroupRepository" is used. With no Promotion in the
 * dictionary every group is returned, otherwise only the groups of that promotion's UUID. Every
 * path returns PIPELET_NEXT, so an empty result is not reported as an error.
 */
package com.cyrinor.component.marketing.pipelet.code;

import com.cyrinor.beehive.core.capi.app.AppContextUtil;
import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipeletExecutionException;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.component.marketing.capi.code.PromotionCodeGroupRepository;
import com.cyrinor.component.marketing.capi.rebate.Promotion;

import java.util.Iterator;

/**
 * Retrieves all promotioncodegroups, or those of a given promotion.
 *
 */
public class GetPromotionCodeGroups extends Pipelet {
	
	/**
     * Pipeline dictionary name (in, optional): <i>Promotion</i>.<br>
     */
    public static final String DN_PROMOTION = "Promotion";
    
    /**
     * Pipeline dictionary name (out, mandatory): <i>PromotionCodeGroups</i>.<br>
     */
    public static final String DN_PROMOTION_CODE_GROUPS = "PromotionCodeGroups";
    
    /**
     * Pipeline dictionary name (in, optional): <i>PromotionCodeGroupRepository</i>.<br>
     */
    public static final String DN_PROMOTION_CODE_GROUP_REPOSITORY =  "PromotionCodeGroupRepository";
	
	/**
	 * @see com.cyrinor.beehive.core.capi.pipeline.Pipelet#execute(PipelineDictionary)
	 */
	public int execute(PipelineDictionary dict) throws PipeletExecutionException {
		// A repository given in the dictionary takes precedence, and the application lookup below
		// runs only when none was passed.
		PromotionCodeGroupRepository promotionCodeGroupRepository = (PromotionCodeGroupRepository)dict.get(DN_PROMOTION_CODE_GROUP_REPOSITORY);
        if (promotionCodeGroupRepository == null) {
            promotionCodeGroupRepository = (PromotionCodeGroupRepository) AppContextUtil.getCurrentAppContext().getApp().getNamedObject("promotionCodeGroupRepository");
        }
        
        // Promotion is optional: null selects all groups, and any other value restricts the result
        // to groups looked up by its UUID.
        Promotion promotion = (Promotion)dict.get(DN_PROMOTION);
        
        Iterator groups = null;        
        if(null == promotion){
        	groups = promotionCodeGroupRepository.getAllPromotionCodeGroups();
        } else {
            groups = promotionCodeGroupRepository.getPromotionCodeGroupsByPromotion(promotion.getUUID());    	
        }
        // The iterator is stored exactly as the repository returned it, whichever branch produced
        // it.
        dict.put(DN_PROMOTION_CODE_GROUPS, groups);
		return PIPELET_NEXT;
	}
}
