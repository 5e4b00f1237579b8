package com.cyrinor.component.payment.capi;

import com.cyrinor.beehive.businessobject.capi.BusinessObjectExtension;
import com.cyrinor.component.basket.capi.BasketBO;

/**
 * BusinessObjectExtension that must be implemented for all Payment business objects who can be connected to a Basket business object.
 *
 * @param <P> generic
 */
public interface PaymentBOBasketExtension<P extends PaymentBO> extends BusinessObjectExtension<P>
{
    /**
     * String constant for the Basket extension ID
     */
    String EXTENSION_ID = "Basket";

    /**
     * Gets the basket business object that the payment is related to
     *
     * @return the basket business object
     */
    BasketBO getBasket();
}
