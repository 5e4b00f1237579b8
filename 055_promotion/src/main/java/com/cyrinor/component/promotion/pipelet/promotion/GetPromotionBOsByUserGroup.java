package com.cyrinor.component.promotion.pipelet.promotion;

import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.beehive.core.capi.user.UserGroup;
import com.cyrinor.component.promotion.capi.PromotionBO;
import com.cyrinor.component.promotion.capi.PromotionBORepository;

import java.util.Collection;

/**
 * Retrieves a collection of promotion objects from the repository that contain the given user group.
 */
public class GetPromotionBOsByUserGroup extends Pipelet
{
    /**
     * Key for the PromotionBORepository instance.
     */
    public static final String DN_PROMOTION_BOREPOSITORY = "PromotionBORepository";
    
    /**
     * Key for the user group to search for.
     */
    public static final String DN_USER_GROUP = "UserGroup";
    
    /**
     * Key for the promotion collection retrieved from the repository. 
     */
    public static final String DN_PROMOTIONS = "Promotions";

    /**
     * Pipeline entry point
     */
    public int execute(PipelineDictionary dict)
    {
        UserGroup userGroup = (UserGroup) dict.getRequired(DN_USER_GROUP);

        PromotionBORepository promotionBORepository = (PromotionBORepository) dict.getRequired(DN_PROMOTION_BOREPOSITORY);

        // A null collection is the only failure case; an empty collection means no promotion uses
        // the group and still counts as success.
        Collection<PromotionBO> promotionBOs = promotionBORepository.getPromotionBOsByUserGroup(userGroup);

        if (promotionBOs == null)
        {
            // The dictionary is left untouched on this error exit, so an earlier "Promotions"
            // value is not cleared.
            return PIPELET_ERROR;
        }
        dict.put(DN_PROMOTIONS, promotionBOs);

        return PIPELET_NEXT;
    }
}
