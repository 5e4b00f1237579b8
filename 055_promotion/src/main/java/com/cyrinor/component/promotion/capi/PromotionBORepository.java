package com.cyrinor.component.promotion.capi;

import com.cyrinor.beehive.businessobject.capi.BusinessObjectRepository;
import com.cyrinor.beehive.core.capi.common.CreateException;
import com.cyrinor.beehive.core.capi.user.UserGroup;
import com.cyrinor.component.promotion.capi.action.PromotionActionPriorityHandler;

import java.util.Collection;

/**
 * The promotion business object repository.
 */
public interface PromotionBORepository extends BusinessObjectRepository
{
    /**
     * Returns the promotion with the id.
     *
     * @param promotionID  The id of the promotion.
     * @return  The promotion with the id; otherwise null.
     */
    PromotionBO getPromotionBOByID(String promotionID);

    /**
     * Returns all promotions of the repository.
     *
     * @return  The promotions of the repository.
     */
    Collection<PromotionBO> getAllPromotionBOs();

    /**
     * Returns all promotions of the repository, which directly refer to the single code.
     *
     * @param code  The code of the promotion.
     * @return  The promotions with the code.
     */
    Collection<PromotionBO> getPromotionBOsBySingleCode(String code);

    /**
     * Returns all promotions of the repository, which are available for the user group
     * directly.
     *
     * @param userGroup  The user group.
     * @return  The promotions with the user group.
     */
    Collection<PromotionBO> getPromotionBOsByUserGroup(UserGroup userGroup);

    /**
     * Creates an empty promotion with the given name.
     *
     * @param promotionID  The id of the promotion.
     * @param creatorID  The name of the promotion's creator.
     * @throws CreateException  If an error occurs creating the business object.
     * @return  The new promotion business object.
     */
    PromotionBO createPromotionBO(String promotionID, String creatorID)
        throws CreateException;

    /**
     * Deletes the promotion with the given id if it exists.
     *
     * @param promotionID  The id of the promotion.
     */
    void deletePromotionBO(String promotionID);

    /**
     * Deletes the promotion.
     *
     * @param promotionBO  The promotion.
     */
    void deletePromotionBO(PromotionBO promotionBO);

    /**
     * Returns the associated PromotionActionPriorityHandler.
     *
     * @return The associated PromotionActionPriorityHandler.
     */
    PromotionActionPriorityHandler getPromotionActionPriorityHandler();

    /**
     * Returns all available promotion business object.
     *
     * @return  All available promotion business object.
     */
    Collection<PromotionBO> getAccessiblePromotionBOs();
}
