/* Stand-in of the host's catalog category: a category of a catalog in a domain, known by its name there, with
   custom attributes; products are assigned to it (Product.addCatalogCategory). */
package com.cyrinor.beehive.xcs.capi.catalog;

import com.cyrinor.beehive.core.capi.domain.ExtensibleObject;

public interface CatalogCategory extends ExtensibleObject
{
    String getName();
}
