package com.cyrinor.component.mvc.capi.filter;

import com.cyrinor.beehive.businessobject.capi.BusinessObject;

/**
 * The business object of a catalog filter; its extension "PersistentObjectBOExtension" gives the filter.
 */
public interface CatalogFilterBO extends BusinessObject
{
}
