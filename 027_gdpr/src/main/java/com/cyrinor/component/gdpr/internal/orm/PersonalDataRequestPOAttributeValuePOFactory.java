/*
 * Factory for the attribute value objects of personal data requests. Its constructor stores the
 * owner relation descriptor in PersonalDataRequestPOAttributeValuePO. create builds a new object
 * keyed by owner, name and locale and links it to its owner, while the lookup and remove methods
 * go through the inherited primary key searches.
 */
package com.cyrinor.component.gdpr.internal.orm;

import com.cyrinor.beehive.core.capi.common.Factory;
import com.cyrinor.beehive.core.capi.common.FinderException;
import com.cyrinor.beehive.orm.capi.common.FindMode;
import com.cyrinor.beehive.orm.capi.description.ClassDescription;
import com.cyrinor.beehive.orm.capi.engine.ORMEngine;

public class PersonalDataRequestPOAttributeValuePOFactory extends Factory
{
    
    //the factory name
	public static final String FACTORY_NAME = "com.cyrinor.component.gdpr.internal.orm.PersonalDataRequestPOAttributeValuePO";
    
    public PersonalDataRequestPOAttributeValuePOFactory(ORMEngine engine, ClassDescription classDescription)
    {
        super(engine, classDescription);
        
        // relation ownerRelation
        PersonalDataRequestPOAttributeValuePO.ownerRelation = classDescription.getRelationDescription("owner");
    }
    
    /**
     * The key combines owner.getUUID() with name and localeID, so owner must not be null, and
     * creating the same name and locale twice for one owner produces the same key.
     */
    public PersonalDataRequestPOAttributeValuePO create(String name, String localeID, int type, PersonalDataRequestPO owner)
    {
		String ownerID = owner.getUUID();
		
        PersonalDataRequestPOAttributeValuePOKey key = new PersonalDataRequestPOAttributeValuePOKey(ownerID, name, localeID);
        
        // The persistence manager creates the object; only its type and owner are set here, and
        // setting the value itself is left to the caller.
        PersonalDataRequestPOAttributeValuePO instance = (PersonalDataRequestPOAttributeValuePO) getEngine().getPersistenceManager().createObject(key,	getClassDescription());
        
        // attribute type
        instance.setAttributeValue(PersonalDataRequestPOAttributeValuePO.typeAttribute, new Integer(type));
        
        // relation owner       
        instance.setRelatedObject(PersonalDataRequestPOAttributeValuePO.ownerRelation, owner);
        
        return instance;
    }

    /**
     * Looks the key up with getObjectByPrimaryKey and does nothing when that yields null, so
     * removing a missing key is a no-op.
     */
    public void remove(PersonalDataRequestPOAttributeValuePOKey key)
    {
    	PersonalDataRequestPOAttributeValuePO object = getObjectByPrimaryKey(key);
        if (object != null)
        {
            object.remove();
       	}
    }

    /**
     * The find methods declare FinderException, while the getObject methods return the object
     * directly; remove relies on getObjectByPrimaryKey returning null for a missing key.
     */
    public PersonalDataRequestPOAttributeValuePO findByPrimaryKey(PersonalDataRequestPOAttributeValuePOKey key) throws FinderException
    {
        return (PersonalDataRequestPOAttributeValuePO) super.findByPrimaryKeyObject(key);
    }

    public PersonalDataRequestPOAttributeValuePO getObjectByPrimaryKey(PersonalDataRequestPOAttributeValuePOKey key)
    {
        return (PersonalDataRequestPOAttributeValuePO) super.getObjectByPrimaryKeyObject(key);
    }

    public PersonalDataRequestPOAttributeValuePO findByPrimaryKey(PersonalDataRequestPOAttributeValuePOKey key, FindMode mode) throws FinderException
    {
        return (PersonalDataRequestPOAttributeValuePO) super.findByPrimaryKeyObject(key, mode);
    }

    public PersonalDataRequestPOAttributeValuePO getObjectByPrimaryKey(PersonalDataRequestPOAttributeValuePOKey key, FindMode mode)
    {
        return (PersonalDataRequestPOAttributeValuePO) super.getObjectByPrimaryKeyObject(key, mode);
    }
}
