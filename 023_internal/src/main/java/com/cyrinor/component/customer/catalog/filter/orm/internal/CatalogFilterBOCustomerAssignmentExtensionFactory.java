/*
 * Builds the customer-assignment extension for catalog filter business objects: each
 * createExtension call wraps the given CatalogFilterBO in a new
 * ORMCatalogFilterBOCustomerAssignmentExtensionImpl tagged with the fixed ID, and getExtendedType
 * reports CatalogFilterBO as the type this factory serves.
 */
package com.cyrinor.component.customer.catalog.filter.orm.internal;

import com.cyrinor.beehive.businessobject.capi.AbstractBusinessObjectExtensionFactory;
import com.cyrinor.beehive.businessobject.capi.BusinessObjectExtension;
import com.cyrinor.component.mvc.capi.filter.CatalogFilterBO;

/**
 * Creates CatalogFilterBOCustomerAssignmentExtensions.
 */
public class CatalogFilterBOCustomerAssignmentExtensionFactory extends
                AbstractBusinessObjectExtensionFactory<CatalogFilterBO>
{
    private static final Class<?> EXTENSION_CLASS =
                    ORMCatalogFilterBOCustomerAssignmentExtensionImpl.class;
    /**
     * Identifier handed to every extension this factory creates.
     */
    private static final String EXTENSION_ID = "Customer";

    /**
     * @see com.cyrinor.beehive.businessobject.capi.BusinessObjectExtensionFactory#createExtension(com.cyrinor.beehive.businessobject.capi.BusinessObject)
     */
    @Override
    public BusinessObjectExtension<CatalogFilterBO> createExtension(CatalogFilterBO businessObject)
    {
        // A new instance per call; nothing is cached or shared between business objects.
        return new ORMCatalogFilterBOCustomerAssignmentExtensionImpl(EXTENSION_ID, businessObject);
    }

    /**
     * @see com.cyrinor.beehive.foundation.registry.Factory#getExtendedType()
     */
    public Class<CatalogFilterBO> getExtendedType()
    {
        return CatalogFilterBO.class;
    }
}
