package com.cyrinor.component.mvc.internal.filter;

import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.orm.capi.common.ORMObject;
import com.cyrinor.beehive.orm.capi.common.ORMObjectFactory;
import com.cyrinor.component.mvc.capi.filter.CatalogFilter;
import com.cyrinor.component.mvc.capi.filter.CatalogFilterMgr;

/**
 * The assignment of a user group (e.g. the consumer group of a customer segment) to a catalog filter; its domain is
 * the filter's.
 */
public class FilterGroupAssignmentPO extends ORMObject
{
    public FilterGroupAssignmentPO(ORMObjectFactory factory, FilterGroupAssignmentPOKey key)
    {
        super(factory, key);
    }

    public String getCatalogFilterID()
    {
        return (String)getAttributeValue("catalogFilterID");
    }

    public String getUserGroupID()
    {
        return (String)getAttributeValue("userGroupID");
    }

    public String getUserGroupDomainID()
    {
        return (String)getAttributeValue("userGroupDomainID");
    }

    /**
     * The filter's domain, which CatalogFilterMgr.bind sets. It can differ from the user group's
     * domain.
     */
    public String getDomainID()
    {
        return (String)getAttributeValue("domainID");
    }

    /** The catalog filter that the group is assigned to. */
    public CatalogFilter getCatalogFilter()
    {
        // Goes through CatalogFilterMgr.getCatalogFilter, which gives null when no filter has that
        // UUID.
        return NamingMgr.getManager(CatalogFilterMgr.class).getCatalogFilter(getCatalogFilterID());
    }
}
