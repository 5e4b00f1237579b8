package com.cyrinor.component.marketing.internal.rebate;

import com.cyrinor.beehive.core.capi.common.Factory;
import com.cyrinor.beehive.core.capi.common.FinderException;
import com.cyrinor.beehive.orm.capi.common.FindMode;
import com.cyrinor.beehive.orm.capi.description.ClassDescription;
import com.cyrinor.beehive.orm.capi.engine.ORMEngine;

/**
 * <odoc>
 * <concept>ORM</concept>
 * This is the factory implementation for the attribute values of RebatePO.
 * </odoc>
 */
public class RebatePOAttributeValuePOFactory extends Factory
{
    /**
     * <odoc>
     * <concept>ORM</concept>
     * The constant that represents name of this factory.
     * </odoc>
     */
    public static final String FACTORY_NAME = "com.cyrinor.component.marketing.internal.rebate.RebatePOAttributeValuePO";

    /**
     * <odoc>
     * <concept>ORM</concept>
     * Creates new instance of RebatePOAttributeValuePOFactory for given
     * persistent engine instance and class description.
     * </odoc>
     */
    public RebatePOAttributeValuePOFactory(ORMEngine engine, ClassDescription classDescription)
    {
        // Building the factory publishes the relation descriptor into a static field, so the PO's
        // relation access only works after this factory exists.
        super(engine, classDescription);
      
        // extract references to the descriptors for object relations,
        // they will be used in code to optmize access to relations
        RebatePOAttributeValuePO.ownerRelation = classDescription.getRelationDescription("owner");
    }

    /**
     * <odoc>
     * <concept>ORM</concept>
     * Creates new object instance with given primary key attributes.
     * </odoc>
     */
    public RebatePOAttributeValuePO create(String name, String localeID, int type, RebatePO owner)
    {
        // A null owner throws NullPointerException here. The owner UUID becomes part of the key,
        // so one owner cannot hold two values that share the same name and locale.
        String ownerID = owner.getUUID();
        RebatePOAttributeValuePOKey key = new RebatePOAttributeValuePOKey (ownerID, name, localeID);
        RebatePOAttributeValuePO instance = (RebatePOAttributeValuePO)getEngine().getPersistenceManager().createObject(key, getClassDescription());
        // The type is set before the owner is linked, right after the object is created, so both
        // are in place before the instance is returned.
        instance.setAttributeValue( RebatePOAttributeValuePO.typeAttribute, Integer.valueOf(type));       
        instance.setRelatedObject(RebatePOAttributeValuePO.ownerRelation, owner);
        return instance;
    }
    
    /**
     * <odoc>
     * <concept>ORM</concept>
     * Removes an object with given primary key. If such object does not exists
     * then do nothing.
     * </odoc>
     */
    public void remove(RebatePOAttributeValuePOKey key)
    {
        // Removal is lenient: a missing key is skipped without error, unlike findByPrimaryKey,
        // which throws FinderException.
        RebatePOAttributeValuePO object = getObjectByPrimaryKey(key);
        if (object != null)
        {
            object.remove();
        }
    }
    
    /**
     * <odoc>
     * <concept>ORM</concept>
     * Returns the object associated with given primary key.
     * If object with given primary key is not found the FinderException
     * is thrown.
     * </odoc>
     */
    public RebatePOAttributeValuePO findByPrimaryKey(RebatePOAttributeValuePOKey key) throws FinderException
    {
        return (RebatePOAttributeValuePO)super.findByPrimaryKeyObject(key);
    }
    
    /**
     * <odoc>
     * <concept>ORM</concept>
     * Returns the object associated with given primary key.
     * </odoc>
     */
    public RebatePOAttributeValuePO getObjectByPrimaryKey(RebatePOAttributeValuePOKey key)
    {
        // Returns the object, or whatever the inherited lookup gives back when nothing matches,
        // rather than throwing FinderException.
        return (RebatePOAttributeValuePO)super.getObjectByPrimaryKeyObject(key);
    }
    
    /**
     * <odoc>
     * <concept>ORM</concept>
     * Returns the object (in desired mode) associated with given primary key.
     * If object with given primary key is not found the FinderException
     * is thrown.
     * </odoc>
     */
    public RebatePOAttributeValuePO findByPrimaryKey(RebatePOAttributeValuePOKey key, FindMode mode) throws FinderException
    {
        return (RebatePOAttributeValuePO)super.findByPrimaryKeyObject(key, mode);
    }
    
    /**
     * <odoc>
     * <concept>ORM</concept>
     * Returns the object (in desired mode) associated with given primary key.
     * </odoc>
     */
    public RebatePOAttributeValuePO getObjectByPrimaryKey(RebatePOAttributeValuePOKey key, FindMode mode)
    {
        return (RebatePOAttributeValuePO)super.getObjectByPrimaryKeyObject(key, mode);
    }
}
