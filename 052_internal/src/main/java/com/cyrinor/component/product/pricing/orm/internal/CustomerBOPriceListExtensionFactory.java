/*
 * Creates the "PriceList" extension for customer business objects: each createExtension call
 * builds a new CustomerBOPriceListExtensionImpl bound to the given customer, and getExtendedType
 * tells the framework that this factory serves CustomerBO.
 */
package com.cyrinor.component.product.pricing.orm.internal;

import com.cyrinor.beehive.businessobject.capi.AbstractBusinessObjectExtensionFactory;
import com.cyrinor.beehive.businessobject.capi.BusinessObjectExtension;
import com.cyrinor.component.customer.capi.CustomerBO;

/**
 * Factory for <code>CustomerBOPriceListExtension</code>.
 *
 */
public class CustomerBOPriceListExtensionFactory extends AbstractBusinessObjectExtensionFactory<CustomerBO>
{
    private static final Class<?> EXTENSION_CLASS = CustomerBOPriceListExtensionImpl.class;
    private static final String EXTENSION_ID = "PriceList";

    @Override
    public BusinessObjectExtension<CustomerBO> createExtension(final CustomerBO object)
    {
        // Every call returns a fresh instance, so the lazily filled price list caches belong to
        // that single extension object.
        return new CustomerBOPriceListExtensionImpl(EXTENSION_ID, object);
    }

    @Override
    public Class<CustomerBO> getExtendedType()
    {
        return CustomerBO.class;
    }
}
