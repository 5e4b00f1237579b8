/*
 * Creates and finds organization attribute value records through the ORM engine. The constructor
 * copies the "owner" relation description into OrganizationPOAttributeValuePO's static field, so
 * getOwner and create both need a factory to have been built first. create builds the composite
 * key from the owner's UUID, the name and the locale ID, asks the persistence manager for a new
 * object, then sets its type and owner link. The finders cast the base Factory's results to the
 * concrete type.
 */
package com.cyrinor.component.organization.internal.organization;

import com.cyrinor.beehive.core.capi.common.Factory;
import com.cyrinor.beehive.core.capi.common.FinderException;
import com.cyrinor.beehive.orm.capi.common.FindMode;
import com.cyrinor.beehive.orm.capi.description.ClassDescription;
import com.cyrinor.beehive.orm.capi.engine.ORMEngine;

public class OrganizationPOAttributeValuePOFactory extends Factory
{
public static final java.lang.String FACTORY_NAME = "com.cyrinor.component.organization.internal.organization.OrganizationPOAttributeValuePO";


public OrganizationPOAttributeValuePOFactory(ORMEngine engine, ClassDescription classDescription)
{
		super(engine,classDescription);
		// The field is static, so each factory construction overwrites it for every instance of
		// the value class.
		OrganizationPOAttributeValuePO.ownerRelation = classDescription.getRelationDescription("owner");

}


 	public OrganizationPOAttributeValuePO create(String name,  String localeID,  int type,  OrganizationPO owner)
	{
        String ownerID = owner.getUUID();
        // Two values with the same owner, name and locale ID produce the same key; for example
        // owner U, "displayName" and locale L share one record.
        OrganizationPOAttributeValuePOKey key = new OrganizationPOAttributeValuePOKey(ownerID,name,localeID);
        OrganizationPOAttributeValuePO instance = (OrganizationPOAttributeValuePO)getEngine().getPersistenceManager().createObject(key,getClassDescription());
        // The type is boxed and written directly through setAttributeValue, without onChange.
        instance.setAttributeValue(OrganizationPOAttributeValuePO.typeAttribute,new Integer(type));
        instance.setRelatedObject(OrganizationPOAttributeValuePO.ownerRelation,owner);
        return instance;
	}


 	public void remove(OrganizationPOAttributeValuePOKey key)
	{
     OrganizationPOAttributeValuePO object = getObjectByPrimaryKey(key);
     // Removing a key with no stored object does nothing.
     if (object != null)
         object.remove();

	}


 	public OrganizationPOAttributeValuePO findByPrimaryKey(OrganizationPOAttributeValuePOKey key) throws FinderException
	{
	   return (OrganizationPOAttributeValuePO)super.findByPrimaryKeyObject(key);
	}

 	public OrganizationPOAttributeValuePO getObjectByPrimaryKey(OrganizationPOAttributeValuePOKey key)
	{
	   // getObjectByPrimaryKey yields null when nothing is found, which is the case the null check
	   // in remove handles.
	   return (OrganizationPOAttributeValuePO)super.getObjectByPrimaryKeyObject(key);

	}

 	public OrganizationPOAttributeValuePO findByPrimaryKey(OrganizationPOAttributeValuePOKey key, FindMode mode) throws FinderException
	{
	   return (OrganizationPOAttributeValuePO)super.findByPrimaryKeyObject(key, mode);
	}

 	public OrganizationPOAttributeValuePO getObjectByPrimaryKey(OrganizationPOAttributeValuePOKey key, FindMode mode)
	{
	   return (OrganizationPOAttributeValuePO)super.getObjectByPrimaryKeyObject(key, mode);

	}

}
