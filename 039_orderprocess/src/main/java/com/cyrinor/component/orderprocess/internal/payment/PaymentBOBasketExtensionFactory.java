/*
 * Creates the "Basket" extension for PaymentBOImpl objects that reference a basket. isApplicable
 * first applies the superclass check, then casts and requires a non-null basket. createExtension
 * wraps the payment in PaymentBOBasketExtensionImpl, whose getBasket reads the basket directly
 * from the payment.
 */
package com.cyrinor.component.orderprocess.internal.payment;

import com.cyrinor.beehive.businessobject.capi.AbstractBusinessObjectExtensionFactory;
import com.cyrinor.beehive.businessobject.capi.BusinessObject;
import com.cyrinor.beehive.businessobject.capi.BusinessObjectExtension;

/**
 * ORM extension factory for {@code PaymentBOBasketExtension}s.
 */
public class PaymentBOBasketExtensionFactory extends AbstractBusinessObjectExtensionFactory<PaymentBOImpl>
{
    /**
     * Extension ID of the payment extension.
     */
    private static final String EXTENSION_ID = "Basket";

    /**
     * The extension implementing the "basket" part of payment backed by the ORM.
     */
    private static final Class<?> EXTENSION_CLASS = PaymentBOBasketExtensionImpl.class;

    @Override
    public BusinessObjectExtension<PaymentBOImpl> createExtension(PaymentBOImpl object)
    {
        // A new extension object is created for each call, bound to the given payment.
        return new PaymentBOBasketExtensionImpl(EXTENSION_ID, object);
    }

    @Override
    public Class<PaymentBOImpl> getExtendedType()
    {
        return PaymentBOImpl.class;
    }

    @Override
    public boolean isApplicable(BusinessObject object)
    {
        // The superclass check runs before the cast, so the cast to PaymentBOImpl only runs when
        // that check passes.
        if (super.isApplicable(object))
        {
            PaymentBOImpl paymentBO = (PaymentBOImpl) object;

            // Payments without a basket get no extension, so looking up PaymentBOBasketExtension
            // on them finds nothing.
            return paymentBO.getBasket() != null;
        }
        else
        {
            return false;
        }
    }
}
