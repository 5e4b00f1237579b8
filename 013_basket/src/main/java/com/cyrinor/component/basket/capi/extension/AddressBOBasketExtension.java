package com.cyrinor.component.basket.capi.extension;

import com.cyrinor.beehive.businessobject.capi.BusinessObjectExtension;
import com.cyrinor.component.address.capi.AddressBO;
import com.cyrinor.component.basket.capi.BasketBO;

/**
 * Address scoped extension.
 */
public interface AddressBOBasketExtension
                extends BusinessObjectExtension<AddressBO>
{
    /**
     * Extension id String to get the instance.
     */
    String EXTENSION_ID = "Basket";

    /**
     * Return the basket that this address is associated with, if any. If multiple baskets are associated, return the
     * best applicable basket. The best applicable basket is either the non private basket, or if only private baskets
     * are associated the private basket with the latest persistenceCreationTime.
     *
     * @return BasketBO; may return null if no basket is associated
     */
    BasketBO getBasketBO();
}
