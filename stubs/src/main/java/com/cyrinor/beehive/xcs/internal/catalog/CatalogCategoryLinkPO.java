/* Stand-in of the host's persistent link between catalog categories: its domain, type code (the number of a
   type code of the group CatalogCategoryLink), source and target category and position are attributes. */
package com.cyrinor.beehive.xcs.internal.catalog;

import com.cyrinor.beehive.core.capi.domain.PersistentObjectPO;
import com.cyrinor.beehive.core.capi.domain.PersistentObjectPOKey;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.orm.capi.common.ORMObjectFactory;
import com.cyrinor.beehive.orm.capi.description.AttributeDescription;
import com.cyrinor.beehive.xcs.capi.catalog.CatalogCategory;
import com.cyrinor.beehive.xcs.capi.catalog.CatalogCategoryLink;
import com.cyrinor.component.foundation.capi.typecode.TypeCodeDefinition;
import com.cyrinor.component.foundation.capi.typecode.TypeCodeRegistry;

public class CatalogCategoryLinkPO extends PersistentObjectPO implements CatalogCategoryLink
{
    public static final AttributeDescription sourceCategoryIDAttribute = new AttributeDescription("sourceCategoryID");
    public static final AttributeDescription targetCategoryIDAttribute = new AttributeDescription("targetCategoryID");
    public static final AttributeDescription typeCodeIntegerAttribute = new AttributeDescription("typeCode");
    public static final AttributeDescription positionAttribute = new AttributeDescription("position");

    public CatalogCategoryLinkPO(ORMObjectFactory factory, PersistentObjectPOKey key)
    {
        super(factory, key);
    }

    private CatalogCategory category(AttributeDescription attribute)
    {
        String uuid = (String)getAttributeValue(attribute);
        return uuid == null ? null
                        : NamingMgr.getInstance().lookupFactory(CatalogCategoryPO.class).getObjectByPrimaryKeyObject(new CatalogCategoryPOKey(uuid));
    }

    @Override
    public CatalogCategory getSource()
    {
        return category(sourceCategoryIDAttribute);
    }

    @Override
    public CatalogCategory getTarget()
    {
        return category(targetCategoryIDAttribute);
    }

    @Override
    public String getSourceCategoryID()
    {
        return (String)getAttributeValue(sourceCategoryIDAttribute);
    }

    public int getTypeCodeInteger()
    {
        return (Integer)getAttributeValue(typeCodeIntegerAttribute);
    }

    @Override
    public String getTypeCode()
    {
        for (TypeCodeDefinition definition : NamingMgr.getManager(TypeCodeRegistry.class).getTypeCodeDefinitions("CatalogCategoryLink"))
        {
            if (definition.getTypeCode() == getTypeCodeInteger())
            {
                return definition.getName();
            }
        }
        return null;
    }

    @Override
    public double getPosition()
    {
        Number position = (Number)getAttributeValue(positionAttribute);
        return position == null ? 0 : position.doubleValue();
    }

    @Override
    public void setPosition(double position)
    {
        setAttributeValue(positionAttribute, position);
    }

    @Override
    public String toString()
    {
        return "CatalogCategoryLink(" + getSourceCategoryID() + ">" + getAttributeValue(targetCategoryIDAttribute) + "@"
                        + getAttributeValue(typeCodeIntegerAttribute) + ")";
    }
}
