package com.cyrinor.component.marketing.internal.promotion.condition;

import com.cyrinor.beehive.core.capi.common.Factory;
import com.cyrinor.beehive.core.capi.common.FinderException;
import com.cyrinor.beehive.core.capi.domain.Domain;
import com.cyrinor.beehive.core.capi.util.UUIDMgr;
import com.cyrinor.beehive.orm.capi.common.CacheMode;
import com.cyrinor.beehive.orm.capi.common.FindMode;
import com.cyrinor.beehive.orm.capi.common.ORMObjectCollection;
import com.cyrinor.beehive.orm.capi.description.ClassDescription;
import com.cyrinor.beehive.orm.capi.engine.ORMEngine;

import java.util.Collections;
import java.util.Enumeration;

/**
 * Factory for RebateConditionPO. Constructing it fills in all of the static attribute and relation
 * descriptions that RebateConditionPO needs.
 */
public class RebateConditionPOFactory extends Factory
{
	public static final String FACTORY_NAME = "com.cyrinor.component.marketing.internal.promotion.condition.RebateConditionPO";

	/**
	* Constructor for the RebateConditionPOFactory object.
	* 
	* @param engine the object engine
	* @param classDescription the classDescription of this class
	*/
	public RebateConditionPOFactory( ORMEngine engine, ClassDescription classDescription )
	{
		super( engine, classDescription );
		// These static assignments are shared by every RebateConditionPO. A later factory instance
		// overwrites them with the descriptions from its own class description.
		RebateConditionPO.rebateIDAttribute = classDescription.getAttributeDescription( "rebateID" );
		RebateConditionPO.positionAttribute = classDescription.getAttributeDescription( "position" );
		RebateConditionPO.parentConditionIDAttribute = classDescription.getAttributeDescription( "parentConditionID" );
		RebateConditionPO.conditionDescriptorIDAttribute = classDescription.getAttributeDescription( "conditionDescriptorID" );
		RebateConditionPO.nameAttribute = classDescription.getAttributeDescription( "name" );
		RebateConditionPO.typeCodeAttribute = classDescription.getAttributeDescription( "typeCode" );
		RebateConditionPO.notFlagAttribute = classDescription.getAttributeDescription( "notFlag" );
		RebateConditionPO.rebatePORelation = classDescription.getRelationDescription( "rebatePO" );
		RebateConditionPO.parentConditionPORelation = classDescription.getRelationDescription( "parentConditionPO" );
		RebateConditionPO.subConditionPOsRelation = classDescription.getRelationDescription( "subConditionPOs" );
		RebateConditionPO.conditionFilterGroupAssignmentPOsRelation = classDescription
				.getRelationDescription("conditionFilterGroupAssignmentPOs");
		RebateConditionPO.attributeValuePOsRelation = classDescription.getRelationDescription( "attributeValuePOs" );
	}

	/**
	* Creates the RebateConditionPO instance with given primary key attributes.
	* 
	* @return RebateConditionPO instance
	*/
	public RebateConditionPO create( String UUID, String domainID, String conditionDescriptorID )
	{
		RebateConditionPOKey key = new RebateConditionPOKey( UUID );
		// The persistence manager creates the object under the given key. The domain and
		// descriptor are then written directly through setAttributeValue, which does not call
		// onChange.
		RebateConditionPO instance = (RebateConditionPO) getEngine().getPersistenceManager().createObject( key, getClassDescription() );
		instance.setAttributeValue( RebateConditionPO.domainIDAttribute, domainID );
		instance.setAttributeValue( RebateConditionPO.conditionDescriptorIDAttribute, conditionDescriptorID );
		return instance;
	}

	/**
	 * Creates the RebateConditionPO instance with a new UUID.
	 * @param domain the domain of the new instance
	 * @param conditionDescriptorID the condition descriptor ID
	 * @return RebateConditionPO instance
	 */
	public RebateConditionPO create( Domain domain, String conditionDescriptorID )
	{

		// Creates the condition under a freshly generated UUID. A null domain throws
		// NullPointerException.
		return create(UUIDMgr.getInstance().createUUIDString(), domain.getUUID(), conditionDescriptorID);
	}
	/**
	* Removes the RebateConditionPO instance which is identified by given key, if it exists.
	*/
	public void remove( RebateConditionPOKey key )
	{
		// The lookup goes to the cache only, so an object that exists only in the database is left
		// in place.
		RebateConditionPO object = getObjectByPrimaryKey( key );
		if ( object != null )
		{
			object.remove();
		}
	}

	/**
	* Gets the RebateConditionPO instance which is identified by given key.
	* It is searched for the object in the database ignoring the object cache.
	* 
	* @return RebateConditionPO instance
	* @throws FinderException
	*/
	public RebateConditionPO findByPrimaryKey( RebateConditionPOKey key ) throws FinderException
	{
		return (RebateConditionPO) super.findByPrimaryKeyObject( key );
	}

	/**
	* Gets the RebateConditionPO instance which is identified by given key.
	* It is searched for the object in the object cache ignoring the database.
	* 
	* @return RebateConditionPO instance
	*/
	public RebateConditionPO getObjectByPrimaryKey( RebateConditionPOKey key )
	{
		return (RebateConditionPO) super.getObjectByPrimaryKeyObject( key );
	}

	/**
	* Gets the RebateConditionPO instance which is identified by given key.
	* Depending on FindMode, it is searched for the object at first in the cache, after that at the database or
	* vice versa
	* 
	* @return RebateConditionPO instance
	* @throws FinderException
	*/
	public RebateConditionPO findByPrimaryKey( RebateConditionPOKey key, FindMode mode ) throws FinderException
	{
		return (RebateConditionPO) super.findByPrimaryKeyObject( key, mode );
	}

	/**
	* Gets the localized internal object instance by its primary key and finding mode.
	* It is searched for this instance in the object cache ignoring the database.
	* 
	* @return RebateConditionPO instance
	*         null when no instance was found
	*/
	public RebateConditionPO getObjectByPrimaryKey( RebateConditionPOKey key, FindMode mode )
	{
		return (RebateConditionPO) super.getObjectByPrimaryKeyObject( key, mode );
	}

	/**
	* Searches the RebateConditionPOs by DomainID
	* 
	* @return RebateConditionPOs enumeration
	*/
	public Enumeration findByDomainID( String value )
	{
		// Wraps the ORM collection in an Enumeration for callers that expect the older API.
		return Collections.enumeration( getObjectsByDomainID( value ) );
	}

	/**
	* Gets the RebateConditionPO instances by DomainID.
	* 
	* @return RebateConditionPO instances
	*/
	public ORMObjectCollection getObjectsByDomainID( String value )
	{
		return getEngine().getPersistenceManager().getObjectsByAttribute( value, RebateConditionPO.domainIDAttribute, getClassDescription() );
	}

	/**
	* Gets the RebateConditionPO instances by DomainID.
	* 
	* @return RebateConditionPO instances
	*/
	public ORMObjectCollection getObjectsByDomainID( String value, CacheMode cacheMode )
	{
		return getEngine().getPersistenceManager().getObjectsByAttribute( value, RebateConditionPO.domainIDAttribute, getClassDescription(), cacheMode );
	}
}
