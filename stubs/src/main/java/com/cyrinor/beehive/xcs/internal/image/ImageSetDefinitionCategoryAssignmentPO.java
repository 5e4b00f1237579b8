/* Stand-in of the host's persistent assignment of an image set definition to a catalog category: its domain,
   the category's UUID (catalogCategoryUUID) and the definition's (imageSetDefinitionUUID) are attributes; the
   definition itself is kept with it. */
package com.cyrinor.beehive.xcs.internal.image;

import com.cyrinor.beehive.core.capi.domain.PersistentObjectPO;
import com.cyrinor.beehive.core.capi.domain.PersistentObjectPOKey;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.orm.capi.common.ORMObjectFactory;
import com.cyrinor.beehive.orm.capi.description.AttributeDescription;
import com.cyrinor.beehive.xcs.capi.catalog.CatalogCategory;
import com.cyrinor.beehive.xcs.capi.catalog.CatalogMgr;
import com.cyrinor.component.image.internal.orm.ImageSetDefinition;

public class ImageSetDefinitionCategoryAssignmentPO extends PersistentObjectPO implements ImageSetDefinitionCategoryAssignment
{
    public ImageSetDefinitionCategoryAssignmentPO(ORMObjectFactory factory, PersistentObjectPOKey key)
    {
        super(factory, key);
    }

    @Override
    public CatalogCategory getCatalogCategory()
    {
        return NamingMgr.getManager(CatalogMgr.class).resolveCatalogCategoryFromID((String)getAttributeValueByName("catalogCategoryUUID"));
    }

    @Override
    public void setCatalogCategory(CatalogCategory category)
    {
        setAttributeValue(new AttributeDescription("catalogCategoryUUID"), category.getUUID());
    }

    @Override
    public ImageSetDefinition getImageSetDefinition()
    {
        return (ImageSetDefinition)getAttributeValueByName("imageSetDefinition");
    }

    @Override
    public void setImageSetDefinition(ImageSetDefinition definition)
    {
        setAttributeValue(new AttributeDescription("imageSetDefinitionUUID"), definition.getUUID());
        setAttributeValue(new AttributeDescription("imageSetDefinition"), definition);
    }
}
