/*
 * Resolves a catalog category by ID through the catalog manager and wraps it as a service type.
 * The wrapper reads its name and boolean attributes from that category each time they are asked
 * for. Every call builds a new wrapper, and an unknown ID gives null.
 */
package com.cyrinor.component.mvc.internal.inventory;

import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.xcs.capi.catalog.CatalogCategory;
import com.cyrinor.beehive.xcs.capi.catalog.CatalogMgr;
import com.cyrinor.component.mvc.capi.product.ServiceTypeBO;

/**
 * Makes the service types of the categories of the service type catalog.
 */
public final class ServiceTypeBOUtil
{
    /**
     * Private, so the class is used only through its static method.
     */
    private ServiceTypeBOUtil()
    {
    }

    /**
     * @return the service type of the category of that UUID, null if there is no such category
     */
    public static ServiceTypeBO getServiceTypeBO(String catalogCategoryUUID)
    {
        CatalogCategory category = NamingMgr.getManager(CatalogMgr.class).resolveCatalogCategoryFromID(catalogCategoryUUID);
        if (category == null)
        {
            // An unresolved ID gives null rather than an empty service type.
            return null;
        }
        return new ServiceTypeBO()
        {
            @Override
            public String getName()
            {
                return category.getName();
            }

            @Override
            public Boolean getBoolean(String attributeName)
            {
                Object value = category.getAttribute(attributeName);
                // Any non-null value is turned into a Boolean by its string form. "true" in any
                // case gives TRUE, while other values such as "yes" or 1 give FALSE, and a missing
                // attribute gives null.
                return value == null ? null : Boolean.valueOf(value.toString());
            }

            @Override
            public boolean isOrderableAsDependentOnly()
            {
                // A missing attribute and a false one both give false.
                return Boolean.TRUE.equals(getBoolean("OrderableAsDependentOnly"));
            }

            @Override
            public String toString()
            {
                return "ServiceType(" + getName() + ")";
            }
        };
    }
}
