package com.cyrinor.component.shipping.internal.shippingrule;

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
 * This factory provides services relating to persistent instances of the
 * corresponding type.
 */
public class ShippingRulePOFactory
	extends Factory
{
	/**
	 * The name of the factory.
	 */
	public static final String FACTORY_NAME = "com.cyrinor.component.shipping.internal.shippingrule.ShippingRulePO";

	/**
	 * Constructor for the factory.
	 */
	public ShippingRulePOFactory(ORMEngine engine,
		ClassDescription classDescription)
	{
		// The static descriptions on ShippingRulePO stay null until this constructor runs, so
		// every accessor that uses them depends on the factory existing first.
		super(engine, classDescription);

		/* create attribute descriptions */
		ShippingRulePO.idAttribute = classDescription.getAttributeDescription("id");

		ShippingRulePO.activeFlagAttribute = classDescription.getAttributeDescription("activeFlag");

		ShippingRulePO.validFlagAttribute = classDescription.getAttributeDescription("validFlag");

		/* create relation descriptions */
		ShippingRulePO.shippingConditionPORelation = classDescription.getRelationDescription("shippingConditionPO");

		ShippingRulePO.shippingActionPORelation = classDescription.getRelationDescription("shippingActionPO");

		// This relation is what getAttributeValuePOs reads from.
		ShippingRulePO.attributeValuePOsRelation = classDescription.getRelationDescription("attributeValuePOs");
	}

	/**
	 * Creates a new persistent ShippingRule object.
	 *
	 * @param UUID unique identifier for the new object.
	 * @param domainID domain identifier for this object.
	 * @param id id of the new ShippingRule object.
	 */
	public ShippingRulePO create(String UUID, String domainID, String id)
	{
		// The UUID alone is the primary key; the id and domain ID together make up the alternate
		// key.
		ShippingRulePOKey key = new ShippingRulePOKey(UUID);
		ShippingRulePO instance = (ShippingRulePO) getEngine().getPersistenceManager().createObject(key, getClassDescription());
		instance.setAttributeValue(ShippingRulePO.domainIDAttribute, domainID);
		// Giving two rules in one domain the same id makes getObjectByAlternateKey ambiguous for
		// that pair.
		instance.setAttributeValue(ShippingRulePO.idAttribute, id);
		return instance;
	}

	/**
	 * Creates a new persistent ShippingRule object.
	 *
	 * @param domain Domain to live in.
	 * @param id id of the new ShippingRule object.
	 */
	public ShippingRulePO create(Domain domain, String id)
	{
		// A fresh UUID is made for each call, so repeated calls with the same arguments give
		// separate rules.
		return create(UUIDMgr.getInstance().createUUIDString(), domain.getUUID(), id);
	}

	/**
	 * Removes a persistent instance from the underlying persistence mechanism.
	 */
	public void remove(ShippingRulePOKey key)
	{
		// Only the container is searched, so a key with no loaded object leaves nothing removed
		// and raises no error.
		ShippingRulePO object = getObjectByPrimaryKey(key);
		if (object != null)
		{
			object.remove();
		}
	}

	/**
	 * Find a persistent instance corresponding to the passed primary key.
	 * Note, both the container and the database are searched.
	 *
	 * @param key - based on the raw key information, an ObjectID is created and used to
	 * 				 look up the corresponding object in the database.
	 * @exception FinderException - thrown in the event that no corresponding object is
	 *                              found.
	 */
	public ShippingRulePO findByPrimaryKey(ShippingRulePOKey key)
	throws FinderException
	{
		// A missing object is reported by FinderException, not by a null return.
		return (ShippingRulePO) super.findByPrimaryKeyObject(key);
	}

	/**
	 * Retrieve a corresponding persistent instance from the container.
	 *
	 * <b>Note:</b> Only the container is searched.
	 *
	 * @param key - based on the raw key information, an ObjectID is created and used to
	 * 				 look up the corresponding object in the container.
	 * @return The corresponding object.
	 */
	public ShippingRulePO getObjectByPrimaryKey(ShippingRulePOKey key)
	{
		// Returns null when the key has no matching object in the container.
		return (ShippingRulePO) super.getObjectByPrimaryKeyObject(key);
	}

	/**
	 * Finds a corresponding persistent instance in either the container or the database.
	 * @param key the object key information.
	 * @param findMode controls how the object is to be found.
	 * @exception FinderException - thrown in the event that no corresponding object is
	 *                              found.
	 * @return The corresponding object.
	 */
	public ShippingRulePO findByPrimaryKey(ShippingRulePOKey key, FindMode findMode)
	throws FinderException
	{
		// The find mode decides where the lookup goes; a miss still throws FinderException.
		return (ShippingRulePO) super.findByPrimaryKeyObject(key, findMode);
	}

	/**
	 * Retrieves a corresponding persistent instance from the container based on
	 * the passed find mode.
	 * @param key the object key information.
	 * @param findMode controls how the object is to be found.
	 * @return The corresponding object.
	 */
	public ShippingRulePO getObjectByPrimaryKey(ShippingRulePOKey key , FindMode findMode)
	{
		// Returns null when no object matches under the given find mode.
		return (ShippingRulePO) super.getObjectByPrimaryKeyObject(key , findMode);
	}

	/**
	 * Retrieves a persistent instance corresponding to the passed alternate key.
	 *
	 * @param key the alternate key information.
	 * @return The corresponding object or null if no object could be found.
	 */
	public ShippingRulePO getObjectByAlternateKey(ShippingRulePOAlternateKey key)
	{
		// Looks the rule up by id and domain ID instead of by UUID.
		return (ShippingRulePO) super.getObjectByAlternateKeyObject(key);
	}

	/**
	 * Retrieves a persistent instance corresponding to the passed alternate key
	 * based on the passed find mode.
	 *
	 * @param key the alternate key information.
	 * @param findMode controls how the object is to be found.
	 * @return The corresponding object or null if no object could be found.
	 */
	public ShippingRulePO getObjectByAlternateKey(ShippingRulePOAlternateKey key , FindMode findMode)
	{
		// The same lookup, with the caller choosing where it goes; null still means no match.
		return (ShippingRulePO) super.getObjectByAlternateKeyObject(key , findMode);
	}

	/**
	 * Find collection of ShippingRule by domain attribute.
	 *
	 * @param value the domain ID
	 * @return Enumeration ShippingRule objects
	 */
	public Enumeration findByDomainID(String value)
	{
		// This wraps the same collection as getObjectsByDomainID in an Enumeration for callers of
		// the older interface.
		return Collections.enumeration(getObjectsByDomainID(value));
	}

	/**
	 * Find collection of ShippingRule by domain attribute.
	 *
	 * @param value the domain ID
	 * @return ORMObjectCollection of ShippingRule objects
	 */
	public ORMObjectCollection getObjectsByDomainID(String value)
	{
		// Matches on the domain ID attribute set in create, using the default cache behaviour.
		return getEngine().getPersistenceManager().getObjectsByAttribute(value, ShippingRulePO.domainIDAttribute, getClassDescription());
	}

	/**
	 * Find collection of ShippingRule by domain attribute.
	 *
	 * @param value the domain ID
	 * @param cacheMode
	 * @return ORMObjectCollection of ShippingRule objects
	 */
	public ORMObjectCollection getObjectsByDomainID(String value, CacheMode cacheMode)
	{
		// The same query as above, with the caller choosing the cache mode.
		return getEngine().getPersistenceManager().getObjectsByAttribute(value, ShippingRulePO.domainIDAttribute, getClassDescription(), cacheMode);
	}
}
