package com.cyrinor.component.mvc.capi.impex.catalogfilter.extension;

import com.cyrinor.component.mvc.binding.impex.CatalogFilterType;
import com.cyrinor.component.mvc.internal.impex.ElementCatalogFilter;

/**
 * An extension of the content handler of the catalog filter import: adds what it reads of the XML catalog filter to
 * the import element (e.g. as extension elements).
 */
public interface CatalogFilterHandlerExtension
{
    /**
     * Called once per XML catalog filter, after the element's ID and import mode are set.
     */
    void transform(CatalogFilterType catalogFilterType, ElementCatalogFilter catalogFilter);
}
