package com.cyrinor.component.marketing.internal.promotion.condition;

import com.cyrinor.beehive.core.capi.common.Factory;
import com.cyrinor.beehive.core.capi.common.FinderException;
import com.cyrinor.beehive.orm.capi.common.FindMode;
import com.cyrinor.beehive.orm.capi.description.ClassDescription;
import com.cyrinor.beehive.orm.capi.engine.ORMEngine;

public class RebateConditionPOAttributeValuePOFactory extends Factory
{
	public static final String FACTORY_NAME = "com.cyrinor.component.marketing.internal.promotion.condition.RebateConditionPOAttributeValuePO";

	/**
	* Constructor for the RebateConditionPOAttributeValuePOFactory object.
	* 
	* @param engine the object engine
	* @param classDescription the classDescription of this class
	*/
	public RebateConditionPOAttributeValuePOFactory( ORMEngine engine, ClassDescription classDescription )
	{
		super( engine, classDescription );
		// Wires the static owner relation description. Instances must not be used before this
		// factory exists.
		RebateConditionPOAttributeValuePO.ownerRelation = classDescription.getRelationDescription( "owner" );
	}

	/**
	* Creates the RebateConditionPOAttributeValuePO instance with given primary key attributes.
	* 
	* @return RebateConditionPOAttributeValuePO instance
	*/
	public RebateConditionPOAttributeValuePO create( String name, String localeID, int type, RebateConditionPO owner )
	{
		// A null owner throws NullPointerException here, before any object is created.
		String ownerID = owner.getUUID();
		// The owner's UUID, the name and the locale together form the key, so each owner can hold
		// one value per name and locale pair.
		RebateConditionPOAttributeValuePOKey key = new RebateConditionPOAttributeValuePOKey( ownerID, name, localeID );
		RebateConditionPOAttributeValuePO instance = (RebateConditionPOAttributeValuePO) getEngine().getPersistenceManager().createObject( key, getClassDescription() );
		// The type is stored as an attribute, so it does not take part in the key.
		instance.setAttributeValue( RebateConditionPOAttributeValuePO.typeAttribute, new Integer( type ) );
		instance.setRelatedObject( RebateConditionPOAttributeValuePO.ownerRelation, owner );
		return instance;
	}

	/**
	* Removes the RebateConditionPOAttributeValuePO instance which is identified by given key, if it exists.
	*/
	public void remove( RebateConditionPOAttributeValuePOKey key )
	{
		// The lookup goes to the cache only, so an object that is not cached is not removed.
		RebateConditionPOAttributeValuePO object = getObjectByPrimaryKey( key );
		if ( object != null )
		{
			object.remove();
		}
	}

	/**
	* Gets the RebateConditionPOAttributeValuePO instance which is identified by given key.
	* It is searched for the object in the database ignoring the object cache.
	* 
	* @return RebateConditionPOAttributeValuePO instance
	* @throws FinderException
	*/
	public RebateConditionPOAttributeValuePO findByPrimaryKey( RebateConditionPOAttributeValuePOKey key ) throws FinderException
	{
		return (RebateConditionPOAttributeValuePO) super.findByPrimaryKeyObject( key );
	}

	/**
	* Gets the RebateConditionPOAttributeValuePO instance which is identified by given key.
	* It is searched for the object in the object cache ignoring the database.
	* 
	* @return RebateConditionPOAttributeValuePO instance
	*/
	public RebateConditionPOAttributeValuePO getObjectByPrimaryKey( RebateConditionPOAttributeValuePOKey key )
	{
		return (RebateConditionPOAttributeValuePO) super.getObjectByPrimaryKeyObject( key );
	}

	/**
	* Gets the RebateConditionPOAttributeValuePO instance which is identified by given key.
	* Depending on FindMode, it is searched for the object at first in the cache, after that at the database or
	* vice versa
	* 
	* @return RebateConditionPOAttributeValuePO instance
	* @throws FinderException
	*/
	public RebateConditionPOAttributeValuePO findByPrimaryKey( RebateConditionPOAttributeValuePOKey key, FindMode mode ) throws FinderException
	{
		return (RebateConditionPOAttributeValuePO) super.findByPrimaryKeyObject( key, mode );
	}

	/**
	* Gets the localized internal object instance by its primary key and finding mode.
	* It is searched for this instance in the object cache ignoring the database.
	* 
	* @return RebateConditionPOAttributeValuePO instance
	*         null when no instance was found
	*/
	public RebateConditionPOAttributeValuePO getObjectByPrimaryKey( RebateConditionPOAttributeValuePOKey key, FindMode mode )
	{
		return (RebateConditionPOAttributeValuePO) super.getObjectByPrimaryKeyObject( key, mode );
	}

}
