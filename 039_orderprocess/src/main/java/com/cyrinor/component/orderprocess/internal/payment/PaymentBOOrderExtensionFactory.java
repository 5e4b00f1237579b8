/*
 * Supplies PaymentBOOrderExtensionImpl instances for PaymentBOImpl objects, each created with the
 * extension ID "Order". It applies only to payments that hold an order.
 */
package com.cyrinor.component.orderprocess.internal.payment;

import com.cyrinor.beehive.businessobject.capi.AbstractBusinessObjectExtensionFactory;
import com.cyrinor.beehive.businessobject.capi.BusinessObject;
import com.cyrinor.beehive.businessobject.capi.BusinessObjectExtension;

/**
 * Extension factory for {@code PaymentBOOrderExtension}s.
 */
public class PaymentBOOrderExtensionFactory extends AbstractBusinessObjectExtensionFactory<PaymentBOImpl> {

    private static final Class<?> EXTENSION_CLASS = PaymentBOOrderExtensionImpl.class;
    private static final String EXTENSION_ID = "Order";

    /**
     * {@inheritDoc}
     */
    @Override
    public BusinessObjectExtension<PaymentBOImpl> createExtension(PaymentBOImpl object) {
        return new PaymentBOOrderExtensionImpl(EXTENSION_ID, object);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Class<PaymentBOImpl> getExtendedType() {
        return PaymentBOImpl.class;
    }

    /**
     * {@inheritDoc}
     *
     * Additionally, only {@link PaymentBOImpl}s that hold an order BO return true.
     */
    @Override
    public boolean isApplicable(BusinessObject object) {
        if (super.isApplicable(object)) {
            PaymentBOImpl paymentBO = (PaymentBOImpl) object;
            // The cast relies on super.isApplicable having accepted the object. Basket-backed
            // payments, whose order is null, get no extension.
            return paymentBO.getOrder() != null;
        }
        return false;
    }

}
