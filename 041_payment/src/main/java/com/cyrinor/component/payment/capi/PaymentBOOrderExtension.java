package com.cyrinor.component.payment.capi;

import com.cyrinor.beehive.businessobject.capi.BusinessObjectExtension;
import com.cyrinor.component.order.capi.OrderBO;

/**
 * BusinessObjectExtension that must be implemented for all Payment business objects who can be connected to a Order business object.
 *
 * @param <P> generic
 */
public interface PaymentBOOrderExtension<P extends PaymentBO> extends BusinessObjectExtension<P>
{
    /**
     * String constant for the Order extension ID
     */
    String EXTENSION_ID = "Order";

    /**
     * Gets the order business object that the payment is associated to
     *
     * @return the order business object
     */
    OrderBO getOrder();
}
