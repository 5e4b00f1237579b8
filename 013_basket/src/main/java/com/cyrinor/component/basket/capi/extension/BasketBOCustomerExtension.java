package com.cyrinor.component.basket.capi.extension;

import com.cyrinor.beehive.businessobject.capi.BusinessObjectExtension;
import com.cyrinor.component.basket.capi.BasketBO;
import com.cyrinor.component.customer.capi.CustomerBO;

/**
 * BasketBOCustomerExtension provides access to the customer related things.
 */
public interface BasketBOCustomerExtension
                extends BusinessObjectExtension<BasketBO>
{
    /**
     * Extension id String to get the instance.
     */
    String EXTENSION_ID = "BasketCustomer";

    /**
     * Return the customer who is buying this basket.
     * 
     * @return the CustomerBO of the customer who is buying this basket
     */
    CustomerBO getBuyingCustomer();
}
