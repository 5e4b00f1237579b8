package com.cyrinor.component.pricing.internal.pricelist;

import com.cyrinor.beehive.core.capi.common.Factory;
import com.cyrinor.beehive.core.capi.common.FinderException;
import com.cyrinor.beehive.orm.capi.common.FindMode;
import com.cyrinor.beehive.orm.capi.description.ClassDescription;
import com.cyrinor.beehive.orm.capi.engine.ORMEngine;

/**
 * The factory class for PriceListPOAttributeValuePO.
 */
public class PriceListPOAttributeValuePOFactory extends Factory

{
    /**
     * constant for the factory name
     */
    public static final String FACTORY_NAME = "com.cyrinor.component.pricing.internal.pricelist.PriceListPOAttributeValuePO";

    /**
     * Creates the factory.
     * 
     * @param engine
     *            the persistence engine for this factory
     * 
     * @param classDescription
     *            the class description for this factory
     */
    public PriceListPOAttributeValuePOFactory(ORMEngine engine,ClassDescription classDescription)
    {
        super(engine,classDescription);

        // lookup and store the attribute and relation descriptors to local variable
        // to speed up the access to the descriptor later (avoid lookup)

        PriceListPOAttributeValuePO.ownerRelation = classDescription.getRelationDescription("owner");

    }

    /**
     * Create a new PriceListPOAttributeValuePO object with the mandatory parameters
     */
    public PriceListPOAttributeValuePO create(java.lang.String name,java.lang.String localeID,int type,PriceListPO owner)
    {

        // A null owner fails here with a NullPointerException before any object is created.
        String ownerID = owner.getUUID();

        // create the primary key object
        PriceListPOAttributeValuePOKey key = new PriceListPOAttributeValuePOKey(
                        ownerID,name,localeID
        );
        // call the persistence manager to create the object
        PriceListPOAttributeValuePO instance = (PriceListPOAttributeValuePO) this.getEngine().getPersistenceManager().createObject(
                        key,this.getClassDescription()
        );

        // The type and owner are set with setAttributeValue and setRelatedObject directly, so no
        // onChange hooks run during creation.
        instance.setAttributeValue(
             PriceListPOAttributeValuePO.typeAttribute,
             new Integer(type)
        );
        instance.setRelatedObject(
             PriceListPOAttributeValuePO.ownerRelation,
             owner
        );

        // return the new object
        return instance;
    }

    /**
     * Removes a object of type PriceListPOAttributeValuePO identified by the primary key
     */
    public void remove(PriceListPOAttributeValuePOKey key)
    {
        PriceListPOAttributeValuePO object = getObjectByPrimaryKey(key); 
        // Removing a key that does not exist does nothing.
        if (object != null)
        {
            object.remove();
        }
    }

    /**
     * Finds a object of type PriceListPOAttributeValuePO by the object's primary key
     */
    public PriceListPOAttributeValuePO findByPrimaryKey(PriceListPOAttributeValuePOKey key)
       throws FinderException
    {
        return (PriceListPOAttributeValuePO) super.findByPrimaryKeyObject(key);
    }

    /**
     * Gets a object of type PriceListPOAttributeValuePO by the object's primary key
     */
    public PriceListPOAttributeValuePO getObjectByPrimaryKey(PriceListPOAttributeValuePOKey key)
    {
        return (PriceListPOAttributeValuePO) super.getObjectByPrimaryKeyObject(key);
    }

    /**
     * Finds a object of type PriceListPOAttributeValuePO by the object's primary key
     */
    public PriceListPOAttributeValuePO findByPrimaryKey(PriceListPOAttributeValuePOKey key,FindMode mode)
       throws FinderException
    {
        return (PriceListPOAttributeValuePO) super.findByPrimaryKeyObject(key,mode);
    }

    /**
     * Gets a object of type PriceListPOAttributeValuePO by the object's primary key
     */
    public PriceListPOAttributeValuePO getObjectByPrimaryKey(PriceListPOAttributeValuePOKey key,FindMode mode)
    {
        return (PriceListPOAttributeValuePO) super.getObjectByPrimaryKeyObject(key,mode);
    }

}
