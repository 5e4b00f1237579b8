package com.cyrinor.component.ruleengine.internal.repository;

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
 * Builds, finds and removes BoundObjectPO objects, and fills the static ORM descriptions on
 * BoundObjectPO when it is constructed.
 */
public class BoundObjectPOFactory extends Factory
{

	/**
	 * ORM engine factory name. 
	 */
	public static final String FACTORY_NAME = "com.cyrinor.component.ruleengine.internal.repository.BoundObjectPO";

	/**
	 * Constructs a new BoundObjectPOFactory instance. 
	 */
	public BoundObjectPOFactory(final ORMEngine engine, final ClassDescription classDescription)
	{
		super(engine, classDescription);

		// These static fields are shared by every BoundObjectPO and must be set before any
		// instance uses them; they are overwritten each time a factory is constructed.
		BoundObjectPO.ruleLhsIdAttribute = classDescription.getAttributeDescription("ruleLhsId");
		BoundObjectPO.bindingIdAttribute = classDescription.getAttributeDescription("bindingId");
		BoundObjectPO.ruleLhsPORelation = classDescription.getRelationDescription("ruleLhsPO");
		BoundObjectPO.bindingPORelation = classDescription.getRelationDescription("bindingPO");
		BoundObjectPO.expressionPORelation = classDescription.getRelationDescription("expressionPO");
	}

	/**
	 * Creates and saves a new BoundObjectPO object. 
	 * @return  the newly created BoundObjectPO instance
	 */
	public BoundObjectPO create(String UUID, String domainID, BindingPO bindingPO)
	{
		BoundObjectPOKey key = new BoundObjectPOKey(UUID);
		// The new object is created under the given UUID key and bound to this factory's class
		// description.
		BoundObjectPO instance = (BoundObjectPO)getEngine().getPersistenceManager().createObject(key, getClassDescription());

		instance.setAttributeValue(BoundObjectPO.domainIDAttribute, domainID);
		// The binding is linked directly through the relation, without calling onChange; a null
		// bindingPO is passed on unchanged.
		instance.setRelatedObject(BoundObjectPO.bindingPORelation, bindingPO);

		return instance;
	}

	/**
	 * Creates and saves a new BoundObjectPO object. 
	 * @return the newly created BoundObjectPO instance
	 */
	public BoundObjectPO create(Domain domain, BindingPO bindingPO)
	{
		// A fresh UUID is generated for each call, so every call creates a new bound object in the
		// given domain.
		return create(UUIDMgr.getInstance().createUUIDString(), domain.getUUID(), bindingPO);
	}

	/**
	 * Removes a BoundObjectPO object from the database. 
	 * @param key the primary key of the BoundObjectPO
	 */
	public void remove(BoundObjectPOKey key)
	{
		// A missing key is ignored, because the lookup returns null instead of throwing.
		BoundObjectPO object = getObjectByPrimaryKey(key);

		if (object != null)
		{
			object.remove();
		}
	}

	/**
	 * Returns the BoundObjectPO for a given primary key. If no object is found 
	 * in the persistence store a FinderException will be thrown.
	 * @param key  the primary key of the BoundObjectPO
	 * @return  the BoundObjectPO instance
	 * @exception com.cyrinor.beehive.core.capi.common.FinderException thrown if no instance 
	 * for the given primary key was found
	 */
	public BoundObjectPO findByPrimaryKey(BoundObjectPOKey key) throws FinderException
	{
		return (BoundObjectPO) super.findByPrimaryKeyObject(key);
	}

	/**
	 * Returns the BoundObjectPO for a given primary key. If no object is found 
	 * in the persistence store null will be returned.
	 * @param key  the primary key of the BoundObjectPO
	 * @return  the BoundObjectPO instance or null if no instance was found
	 */
	public BoundObjectPO getObjectByPrimaryKey(BoundObjectPOKey key)
	{
		return (BoundObjectPO) super.getObjectByPrimaryKeyObject(key);
	}


	/**
	 * Returns the BoundObjectPO for a given primary key and find mode. If no object is found 
	 * in the persistence store a FinderException will be thrown.
	 * @param key  the primary key of the BoundObjectPO
	 * @param findMode the find mode for the finder
	 * @return  the BoundObjectPO instance
	 * @exception com.cyrinor.beehive.core.capi.common.FinderException thrown if no instance 
	 * for the given primary key was found
	 */
	public BoundObjectPO findByPrimaryKey(BoundObjectPOKey key, FindMode findMode) throws FinderException
	{
		return (BoundObjectPO) super.findByPrimaryKeyObject(key, findMode);
	}

	/**
	 * Returns the BoundObjectPO for a given primary key and find mode. If no object is found 
	 * in the persistence store null will be returned.
	 * @param key  the primary key of the BoundObjectPO
	 * @param findMode the find mode for the finder
	 * @return  the BoundObjectPO instance or null if no instance was found
	 */
	public BoundObjectPO getObjectByPrimaryKey(BoundObjectPOKey key, FindMode findMode)
	{
		return (BoundObjectPO) super.getObjectByPrimaryKeyObject(key, findMode);
	}

	/**
	 * Returns the BoundObjectPO by execution of finder 'findByDomainID'.
	 * @param domainID parameter of finder method
	 * @return the enumeration of BoundObjectPO
	 */
	public Enumeration findByDomainID(String domainID)
	{
		// The enumeration wraps the collection returned by the domain lookup.
		return Collections.enumeration(getObjectsByDomainID(domainID));
	}

	/**
	 * Helper method for finder 'findByDomainID'.
	 * @param domainID parameter of finder method
	 * @return the collection of BoundObjectPO
	 */
	public ORMObjectCollection getObjectsByDomainID(String domainID)
	{
		return getEngine().getPersistenceManager().getObjectsByAttribute(domainID, BoundObjectPO.domainIDAttribute, getClassDescription());
	}

	/**
	 * Helper method for finder 'findByDomainID'.
	 * @param domainID parameter of finder method
	 * @param cacheMode the cache mode for the lookup
	 * @return the collection of BoundObjectPO
	 */
	public ORMObjectCollection getObjectsByDomainID(String domainID, CacheMode cacheMode)
	{
		return getEngine().getPersistenceManager().getObjectsByAttribute(domainID, BoundObjectPO.domainIDAttribute, getClassDescription(), cacheMode);
	}
}
