/* Stand-in of the host's audit reference to a catalog category: its name and the name of its catalog's domain
   ("<category name>@<domain name>"). */
package com.cyrinor.beehive.xcs.capi.auditing.refs;

import com.cyrinor.beehive.core.capi.domain.Domain;
import com.cyrinor.beehive.xcs.capi.catalog.CatalogCategory;
import com.cyrinor.component.auditing.capi.ref.AuditObjectRef;

public class AuditCatalogCategoryRef implements AuditObjectRef<CatalogCategory>
{
    private final String id;
    private final String name;
    private final String refString;

    public AuditCatalogCategoryRef(CatalogCategory category, Domain catalogDomain)
    {
        this.id = category.getUUID();
        this.name = category.getName();
        this.refString = name + "@" + catalogDomain.getDomainName();
    }

    /** The category's UUID. */
    public String getId()
    {
        return id;
    }

    public String getName()
    {
        return name;
    }

    @Override
    public String getRefString()
    {
        return refString;
    }

    @Override
    public boolean equals(Object o)
    {
        return o instanceof AuditCatalogCategoryRef && ((AuditCatalogCategoryRef)o).refString.equals(refString);
    }

    @Override
    public int hashCode()
    {
        return refString.hashCode();
    }

    @Override
    public String toString()
    {
        return "AuditCatalogCategoryRef(" + refString + ")";
    }
}
