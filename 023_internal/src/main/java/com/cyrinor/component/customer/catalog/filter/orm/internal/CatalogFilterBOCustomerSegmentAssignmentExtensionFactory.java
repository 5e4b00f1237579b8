/*
 * Builds the customer-segment assignment extension for catalog filter business objects:
 * createExtension wraps the given CatalogFilterBO in a fresh
 * ORMCatalogFilterBOCustomerSegmentAssignmentExtensionImpl carrying the fixed ID, and
 * getExtendedType names CatalogFilterBO as the extended type.
 */
package com.cyrinor.component.customer.catalog.filter.orm.internal;

import com.cyrinor.beehive.businessobject.capi.AbstractBusinessObjectExtensionFactory;
import com.cyrinor.beehive.businessobject.capi.BusinessObjectExtension;
import com.cyrinor.component.mvc.capi.filter.CatalogFilterBO;

/**
 * Creates CatalogFilterBOCustomerSegmentAssignmentExtensions.
 */
public class CatalogFilterBOCustomerSegmentAssignmentExtensionFactory extends
                AbstractBusinessObjectExtensionFactory<CatalogFilterBO>
{
    private static final Class<?> EXTENSION_CLASS =
                    ORMCatalogFilterBOCustomerSegmentAssignmentExtensionImpl.class;
    /**
     * Extension ID handed to each created extension.
     */
    private static final String EXTENSION_ID = "CustomerSegment";

    /**
     * @see com.cyrinor.beehive.businessobject.capi.BusinessObjectExtensionFactory#createExtension(com.cyrinor.beehive.businessobject.capi.BusinessObject)
     */
    @Override
    public BusinessObjectExtension<CatalogFilterBO> createExtension(CatalogFilterBO businessObject)
    {
        // Each call yields a separate instance, so the segment set that the extension caches lives
        // only as long as that instance.
        return new ORMCatalogFilterBOCustomerSegmentAssignmentExtensionImpl(
                                EXTENSION_ID, businessObject);
    }

    /**
     * @see com.cyrinor.beehive.foundation.registry.Factory#getExtendedType()
     */
    public Class<CatalogFilterBO> getExtendedType()
    {
        return CatalogFilterBO.class;
    }
}
