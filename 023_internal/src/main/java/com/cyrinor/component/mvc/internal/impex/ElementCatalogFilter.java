package com.cyrinor.component.mvc.internal.impex;

import com.cyrinor.beehive.core.capi.impex.ExtensibleElementBusinessObject;
import com.cyrinor.component.mvc.capi.filter.CatalogFilter;

/**
 * The import element of a catalog filter: its ID, its persistent filter (once found or written) and the ID of its
 * target group; the import's extensions add extension elements (e.g. the customers it is assigned to).
 */
public class ElementCatalogFilter extends ExtensibleElementBusinessObject
{
    private String id;
    /**
     * Set by the validator: the existing filter's target group ID, or the element's UUID for a new
     * filter.
     */
    private String targetGroupID;
    /**
     * Null until the validator finds the filter or the ORM bulker writes it. The SQL loader bulker
     * skips elements where it stays null.
     */
    private CatalogFilter catalogFilter;

    public String getID()
    {
        return id;
    }

    public void setID(String id)
    {
        this.id = id;
    }

    public String getTargetGroupID()
    {
        return targetGroupID;
    }

    public void setTargetGroupID(String targetGroupID)
    {
        this.targetGroupID = targetGroupID;
    }

    public CatalogFilter getCatalogFilter()
    {
        return catalogFilter;
    }

    public void setCatalogFilter(CatalogFilter catalogFilter)
    {
        this.catalogFilter = catalogFilter;
    }
}
