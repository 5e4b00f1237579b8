package com.cyrinor.component.basket.internal.extension;

import com.cyrinor.beehive.businessobject.capi.AbstractBusinessObjectExtension;
import com.cyrinor.component.basket.capi.BasketBO;
import com.cyrinor.component.basket.capi.extension.BasketBOCustomerExtension;
import com.cyrinor.component.customer.capi.CustomerBO;

/**
 * Implementation of the extension for the customer of a basket: the customer of the basket's user.
 */
public class ORMBasketBOCustomerExtensionImpl extends AbstractBusinessObjectExtension<BasketBO>
                implements BasketBOCustomerExtension
{
    public ORMBasketBOCustomerExtensionImpl(String extensionID, BasketBO ebo)
    {
        super(extensionID, ebo);
    }

    /**
     * Resolved through the basket's user on every call. A basket without a user, or a user without
     * a customer extension, gives null.
     */
    @Override
    public CustomerBO getBuyingCustomer()
    {
        return getExtendedObject().getCustomerBO();
    }
}
