package com.cyrinor.component.customer.catalog.filter.capi;

import com.cyrinor.beehive.businessobject.capi.BusinessObjectExtension;
import com.cyrinor.component.customer.capi.CustomerBO;
import com.cyrinor.component.mvc.capi.filter.CatalogFilterBO;

import java.util.Collection;

/**
 * The catalog filters of a customer (extension "CatalogFilter" of customers): those assigned to it and those of
 * its segments.
 */
public interface CustomerBOCatalogFilterExtension extends BusinessObjectExtension<CustomerBO>
{
    /**
     * Per the type comment, both the explicit and the implicit filters.
     */
    Collection<CatalogFilterBO> getCatalogFilterBOs();

    Collection<CatalogFilterBO> getExplicitCatalogFilterBOs();

    /**
     * Filters reached through the customer's segments.
     */
    Collection<CatalogFilterBO> getImplicitCatalogFilterBOs();
}
