package com.cyrinor.component.marketing.internal.abtest;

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

import javax.inject.Inject;

/**
 * Provides methods and Finders for managing {@link ABTestStatisticsPO} objects.
 */
public class ABTestStatisticsPOFactory extends Factory
{

	/**
	 * FACTORY_NAME, same as the full typename of the object managed.
	 */
	public static final String FACTORY_NAME = "com.cyrinor.component.marketing.internal.abtest.ABTestStatisticsPO";

	/**
	 * Construct ABTestStatisticsPOFactory
	 *
	 * @param engine
	 *            ORMEngine
	 * @param description
	 *            ClassDescription
	 */
	@Inject
	public ABTestStatisticsPOFactory(ORMEngine engine, ClassDescription description)
	{
		super(engine, description);
		// These static descriptions are shared by all ABTestStatisticsPO instances and stay null
		// until this injected factory is constructed.
		ABTestStatisticsPO.abtestgroupUUIDAttribute = description.getAttributeDescription("abtestgroupUUID");
		ABTestStatisticsPO.lastStatisticUpdateAttribute = description.getAttributeDescription("lastStatisticUpdate");
		ABTestStatisticsPO.testGroupPORelation = description.getRelationDescription("testGroupPO");
		ABTestStatisticsPO.attributeValuePOsRelation = description.getRelationDescription("attributeValuePOs");
	}

	/**
	 * Create a new ABTestStatisticsPO
	 *
	 * @param UUID
	 *            First key part
	 * @param domainID
	 *            the ID of the domain
	 * @param testGroupPO
	 *            the test group the statistics belong to
	 *
	 * @return ABTestStatisticsPO
	 */
	public ABTestStatisticsPO create(String UUID, String domainID, ABTestGroupPO testGroupPO)
	{
		// The caller-supplied UUID is the whole primary key; reusing one collides with an existing
		// object.
		ABTestStatisticsPOKey key = new ABTestStatisticsPOKey(UUID);

		ABTestStatisticsPO instance = (ABTestStatisticsPO) getEngine().getPersistenceManager()
				.createObject(key, getClassDescription());

		// Domain ID is stored as a plain attribute, which is what getObjectsByDomainID later
		// queries on.
		instance.setAttributeValue(ABTestStatisticsPO.domainIDAttribute, domainID);

		// The statistics object is tied to exactly one test group through this relation.
		instance.setRelatedObject(ABTestStatisticsPO.testGroupPORelation, testGroupPO);

		return instance;
	}

	/**
	 * Create a new ABTestStatisticsPO with a generated UUID
	 *
	 * @param domain
	 *            Domain
	 * @param testGroupPO
	 *            the test group the statistics belong to
	 *
	 * @return ABTestStatisticsPO
	 */
	public ABTestStatisticsPO create(Domain domain, ABTestGroupPO testGroupPO)
	{
		// A fresh UUID per call, so repeated calls create distinct statistics objects for the same
		// group.
		String UUID = UUIDMgr.getInstance().createUUIDString();
		return this.create(UUID, domain.getUUID(), testGroupPO);
	}

	/**
	 * Method to remove a persistent object based on a key
	 *
	 * @param key
	 *            ABTestStatisticsPOKey
	 */
	public void remove(ABTestStatisticsPOKey key)
	{
		// A missing key yields null here, so removal is a no-op rather than an error.
		ABTestStatisticsPO object = this.getObjectByPrimaryKey(key);

		if (object != null)
		{
			object.remove();
		}
	}

	/**
	 * Find a ABTestStatisticsPO given its key
	 *
	 * @param key
	 *            ABTestStatisticsPOKey
	 *
	 * @return ABTestStatisticsPO
	 *
	 * @throws FinderException
	 *             if there is any problem retrieving the data
	 */
	public ABTestStatisticsPO findByPrimaryKey(ABTestStatisticsPOKey key) throws FinderException
	{
		return (ABTestStatisticsPO) super.findByPrimaryKeyObject(key);
	}

	/**
	 * Find a ABTestStatisticsPO given its key
	 *
	 * @param key
	 *            ABTestStatisticsPOKey
	 *
	 * @return ABTestStatisticsPO
	 */
	public ABTestStatisticsPO getObjectByPrimaryKey(ABTestStatisticsPOKey key)
	{
		return (ABTestStatisticsPO) super.getObjectByPrimaryKeyObject(key);
	}

	/**
	 * Find a ABTestStatisticsPO given its key
	 *
	 * @param key
	 *            ABTestStatisticsPOKey
	 * @param cacheMode
	 *            the find mode used to read the object
	 *
	 * @return ABTestStatisticsPO
	 *
	 * @throws FinderException
	 *             if there is any problem retrieving the data
	 */
	public ABTestStatisticsPO findByPrimaryKey(ABTestStatisticsPOKey key, FindMode cacheMode) throws FinderException
	{
		return (ABTestStatisticsPO) super.findByPrimaryKeyObject(key, cacheMode);
	}

	/**
	 * Find a ABTestStatisticsPO given its key
	 *
	 * @param key
	 *            ABTestStatisticsPOKey
	 * @param cacheMode
	 *            the find mode used to read the object
	 *
	 * @return ABTestStatisticsPO
	 */
	public ABTestStatisticsPO getObjectByPrimaryKey(ABTestStatisticsPOKey key, FindMode cacheMode)
	{
		return (ABTestStatisticsPO) super.getObjectByPrimaryKeyObject(key, cacheMode);
	}

	/**
	 * Find a collection of ABTestStatisticsPO which have the given parameters as value
	 *
	 * @param domainID
	 *            the ID of the domain
	 *
	 * @return Enumeration of all ABTestStatisticsPO which rely on the given parameters.
	 */
	public Enumeration findByDomainID(String domainID)
	{
		// Wraps the query result for callers that still expect an Enumeration.
		return Collections.enumeration(getObjectsByDomainID(domainID));
	}

	/**
	 * Returns all instances of ABTestStatisticsPO with the given domainID.
	 *
	 * @param domainID
	 *            the ID of the domain
	 *
	 * @return new ORMObjectCollection of all results (restrictions) to the query
	 */
	public ORMObjectCollection getObjectsByDomainID(String domainID)
	{
		// Query by the stored domainID attribute; an unknown domain yields an empty collection
		// rather than null.
		return getEngine().getPersistenceManager().getObjectsByAttribute(domainID,
				ABTestStatisticsPO.domainIDAttribute, getClassDescription());
	}

	/**
	 * Returns all instances of ABTestStatisticsPO with the given domainID.
	 *
	 * @param domainID
	 *            the ID of the domain
	 * @param cacheMode
	 *            the cache mode used for the lookup
	 *
	 * @return new ORMObjectCollection of all results (restrictions) to the query
	 */
	public ORMObjectCollection getObjectsByDomainID(String domainID, CacheMode cacheMode)
	{
		// Same query, with the caller choosing how the cache is consulted.
		return getEngine().getPersistenceManager().getObjectsByAttribute(domainID,
				ABTestStatisticsPO.domainIDAttribute, getClassDescription(), cacheMode);
	}
}
