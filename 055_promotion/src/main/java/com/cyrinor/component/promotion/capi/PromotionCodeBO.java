package com.cyrinor.component.promotion.capi;

import com.cyrinor.beehive.businessobject.capi.BusinessObject;
import com.cyrinor.component.user.capi.UserBO;

import java.util.Collection;

/**
 * The promotion code business object.
 *
 */
public interface PromotionCodeBO extends BusinessObject
{
    /**
     * Returns the correspond promotion code group.
     *
     * @return   The correspond promotion code group.
     */
    PromotionCodeGroupBO getPromotionCodeGroupBO();

    /**
     * Returns all promotions of the repository, which are directly assigned to this promotion
     * code.
     *
     * @return  The promotions of the promotion code.
     */
    Collection<PromotionBO> getAssignedPromotionBOs();

    /**
     * Returns the code string of the promotion code.
     *
     * @return The code string.
     */
    String getCode();

    /**
     * Returns whether this promotion code is a single code or not.
     *
     * @return True, if single code, otherwise false.
     */
    boolean isSingleCode();

    /**
     * Returns if the promotion code can be redeemed by any user.
     *
     * @return  True if the promotion code can be redeemed by any user; otherwise false.
     */
    boolean canBeRedeemed();

    /**
     * Returns if the promotion code can be redeemed by the user.
     *
     * @param user user business object
     * @return True if the promotion code can be redeemed by the user; otherwise false.
     */
    boolean canBeRedeemed(UserBO user);

    /**
     * Returns if the promotion code is accessible in the current context.
     *
     * @return true if accessible otherwise false.
     */
    boolean isAccessible();

    /**
     * Returns, if promotion code is activated.
     * @return  true if activated otherwise false.
     */
    boolean isActive();


    /**
     * Updates the status of the promotion code. If the overall number of redemptions or the
     * number of redemptions by the user reached the limit the current status is an invalid one.
     *
     * @param user possible user business object
     */
    void updateStatus(UserBO user);

    /**
     * Returns the overall number of redemptions of the promotion code.
     * It can be configured via sites by promotion code group.
     *
     * @return  The overall number of redemptions of the promotion code.
     */
    int getNumberOfReuses();

    /**
     * Returns if the number of redemptions of the promotion code is unlimited.
     * It can be configured via sites by promotion code group.
     *
     * @return  True if the number of redemptions of the promotion code is unlimited; otherwise false.
     */
    default boolean isNumberOfReusesUnlimited()
    {
        // Zero is the sentinel for "no overall limit", so a group configured with 0 reuses is
        // unlimited, not blocked; any positive count is a real cap. A negative value is not
        // treated as unlimited here and falls through to false.
        if (this.getNumberOfReuses() == 0)
        {
            // Callers checking redemption limits should test this before comparing
            // getNumberOfRedemptions() against getNumberOfReuses(), otherwise every code with a
            // zero limit would look exhausted after its first use.
            return true;
        }

        // Example: getNumberOfReuses() of 5 returns false, and the code stays redeemable until
        // five redemptions are counted across all customers.
        return false;
    }

    /**
     * Returns the number of redemptions of the promotion code by one customer.
     * It can be configured via sites by promotion code group.
     *
     * @return  The number of redemptions of the promotion code by one customer.
     */
    int getNumberOfReusesPerCustomer();

    /**
     * Returns if the number of redemptions of the promotion code by one customer is unlimited.
     * It can be configured via sites by promotion code group.
     *
     * @return  True if the number of redemptions of the promotion code by one customer is unlimited; otherwise false.
     */
    default boolean isNumberOfReusesPerCustomerUnlimited()
    {
        // Same zero sentinel as the overall limit, applied per customer: 0 means one customer may
        // redeem the code any number of times.
        if (this.getNumberOfReusesPerCustomer() == 0)
        {
            // The per-customer and overall limits are independent, so a code can be unlimited per
            // customer yet still capped overall, or the reverse.
            return true;
        }

        // Example: a value of 1 returns false and allows each customer a single redemption,
        // compared against getNumberOfRedemptionsByUserBO(user).
        return false;
    }

    /**
     * Returns the number of redemptions of the promotion code by all customers.
     *
     * @return  The number of redemptions of the promotion code by all customers.
     */
    int getNumberOfRedemptions();

    /**
     * Returns the number of redemptions of the promotion code by the user.
     *
     * @param user user business object, can be null
     * @return  The number of redemptions of the promotion code by the user.
     */
    int getNumberOfRedemptionsByUserBO(UserBO user);
}
