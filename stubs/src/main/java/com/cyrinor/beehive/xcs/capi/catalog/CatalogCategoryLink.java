/* Stand-in of the host's typed link from one catalog category to another, owned by a domain, at a position
   among the links of its source (the stand-in's implementation: xcs.internal.catalog.CatalogCategoryLinkPO). */
package com.cyrinor.beehive.xcs.capi.catalog;

import com.cyrinor.beehive.core.capi.domain.PersistentObject;
import com.cyrinor.beehive.core.capi.util.Positionable;

public interface CatalogCategoryLink extends PersistentObject, Positionable
{
    CatalogCategory getSource();

    CatalogCategory getTarget();

    default CatalogCategory getTargetCategory()
    {
        return getTarget();
    }
    String getSourceCategoryID();

    /** The name of the link's type code (group CatalogCategoryLink). */
    String getTypeCode();
}
