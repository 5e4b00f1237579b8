/*
 * Persistent image set definition that reads its ID from the persistent object's attribute named
 * ID; factory and key go unchanged to the superclass.
 */
package com.cyrinor.component.image.internal.orm;

import com.cyrinor.beehive.core.capi.domain.PersistentObjectPO;
import com.cyrinor.beehive.core.capi.domain.PersistentObjectPOKey;
import com.cyrinor.beehive.orm.capi.common.ORMObjectFactory;

/**
 * The persistent image set definition: its ID and domain are attributes.
 */
public class ImageSetDefinitionPO extends PersistentObjectPO implements ImageSetDefinition
{
    public ImageSetDefinitionPO(ORMObjectFactory factory, PersistentObjectPOKey key)
    {
        super(factory, key);
    }

    @Override
    public String getID()
    {
        return (String)getAttributeValueByName("ID");
    }

    @Override
    public String toString()
    {
        // With no ID attribute set, the text reads ImageSetDefinition(null).
        return "ImageSetDefinition(" + getID() + ")";
    }
}
