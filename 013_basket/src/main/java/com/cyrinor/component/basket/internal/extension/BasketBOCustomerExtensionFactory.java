/*
 * Creates, for each basket it is given, an extension that hands out the basket's customer, under
 * the ID that BasketBOCustomerExtension declares.
 */
package com.cyrinor.component.basket.internal.extension;

import com.cyrinor.beehive.businessobject.capi.BusinessObjectExtension;
import com.cyrinor.beehive.core.capi.domain.AbstractPersistentObjectBOExtensionFactory;
import com.cyrinor.component.basket.capi.BasketBO;
import com.cyrinor.component.basket.capi.extension.BasketBOCustomerExtension;

/**
 * Creates the customer extension of baskets (extension "BasketCustomer").
 */
public class BasketBOCustomerExtensionFactory extends AbstractPersistentObjectBOExtensionFactory<BasketBO>
{
    private static final String EXTENSION_ID = BasketBOCustomerExtension.EXTENSION_ID;

    @Override
    public BusinessObjectExtension<BasketBO> createExtension(BasketBO bo)
    {
        // Each call builds a new extension around the given basket; the customer is looked up only
        // when it is asked for.
        return new ORMBasketBOCustomerExtensionImpl(EXTENSION_ID, bo);
    }

    public Class<BasketBO> getExtendedType()
    {
        return BasketBO.class;
    }
}
