package com.cyrinor.component.mvc.capi.filter;

import com.cyrinor.beehive.businessobject.capi.BusinessObjectRepository;

/**
 * The catalog filters of a repository (repository extension "CatalogFilterBORepository").
 */
public interface CatalogFilterBORepository extends BusinessObjectRepository
{
    /** The catalog filter of that UUID in the repository, or null. */
    CatalogFilterBO getCatalogFilterBOByID(String catalogFilterID);
}
