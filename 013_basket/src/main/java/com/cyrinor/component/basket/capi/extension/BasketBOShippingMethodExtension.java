package com.cyrinor.component.basket.capi.extension;

import com.cyrinor.beehive.businessobject.capi.BusinessObjectExtension;
import com.cyrinor.component.basket.capi.BasketBO;
import com.cyrinor.component.basket.capi.BasketShippingMethodBO;
import com.cyrinor.component.shipping_data.capi.shippingmethod.ShippingMethod;

/**
 * Extension to retrieve information related to the shipping method associated to a BasketBO.
 */
public interface BasketBOShippingMethodExtension
                extends BusinessObjectExtension<BasketBO>
{
    /**
     * Extension id String to get the instance.
     */
    String EXTENSION_ID = "ShippingMethod";

    /**
     * Returns the common shipping method containing the name and shippingCosts. This shipping method can be
     * used for the whole basket because it is common to all contained shipping buckets. It can also be obtained
     * via initial shipping buckets.
     * 
     * @return shippingMethod the shipping method
     */
    BasketShippingMethodBO getCommonShippingMethod();

    /**
     * Sets the shipping method for the whole basket. It therefore automatically modifies the Basket and needs to be called
     * within an open transaction.
     * 
     * @param shippingMethod the new shipping method.
     */
    void setCommonShippingMethod(ShippingMethod shippingMethod);
}
