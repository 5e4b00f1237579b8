package com.cyrinor.component.transport.ormdata;

import com.cyrinor.beehive.core.capi.common.Factory;
import com.cyrinor.beehive.core.capi.common.FinderException;
import com.cyrinor.beehive.orm.capi.common.FindMode;
import com.cyrinor.beehive.orm.capi.description.ClassDescription;
import com.cyrinor.beehive.orm.capi.engine.ORMEngine;

public class TransportConfigurationPOAttributeValuePOFactory extends Factory
{
	public static final String FACTORY_NAME = "com.cyrinor.component.transport.ormdata.TransportConfigurationPOAttributeValuePO";
	/**
	 * Constructor.
	 */
	public TransportConfigurationPOAttributeValuePOFactory(ORMEngine engine, ClassDescription classDescription)
	{
		// Building this factory is what sets ownerRelation; until then getOwner and create cannot
		// resolve the owner relation.
		super(engine, classDescription);
		/*
		 * variable initialization
		 */
		TransportConfigurationPOAttributeValuePO.ownerRelation = classDescription.getRelationDescription("owner");
	}
	
	/**
	 * Creates a new object for the specified arguments.
	 */
	public TransportConfigurationPOAttributeValuePO create(String name, String localeID, int type, TransportConfigurationPO owner)
	{
		// The owner's UUID becomes part of the primary key, so a null owner throws here before
		// anything is created. Name, localeID and owner UUID together identify the value, so a
		// duplicate triple maps to the same key.
		String ownerID = owner.getUUID();
		TransportConfigurationPOAttributeValuePOKey key = new TransportConfigurationPOAttributeValuePOKey(ownerID, name, localeID);
		TransportConfigurationPOAttributeValuePO instance = (TransportConfigurationPOAttributeValuePO)getEngine().getPersistenceManager().createObject(key, getClassDescription());
		// The type is stored as an Integer, and the owner relation is set after the object is
		// registered with the persistence manager.
		instance.setAttributeValue(TransportConfigurationPOAttributeValuePO.typeAttribute, new Integer(type));
		instance.setRelatedObject(TransportConfigurationPOAttributeValuePO.ownerRelation,owner);
		return instance;
	}
	
	/**
	 * Removes an object.
	 */
	public void remove(TransportConfigurationPOAttributeValuePOKey key)
	{
		// Removing a missing key does nothing and throws no exception.
		TransportConfigurationPOAttributeValuePO object = getObjectByPrimaryKey(key);
		if (object != null)
		{
			object.remove();
		}
	}
	
	/**
	 * Finds an object by it's primary key, throws an exception if not found.
	 */
	public TransportConfigurationPOAttributeValuePO findByPrimaryKey(TransportConfigurationPOAttributeValuePOKey key) throws FinderException
	{
		return (TransportConfigurationPOAttributeValuePO)super.findByPrimaryKeyObject(key);
	}
	
	/**
	 * Returns an object by its primary key or null if not found.
	 */
	public TransportConfigurationPOAttributeValuePO getObjectByPrimaryKey(TransportConfigurationPOAttributeValuePOKey key)
	{
		return(TransportConfigurationPOAttributeValuePO)super.getObjectByPrimaryKeyObject(key);
	}
	
	/**
	 * Finds an object by its primary key with a different find mode, throws an exception if not found.
	 */
	public TransportConfigurationPOAttributeValuePO findByPrimaryKey(TransportConfigurationPOAttributeValuePOKey key, FindMode mode) throws FinderException
	{
		return (TransportConfigurationPOAttributeValuePO)super.findByPrimaryKeyObject(key, mode);
	}
	
	/**
	 * Returns an object by its primary key or null if not found with a different find mode.
	 */
	public TransportConfigurationPOAttributeValuePO getObjectByPrimaryKey(TransportConfigurationPOAttributeValuePOKey key, FindMode mode)
	{
		return(TransportConfigurationPOAttributeValuePO)super.getObjectByPrimaryKeyObject(key, mode);
	}
	
}
