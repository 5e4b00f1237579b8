/* Stand-in of the host's persistent catalog category: its name and domain are attributes; its custom attribute
   values are read by name (and locale). */
package com.cyrinor.beehive.xcs.internal.catalog;

import com.cyrinor.beehive.core.capi.domain.AttributeValue;
import com.cyrinor.beehive.core.capi.domain.ExtensibleObjectPO;
import com.cyrinor.beehive.core.capi.localization.LocaleInformation;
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
    public boolean isAttributeLocalized(String name)
    {
        for (java.util.Iterator<AttributeValue> it = createAttributeValuesIterator(name); it.hasNext();)
        {
            if (it.next().isLocalized())
            {
                return true;
            }
        }
        return false;
    }

    @Override
    public AttributeValue getAttributeValue(String name)
    {
        return getAttributeValue(name, null);
    }

    @Override
    public AttributeValue getAttributeValue(String name, LocaleInformation locale)
    {
        Object value = getObject(name, locale);
        return value == null ? null : AttributeValue.of(name, locale == null ? "" : locale.getLocaleID(), value);
    }

    @Override
    public String toString()
    {
        return "CatalogCategory(" + getName() + ")";
    }
}
