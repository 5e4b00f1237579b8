package com.cyrinor.component.payment.capi;

import com.cyrinor.component.basket.capi.BasketBO;
import com.cyrinor.component.user.capi.UserBO;

/**
 * Definition of the Interface for payment extension which should be checked for the applicability to different objects like a user or basket.
 */
public interface PaymentServiceBOApplicabilityHandler
{
    /**
     * Returns the name of this applicability handler.
     *
     * @return the name of this applicability handler.
     */
    public String getName();

    /**
     * Checks if the current PaymentServiceBOExtension object is applicable for the given basket.<br/>
     * The method will be called always if it is not overwritten in extension.
     *
     * @param basketBO
     * @param paymentServiceBO
     *
     * @return true if the object is applicable for given basket. Otherwise false.
     */
    public default boolean isApplicable(BasketBO basketBO, PaymentServiceBO paymentServiceBO)
    {
        // Returns true by default, so a handler that only restricts users never rejects any
        // basket. Override only the variant that matters.
        return true;
    }

    /**
     * Checks if the given User is applicable for the current PaymentServiceBOExtension.
     * The method will be called always if it is not overwritten in extension.
     *
     * @param userBO
     * @param paymentServiceBO
     *
     * @return true if the object is applicable for given user. Otherwise false.
     */
    public default boolean isApplicable(UserBO userBO, PaymentServiceBO paymentServiceBO)
    {
        // Returns true by default, so a handler that only restricts baskets accepts every user.
        return true;
    }
}
