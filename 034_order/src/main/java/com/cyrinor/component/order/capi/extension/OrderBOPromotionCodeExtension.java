package com.cyrinor.component.order.capi.extension;

import com.cyrinor.beehive.businessobject.capi.BusinessObjectExtension;
import com.cyrinor.component.order.capi.OrderBO;

/**
 * This extension is used to verify a complete order at once before submitting it. The extension marks all given
 * promotions as redeemed.
 *
 * @param <T>
 *            business object type
 *
 * @see OrderBO
 */
public interface OrderBOPromotionCodeExtension<T extends OrderBO> extends BusinessObjectExtension<T>
{
    /**
     * Extension ID constant
     */
    static final String EXTENSION_ID = "PromotionCode";

    /**
     * Marks the promotion codes of the order as used.
     *
     * @param customerId
     *            the customer id the order belongs to
     * @param username
     *            the username
     */
    void redeem(String customerId, String username);

    /**
     * Releases the promotion codes used by the given business object.
     */
    void releasePromotionCodes();
}
