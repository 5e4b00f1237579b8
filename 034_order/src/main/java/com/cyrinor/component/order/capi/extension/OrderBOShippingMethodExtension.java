package com.cyrinor.component.order.capi.extension;

import com.cyrinor.beehive.businessobject.capi.BusinessObjectExtension;
import com.cyrinor.component.order.capi.OrderBO;
import com.cyrinor.component.order.capi.OrderShippingMethodBO;

/**
 * This extension of an order provides a method to determine the shipping method when all line items have the same
 * shipping method set.
 *
 * @param <T>
 *            the basic business interface of the extension
 */
public interface OrderBOShippingMethodExtension<T extends OrderBO> extends BusinessObjectExtension<T>
{
    /**
     * Extension ID constant
     */
    static final String EXTENSION_ID = "ShippingMethod";

    /**
     * Determine the shipment method that might be set for all line items.
     *
     * @return OrderShippingMethodBO
     */
    public abstract OrderShippingMethodBO getCommonShippingMethod();

}
