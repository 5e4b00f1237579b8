/*
 * Creates a customer's "Order" extension: every createExtension call builds a new
 * ORMCustomerBOOrderExtensionImpl for the given customer under the ID that
 * CustomerBOOrderExtension declares, and getExtendedType limits the factory to CustomerBO.
 */
package com.cyrinor.component.order.internal.orm;

import com.cyrinor.beehive.businessobject.capi.AbstractBusinessObjectExtensionFactory;
import com.cyrinor.beehive.businessobject.capi.BusinessObjectExtension;
import com.cyrinor.component.customer.capi.CustomerBO;
import com.cyrinor.component.order.capi.CustomerBOOrderExtension;

/**
 * Creates the orders of a customer (extension "Order").
 */
public class CustomerBOOrderExtensionFactory extends AbstractBusinessObjectExtensionFactory<CustomerBO>
{
    private static final Class<?> EXTENSION_CLASS = ORMCustomerBOOrderExtensionImpl.class;

    /**
     * Taken from the interface's constant, so a lookup of the extension by that ID finds what this
     * factory makes.
     */
    private static final String EXTENSION_ID = CustomerBOOrderExtension.EXTENSION_ID;

    @Override
    public BusinessObjectExtension<CustomerBO> createExtension(CustomerBO customer)
    {
        // Nothing is cached here; each call returns a new extension tied to this customer.
        return new ORMCustomerBOOrderExtensionImpl(EXTENSION_ID, customer);
    }

    @Override
    public Class<CustomerBO> getExtendedType()
    {
        return CustomerBO.class;
    }
}
