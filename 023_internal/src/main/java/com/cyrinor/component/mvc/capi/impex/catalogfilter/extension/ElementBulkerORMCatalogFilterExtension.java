package com.cyrinor.component.mvc.capi.impex.catalogfilter.extension;

import com.cyrinor.beehive.core.capi.common.SystemException;
import com.cyrinor.beehive.core.capi.impex.Controller;
import com.cyrinor.component.mvc.internal.impex.ElementCatalogFilter;

/**
 * An extension of the ORM bulker of the catalog filter import: prepared for the run, then writes its extension
 * elements of each catalog filter element once the filter is written.
 */
public interface ElementBulkerORMCatalogFilterExtension
{
    /**
     * Every extension is prepared even after another fails. Any false fails the preparation.
     */
    boolean prepare(Controller controller);

    /**
     * Called only for flagged elements, after their filter exists. A SystemException leaves the
     * element unbulked.
     */
    void bulk(ElementCatalogFilter catalogFilterElement) throws SystemException;
}
