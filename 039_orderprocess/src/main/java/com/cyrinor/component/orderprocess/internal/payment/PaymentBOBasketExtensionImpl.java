package com.cyrinor.component.orderprocess.internal.payment;

import com.cyrinor.beehive.businessobject.capi.AbstractBusinessObjectExtension;
import com.cyrinor.component.basket.capi.BasketBO;
import com.cyrinor.component.payment.capi.PaymentBOBasketExtension;

/**
 * ORM extension implementation, representing the "basket" part of a payment.
 */
public class PaymentBOBasketExtensionImpl extends AbstractBusinessObjectExtension<PaymentBOImpl> implements
                PaymentBOBasketExtension<PaymentBOImpl>
{
    /**
     * Constructs a new {@link PaymentBOBasketExtensionImpl} using the specified parameters.
     * 
     * @param extensionID the extension ID
     * @param extendedObject the extended business object
     */
    public PaymentBOBasketExtensionImpl(String extensionID, PaymentBOImpl extendedObject)
    {
        super(extensionID, extendedObject);
    }

    /**
     * Delegates to the payment each time, so the extension never holds a stale basket reference.
     */
    @Override
    public BasketBO getBasket()
    {
        return getExtendedObject().getBasket();
    }

}
