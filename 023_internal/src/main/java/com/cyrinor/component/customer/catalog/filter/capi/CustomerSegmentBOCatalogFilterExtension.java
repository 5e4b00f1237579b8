package com.cyrinor.component.customer.catalog.filter.capi;

import com.cyrinor.beehive.businessobject.capi.BusinessObjectExtension;
import com.cyrinor.component.customer.capi.CustomerSegmentBO;
import com.cyrinor.component.mvc.capi.filter.CatalogFilterBO;

import java.util.Collection;

/**
 * The catalog filters of a customer segment (extension "CatalogFilter" of customer segments).
 */
public interface CustomerSegmentBOCatalogFilterExtension extends BusinessObjectExtension<CustomerSegmentBO>
{
    /**
     * Read only from the segment side; there is no assign method here.
     */
    Collection<CatalogFilterBO> getCatalogFilterBOs();
}
