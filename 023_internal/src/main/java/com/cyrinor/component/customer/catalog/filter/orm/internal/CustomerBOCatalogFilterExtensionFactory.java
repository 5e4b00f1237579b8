/*
 * Creates a new ORMCustomerBOCatalogFilterExtensionImpl for each CustomerBO, carrying the ID
 * below, and reports CustomerBO as the type it extends.
 */
package com.cyrinor.component.customer.catalog.filter.orm.internal;

import com.cyrinor.beehive.businessobject.capi.AbstractBusinessObjectExtensionFactory;
import com.cyrinor.beehive.businessobject.capi.BusinessObjectExtension;
import com.cyrinor.component.customer.capi.CustomerBO;

/**
 * Factory for creating CustomerBOCatalogFilterExtension.
 */
public class CustomerBOCatalogFilterExtensionFactory extends AbstractBusinessObjectExtensionFactory<CustomerBO>
{
    private static final Class<?> EXTENSION_CLASS = ORMCustomerBOCatalogFilterExtensionImpl.class;
    /**
     * The customer-segment factory uses the same ID; each factory targets a different extended
     * type.
     */
    private static final String EXTENSION_ID = "CatalogFilter";

    @Override
    public BusinessObjectExtension<CustomerBO> createExtension(CustomerBO customerBO)
    {
        // Fresh instance per call, so its lazily filled filter sets start empty.
        return new ORMCustomerBOCatalogFilterExtensionImpl(EXTENSION_ID, customerBO);
    }

    @Override
    public Class<CustomerBO> getExtendedType()
    {
        return CustomerBO.class;
    }
}
