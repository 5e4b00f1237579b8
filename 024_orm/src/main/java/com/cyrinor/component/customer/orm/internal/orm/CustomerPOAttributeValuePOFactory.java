package com.cyrinor.component.customer.orm.internal.orm;

import com.cyrinor.beehive.core.capi.common.Factory;
import com.cyrinor.beehive.core.capi.common.FinderException;
import com.cyrinor.beehive.orm.capi.common.FindMode;
import com.cyrinor.beehive.orm.capi.description.ClassDescription;
import com.cyrinor.beehive.orm.capi.engine.ORMEngine;

/**
 * Factory for CustomerPOAttributeValuePO objects; building it also fills the static relation
 * description used by the persistent class.
 */
public class CustomerPOAttributeValuePOFactory extends Factory

{
    /**
     * Field <code> FACTORY_NAME</code> with factory name for this factory.
     */
    public static final String FACTORY_NAME = "com.cyrinor.component.customer.orm.internal.orm.CustomerPOAttributeValuePO";

    /**
     * Constructor.
     * 
     * @param engine ORMEngine
     */
    public CustomerPOAttributeValuePOFactory(ORMEngine engine, ClassDescription classDescription)
    {
        super(engine, classDescription);

        // cache description elements
        CustomerPOAttributeValuePO.ownerRelation = classDescription.getRelationDescription("owner");
    }

    /**
     * Create a new com.cyrinor.component.customer.orm.internal.orm.CustomerPOAttributeValuePO object.
     * 
     * @param name The attribute name
     * @param localeID The locale id
     * @param type The attribute type
     * @param owner The attribute owner
     * @return com.cyrinor.component.customer.orm.internal.orm.CustomerPOAttributeValuePO
     */
    public CustomerPOAttributeValuePO create(String name, String localeID, int type, CustomerPO owner)
    {
        // The owner must not be null; its UUID becomes part of the new value's primary key.
        String ownerID = owner.getUUID();
        // Owner UUID, name and locale ID together form the primary key, so a second create with
        // the same three values targets the same key.
        CustomerPOAttributeValuePOKey key = new CustomerPOAttributeValuePOKey(ownerID, name, localeID);
        CustomerPOAttributeValuePO instance = (CustomerPOAttributeValuePO) getEngine().getPersistenceManager().createObject(key,
                                                     getClassDescription());
        // The int type is boxed before being stored as the type attribute.
        instance.setAttributeValue(CustomerPOAttributeValuePO.typeAttribute, new Integer(type));
        instance.setRelatedObject(CustomerPOAttributeValuePO.ownerRelation, owner);
        return instance;
    }

    /**
     * Remove object by primary key.
     * 
     * @param key com.cyrinor.component.customer.orm.internal.orm.CustomerPOAttributeValuePOKey
     */
    public void remove(CustomerPOAttributeValuePOKey key)
    {
        // Removing a key with no stored object does nothing rather than failing.
        CustomerPOAttributeValuePO object = getObjectByPrimaryKey(key);

        if (object != null)
        {
            object.remove();
        }
    }

    /**
     * Find object by primary key, which must exist in the database.
     * 
     * @param key com.cyrinor.component.customer.orm.internal.orm.CustomerPOAttributeValuePOKey
     * @return CustomerPOAttributeValuePO
     * @throws FinderException
     */
    public CustomerPOAttributeValuePO findByPrimaryKey(CustomerPOAttributeValuePOKey key)
    throws FinderException
    {
        return (CustomerPOAttributeValuePO) super.findByPrimaryKeyObject(key);
    }

    /**
     * Find object by primary key, may return null, if no object in the database exists.
     * 
     * @param key com.cyrinor.component.customer.orm.internal.orm.CustomerPOAttributeValuePOKey
     * @return com.cyrinor.component.customer.orm.internal.orm.CustomerPOAttributeValuePO (or null)
     */
    public CustomerPOAttributeValuePO getObjectByPrimaryKey(CustomerPOAttributeValuePOKey key)
    {
        return (CustomerPOAttributeValuePO) super.getObjectByPrimaryKeyObject(key);
    }

    /**
     * Find object by primary key, which must exist in the database.
     * 
     * @param key com.cyrinor.component.customer.orm.internal.orm.CustomerPOAttributeValuePOKey
     * @return com.cyrinor.component.customer.orm.internal.orm.CustomerPOAttributeValuePO
     * @throws FinderException
     */
    public CustomerPOAttributeValuePO findByPrimaryKey(CustomerPOAttributeValuePOKey key,
                                                     FindMode mode)
    throws FinderException
    {
        return (CustomerPOAttributeValuePO) super.findByPrimaryKeyObject(key, mode);
    }

    /**
     * Find object by primary key, may return null, if no object in the database exists.
     * 
     * @param key com.cyrinor.component.customer.orm.internal.orm.CustomerPOAttributeValuePOKey
     * @return com.cyrinor.component.customer.orm.internal.orm.CustomerPOAttributeValuePO (or null)
     */
    public CustomerPOAttributeValuePO getObjectByPrimaryKey(CustomerPOAttributeValuePOKey key,
                                                          FindMode mode)
    {
        return (CustomerPOAttributeValuePO) super.getObjectByPrimaryKeyObject(key, mode);
    }
}
