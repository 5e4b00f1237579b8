/*
 * Creates, removes and looks up the attribute values that belong to a preview context. Each value
 * is keyed by its owner's UUID, a name and a locale ID. The constructor stores the "owner"
 * relation from the class description in a static field of PreviewContextPOAttributeValuePO, which
 * starts as null, so getOwner on any value depends on this factory having been built. create
 * builds the key from the owner, has the engine's persistence manager make the object, then sets
 * the type and links the owner. The lookups cast what the base factory returns to the value type.
 */
package com.cyrinor.component.preview.orm.internal.context;

import com.cyrinor.beehive.core.capi.common.Factory;
import com.cyrinor.beehive.core.capi.common.FinderException;
import com.cyrinor.beehive.orm.capi.common.FindMode;
import com.cyrinor.beehive.orm.capi.description.ClassDescription;
import com.cyrinor.beehive.orm.capi.engine.ORMEngine;

public class PreviewContextPOAttributeValuePOFactory extends Factory
{
    public static final String FACTORY_NAME = "com.cyrinor.component.preview.orm.internal.context.PreviewContextPOAttributeValuePO";


    /**
     * Constructor
     */
    public PreviewContextPOAttributeValuePOFactory(ORMEngine engine,ClassDescription classDescription)
    {
        super(engine, classDescription );

        PreviewContextPOAttributeValuePO.ownerRelation = classDescription.getRelationDescription("owner");
    }


    /**
     * Creates a new persistent object using the primary key fields
     */
    public PreviewContextPOAttributeValuePO create(String name, String localeID, int type,PreviewContextPO owner)
    {
        // The key takes the owner's UUID, not its id, so each value is tied to one context object.
        String ownerID = owner.getUUID();

        PreviewContextPOAttributeValuePOKey key = new PreviewContextPOAttributeValuePOKey(ownerID, name, localeID);
        PreviewContextPOAttributeValuePO instance = (PreviewContextPOAttributeValuePO)getEngine().getPersistenceManager().createObject(key, getClassDescription());

        // The int type is boxed to Integer for the generic attribute store. Type and owner are set
        // after creation because the key holds only the owner ID, name and locale.
        instance.setAttributeValue(PreviewContextPOAttributeValuePO.typeAttribute, Integer.valueOf(type));
        instance.setRelatedObject(PreviewContextPOAttributeValuePO.ownerRelation, owner);

        return instance;
    }


    /**
     * Removes an entry with the given key
     */
    public void remove(PreviewContextPOAttributeValuePOKey key)
    {
        // This looks up the object without a find mode. When the lookup yields null, nothing is
        // removed and no error is raised.
        PreviewContextPOAttributeValuePO object = getObjectByPrimaryKey(key);
        if (object != null)
        {
            object.remove();
        }
    }


    /**
     * Returns an object by primary key
     */
    public PreviewContextPOAttributeValuePO findByPrimaryKey(PreviewContextPOAttributeValuePOKey key) throws FinderException
    {
        // The find variants declare FinderException and the getObject variants do not. remove uses
        // a getObject variant and checks its result for null.
        return (PreviewContextPOAttributeValuePO)super.findByPrimaryKeyObject(key);
    }


    /**
     * Returns an object by primary key
     */
    public PreviewContextPOAttributeValuePO getObjectByPrimaryKey(PreviewContextPOAttributeValuePOKey key)
    {
        return (PreviewContextPOAttributeValuePO)super.getObjectByPrimaryKeyObject(key);
    }


    /**
     * Returns an object by primary key
     */
    public PreviewContextPOAttributeValuePO findByPrimaryKey(PreviewContextPOAttributeValuePOKey key, FindMode mode) throws FinderException
    {
        // The FindMode is passed to the base lookup unchanged.
        return (PreviewContextPOAttributeValuePO)super.findByPrimaryKeyObject(key,mode);
    }


    /**
     * Returns an object by primary key
     */
    public PreviewContextPOAttributeValuePO getObjectByPrimaryKey(PreviewContextPOAttributeValuePOKey key, FindMode mode)
    {
        return (PreviewContextPOAttributeValuePO)super.getObjectByPrimaryKeyObject(key,mode);
    }

}
