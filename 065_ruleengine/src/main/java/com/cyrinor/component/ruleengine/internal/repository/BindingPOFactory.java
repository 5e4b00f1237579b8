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
 * Builds, finds and removes BindingPO objects, and fills the static ORM descriptions on BindingPO
 * when it is constructed.
 */
public class BindingPOFactory extends Factory
{

	/**
	 * ORM engine factory name. 
	 */
	public static final String FACTORY_NAME = "com.cyrinor.component.ruleengine.internal.repository.BindingPO";

	/**
	 * Constructs a new BindingPOFactory instance. 
	 */
	public BindingPOFactory(final ORMEngine engine, final ClassDescription classDescription)
	{
		super(engine, classDescription);

		// These static fields are shared by every BindingPO, so they must be set before any
		// BindingPO reads or writes an attribute or relation. A name that does not match the class
		// description leaves the matching field without a usable description.
		BindingPO.bindingNameAttribute = classDescription.getAttributeDescription("bindingName");
		BindingPO.bindingClassNameAttribute = classDescription.getAttributeDescription("bindingClassName");
		BindingPO.boundObjectPORelation = classDescription.getRelationDescription("boundObjectPO");
		BindingPO.expressionPORelation = classDescription.getRelationDescription("expressionPO");
		BindingPO.rhsActionPORelation = classDescription.getRelationDescription("rhsActionPO");
		BindingPO.rhsOperationParameterPORelation = classDescription.getRelationDescription("rhsOperationParameterPO");
	}

	/**
	 * Creates and saves a new BindingPO object. 
	 * @return  the newly created BindingPO instance
	 */
	public BindingPO create(String UUID, String domainID, String bindingClassName)
	{
		BindingPOKey key = new BindingPOKey(UUID);
		// The new object is created under the given UUID key and bound to this factory's class
		// description.
		BindingPO instance = (BindingPO)getEngine().getPersistenceManager().createObject(key, getClassDescription());

		// The attributes are set directly, bypassing the setters, so onChange is not called while
		// the object is being built.
		instance.setAttributeValue(BindingPO.domainIDAttribute, domainID);
		instance.setAttributeValue(BindingPO.bindingClassNameAttribute, bindingClassName);

		return instance;
	}

	/**
	 * Creates and saves a new BindingPO object. 
	 * @return the newly created BindingPO instance
	 */
	public BindingPO create(Domain domain, String bindingClassName)
	{
		// A fresh UUID is generated for each call, so repeated calls always create distinct
		// bindings in the domain's UUID.
		return create(UUIDMgr.getInstance().createUUIDString(), domain.getUUID(), bindingClassName);
	}

	/**
	 * Removes a BindingPO object from the database. 
	 * @param key the primary key of the BindingPO
	 */
	public void remove(BindingPOKey key)
	{
		// The lookup returns null when nothing is found, so removing an unknown key does nothing
		// instead of throwing.
		BindingPO object = getObjectByPrimaryKey(key);

		if (object != null)
		{
			object.remove();
		}
	}

	/**
	 * Returns the BindingPO for a given primary key. If no object is found 
	 * in the persistence store a FinderException will be thrown.
	 * @param key  the primary key of the BindingPO
	 * @return  the BindingPO instance
	 * @exception com.cyrinor.beehive.core.capi.common.FinderException thrown if no instance 
	 * for the given primary key was found
	 */
	public BindingPO findByPrimaryKey(BindingPOKey key) throws FinderException
	{
		return (BindingPO) super.findByPrimaryKeyObject(key);
	}

	/**
	 * Returns the BindingPO for a given primary key. If no object is found 
	 * in the persistence store null will be returned.
	 * @param key  the primary key of the BindingPO
	 * @return  the BindingPO instance or null if no instance was found
	 */
	public BindingPO getObjectByPrimaryKey(BindingPOKey key)
	{
		return (BindingPO) super.getObjectByPrimaryKeyObject(key);
	}


	/**
	 * Returns the BindingPO for a given primary key and find mode. If no object is found 
	 * in the persistence store a FinderException will be thrown.
	 * @param key  the primary key of the BindingPO
	 * @param findMode the find mode for the finder
	 * @return  the BindingPO instance
	 * @exception com.cyrinor.beehive.core.capi.common.FinderException thrown if no instance 
	 * for the given primary key was found
	 */
	public BindingPO findByPrimaryKey(BindingPOKey key, FindMode findMode) throws FinderException
	{
		return (BindingPO) super.findByPrimaryKeyObject(key, findMode);
	}

	/**
	 * Returns the BindingPO for a given primary key and find mode. If no object is found 
	 * in the persistence store null will be returned.
	 * @param key  the primary key of the BindingPO
	 * @param findMode the find mode for the finder
	 * @return  the BindingPO instance or null if no instance was found
	 */
	public BindingPO getObjectByPrimaryKey(BindingPOKey key, FindMode findMode)
	{
		return (BindingPO) super.getObjectByPrimaryKeyObject(key, findMode);
	}

	/**
	 * Returns the BindingPO by execution of finder 'findByDomainID'.
	 * @param domainID parameter of finder method
	 * @return the enumeration of BindingPO
	 */
	public Enumeration findByDomainID(String domainID)
	{
		// The enumeration wraps the collection returned by the domain lookup.
		return Collections.enumeration(getObjectsByDomainID(domainID));
	}

	/**
	 * Helper method for finder 'findByDomainID'.
	 * @param domainID parameter of finder method
	 * @return the collection of BindingPO
	 */
	public ORMObjectCollection getObjectsByDomainID(String domainID)
	{
		return getEngine().getPersistenceManager().getObjectsByAttribute(domainID, BindingPO.domainIDAttribute, getClassDescription());
	}

	/**
	 * Helper method for finder 'findByDomainID'.
	 * @param domainID parameter of finder method
	 * @param cacheMode the cache mode for the lookup
	 * @return the collection of BindingPO
	 */
	public ORMObjectCollection getObjectsByDomainID(String domainID, CacheMode cacheMode)
	{
		return getEngine().getPersistenceManager().getObjectsByAttribute(domainID, BindingPO.domainIDAttribute, getClassDescription(), cacheMode);
	}
}
