package com.cyrinor.component.marketing.capi.promotioncodesearch;

import com.google.common.annotations.Beta;

import java.util.Collection;

/**
 * Interface to get the status for a promotion code.
 */
@Beta
public interface PromotionCodeStatus
{
    /**
     * Returns true if a single promotion code is redeemable.
     *
     * @return true if a single promotion code is redeemable
     */
    boolean isRedemptionStatus();

    /**
     * Returns true if a single promotion code is enabled.
     *
     * @return true if a single promotion code is enabled
     */
    boolean isEnabled();

    /**
     * Returns an object with information about the bundle of related promotion codes.
     *
     * @return an object with information about the bundle of related promotion codes
     */
    PromotionCodeGroupStatus getPromotionCodeGroupStatus();

    /**
     * Returns an collection of related promotion by promotion codes.
     *
     * @return an collection of related promotion by promotion codes
     */
    Collection<PromotionStatus> getPromotionStatusList();

    /**
     * Returns a single promotion code.
     *
     * @return returns a single promotion code
     */
    String getCode();

    /**
     * Returns true if this code is a singe promotion code.
     *
     * @return true if this code is a singe promotion code
     */
    boolean isSingleCode();

    /**
     * Returns true if a single promotion code is assigned via hard assignment or if one of related promotions is active.
     *
     * @return true if a single promotion code is assigned via hard assignment or if one of related promotions is active
     */
    boolean getStatus();

    /**
     * Returns true if a single promotion code is active.
     *
     * @return true if a single promotion code is active
     */
    boolean getTotalStatus();

    /**
     * Returns the number of reuses.
     *
     * @return the number of reuses
     */
    int getNumberOfReuses();

    /**
     * Returns true if the single promotion code can be reused unlimited.
     * 
     * @return true if the single promotion code can be reused unlimited
     */
    boolean isNumberOfReusesUnlimited();

    /**
     * Returns the number of redemptions of the current used promotion code.
     *
     * @return the number of redemptions of the current used promotion code
     */
    int getNumberOfRedemptions();

    /**
     * Returns true if a single promotion code is session based.
     *
     * @return true if a single promotion code is session based
     */
    boolean isSessionBased();

    /**
     * Returns the customer for that the promotion code is assigned.
     *
     * @return the customer for that the promotion code is assigned
     */
    PromotionCodeUserInformation getPromotionCodeUserInformation();

    /**
     * Returns the orders where the promotion was redeemed.
     *
     * @return the orders where the promotion was redeemed
     */
    Collection<PromotionCodeOrderInformation> getPromotionCodeOrderInformations();

}
