package com.cyrinor.component.basket.capi.extension;

import com.cyrinor.beehive.businessobject.capi.BusinessObjectExtension;
import com.cyrinor.component.basket.capi.BasketProductLineItemBO;
import com.cyrinor.component.basket.capi.BasketShippingMethodBO;
import com.cyrinor.component.shipping_data.capi.shippingmethod.ShippingMethod;

/**
 * Extend shipping behavior for product line items.
 */
public interface BasketProductLineItemBOShippingMethodExtension
                extends BusinessObjectExtension<BasketProductLineItemBO>
{
    /**
     * Extension id String to get the instance.
     */
    String EXTENSION_ID = "Shipping";

    /**
     * Returns the shipping method.
     * 
     * @return shipping method
     * @deprecated use of ShippingMethod is deprecated, use getShippingMethodBO() instead
     */
    @Deprecated
    ShippingMethod getShippingMethod();

    /**
     * Sets the shipping method.
     * 
     * @param shippingMethod
     */
    void setShippingMethod(ShippingMethod shippingMethod);

    /**
     * Returns the shipping method. For old carts (upgrade) NULL is returned.
     * 
     * @return shipping method bo
     * @deprecated use getShippingMethodBO() instead
     */
    @Deprecated
    BasketShippingMethodBO getBasketShippingMethodBO();

    /**
     * Returns the used shipping method.
     * 
     * @return shipping method bo
     */
    BasketShippingMethodBO getShippingMethodBO();
}
