/* Stand-in of the host's persistent catalog category: its name and domain are attributes. */
package com.cyrinor.beehive.xcs.internal.catalog;

import com.cyrinor.beehive.core.capi.domain.ExtensibleObjectPO;
import com.cyrinor.beehive.orm.capi.common.ORMObjectFactory;
import com.cyrinor.beehive.orm.capi.description.AttributeDescription;
import com.cyrinor.beehive.xcs.capi.catalog.CatalogCategory;

public class CatalogCategoryPO extends ExtensibleObjectPO implements CatalogCategory
{
    static AttributeDescription nameAttribute;

    public CatalogCategoryPO(ORMObjectFactory factory, CatalogCategoryPOKey key)
    {
        super(factory, key);
    }

    @Override
    public String getName()
    {
        return (String)getAttributeValue(nameAttribute);
    }

    @Override
    public String toString()
    {
        return "CatalogCategory(" + getName() + ")";
    }
}
