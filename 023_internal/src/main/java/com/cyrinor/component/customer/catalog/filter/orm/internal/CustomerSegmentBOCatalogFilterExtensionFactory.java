/*
 * Creates a new ORMCustomerSegmentBOCatalogFilterExtensionImpl for each CustomerSegmentBO, with
 * the ID below, and names CustomerSegmentBO as the extended type.
 */
package com.cyrinor.component.customer.catalog.filter.orm.internal;

import com.cyrinor.beehive.businessobject.capi.AbstractBusinessObjectExtensionFactory;
import com.cyrinor.beehive.businessobject.capi.BusinessObjectExtension;
import com.cyrinor.component.customer.capi.CustomerSegmentBO;

/**
 * Factory for creating CustomerSegmentBOCatalogFilterExtension.
 */
public class CustomerSegmentBOCatalogFilterExtensionFactory extends AbstractBusinessObjectExtensionFactory<CustomerSegmentBO>
{
    private static final Class<?> EXTENSION_CLASS = ORMCustomerSegmentBOCatalogFilterExtensionImpl.class;
    /**
     * ORMCustomerBOCatalogFilterExtensionImpl looks up a segment's extension by this same string
     * when it collects implicitly assigned filters.
     */
    private static final String EXTENSION_ID = "CatalogFilter";

    @Override
    public BusinessObjectExtension<CustomerSegmentBO> createExtension(CustomerSegmentBO customerSegmentBO)
    {
        // One instance per call; the catalog filters it caches belong to that instance.
        return new ORMCustomerSegmentBOCatalogFilterExtensionImpl(EXTENSION_ID, customerSegmentBO);
    }

    @Override
    public Class<CustomerSegmentBO> getExtendedType()
    {
        return CustomerSegmentBO.class;
    }
}
