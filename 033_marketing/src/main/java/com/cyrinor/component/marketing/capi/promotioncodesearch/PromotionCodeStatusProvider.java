package com.cyrinor.component.marketing.capi.promotioncodesearch;

import com.cyrinor.component.promotion.capi.PromotionBO;
import com.cyrinor.component.promotion.capi.PromotionCodeBO;
import com.cyrinor.component.user.capi.UserBO;

import java.util.Collection;

/**
 * Interface to get the information for a promotion code.
 */
public interface PromotionCodeStatusProvider
{

    /**
     * Returns information about the status of the promotion code - can also be used for multiple promotion codes. If
     * the parameter user is null, the current session user is used.
     *
     * @param promotionCodeBusinessObject
     *            the current used promotion code
     * @param user
     *            the user promotion code assigned
     * @param statusConfiguration
     *            the status configuration for checking the status with the engine
     * @return information about the status of the promotion code
     */
    PromotionCodeStatus getPromotionCodeStatus(PromotionCodeBO promotionCodeBusinessObject, UserBO user,
                    PromotionCodeStatusConfiguration statusConfiguration);

    /**
     * Returns an object with information about the customer for that the promotion
     * code is assigned.
     *
     * @param user the user.
     * @return an object with information about the customer for that the promotion
     */
    PromotionCodeUserInformation getPromotionCodeUserInformation(UserBO user);

    /**
     * Returns an object with information about the order where the promotion was redeemed.
     *
     * @param orderDocumentNo the order document no.
     * @param orderUUID the order uuid.
     * @return an object with information about the order where the promotion was redeemed
     */
    PromotionCodeOrderInformation getPromotionCodeOrderInformation(String orderDocumentNo, String orderUUID);


    /**
     * Returns an collection of status information about a promotion.
     *
     * @param promotionCodeBusinessObject
     *            the current used promotion code
     * @param user
     *            the user promotion code assigned
     * @param statusConfiguration
     *            the status configuration for checking the status with the engine
     * @return an collection of status information about a promotion
     */
    Collection<PromotionStatus> getPromotionStatuses(PromotionCodeBO promotionCodeBusinessObject, UserBO user,
                    PromotionCodeStatusConfiguration statusConfiguration);

    /**
     * Returns an object with information about a campaign. If the parameter user is not null,
     * the user will be filled in.
     *
     * @param promotionBusinessObject
     *            the current used promotion
     * @param user
     *            the user promotion code assigned
     * @param statusConfiguration
     *            the status configuration for checking the status with the engine
     * @return an object with information about status for a promotion campaign
     */
    CampaignStatus getCampaignStatus(PromotionBO promotionBusinessObject, UserBO user,
                    PromotionCodeStatusConfiguration statusConfiguration);

    /**
     * Returns an object with information about a bundle of promotion codes or single code.
     *
     * @param promotionCodeBusinessObject
     *            the current used promotion code
     * @param user
     *            the user promotion code assigned
     * @param statusConfiguration
     *            the status configuration for checking the status with the engine
     * @return an object with information about a bundle of promotion codes
     */
    PromotionCodeGroupStatus getPromotionCodeGroupStatus(PromotionCodeBO promotionCodeBusinessObject, UserBO user,
                    PromotionCodeStatusConfiguration statusConfiguration);
}
