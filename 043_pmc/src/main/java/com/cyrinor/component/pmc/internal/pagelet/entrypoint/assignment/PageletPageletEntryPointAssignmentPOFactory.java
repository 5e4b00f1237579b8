package com.cyrinor.component.pmc.internal.pagelet.entrypoint.assignment;

import com.cyrinor.beehive.core.capi.common.Factory;
import com.cyrinor.beehive.core.capi.common.FinderException;
import com.cyrinor.beehive.core.capi.domain.Domain;
import com.cyrinor.beehive.core.capi.util.UUIDMgr;
import com.cyrinor.beehive.orm.capi.common.CacheMode;
import com.cyrinor.beehive.orm.capi.common.FindMode;
import com.cyrinor.beehive.orm.capi.common.ORMObjectCollection;
import com.cyrinor.beehive.orm.capi.description.ClassDescription;
import com.cyrinor.beehive.orm.capi.engine.ORMEngine;
import com.cyrinor.component.pmc.internal.pagelet.PageletEntryPointPO;
import com.cyrinor.component.pmc.internal.pagelet.PageletPO;

import java.util.Collections;
import java.util.Enumeration;

/**
 * Generated factory for persistent class {@link PageletPageletEntryPointAssignmentPO}.
 * 
 */
public class PageletPageletEntryPointAssignmentPOFactory extends Factory
{
	/**
	 * Name of the factory instance.
	 */
	public static final String FACTORY_NAME = "com.cyrinor.component.pmc.internal.pagelet.entrypoint.assignment.PageletPageletEntryPointAssignmentPO";

	/**
	 * Constructur for the factory.
	 * 
	 * @param engine
	 *            engine, from which this factory get its persistent API
	 * @param classDescription
	 *            class description
	 */
	public PageletPageletEntryPointAssignmentPOFactory(ORMEngine engine, ClassDescription classDescription)
	{
		super(engine, classDescription);

		// This fills only the fields declared on PageletPageletEntryPointAssignmentPO. The domain,
		// position and pagelet descriptions used in create() are not assigned in this constructor.
		PageletPageletEntryPointAssignmentPO.entryPointIDAttribute = classDescription
				.getAttributeDescription("entryPointID");

		// The relation name "pageletEntryPO" must match the class description, or
		// getPageletEntryPO() has no relation description to read from.
		PageletPageletEntryPointAssignmentPO.pageletEntryPORelation = classDescription
				.getRelationDescription("pageletEntryPO");
	}

	/**
	 * Creates a new persistent object of type PageletPageletEntryPointAssignmentPO.
	 * 
	 * @param UUID
	 *            primary key of created object
	 * @param domainID
	 *            domainID of created object
	 * @param position
	 *            position of created object
	 * @param pageletEntryPO
	 *            relation pageletEntryPO of created object
	 * @param pageletPO
	 *            relation pageletPO of created object
	 * 
	 * @return new created object
	 */
	public PageletPageletEntryPointAssignmentPO create(String UUID, String domainID, double position,
			PageletEntryPointPO pageletEntryPO, PageletPO pageletPO)
	{
		// The UUID becomes the primary key, and a UUID that is already in use gives a key that
		// clashes with an existing assignment.
		PageletPageletEntryPointAssignmentPOKey key = new PageletPageletEntryPointAssignmentPOKey(UUID);

		// The object is registered under its key before any attribute or relation is set, and the
		// values below are then filled in on that instance.
		PageletPageletEntryPointAssignmentPO instance = (PageletPageletEntryPointAssignmentPO) getEngine()
				.getPersistenceManager().createObject(key, getClassDescription());

		instance.setAttributeValue(PageletPageletEntryPointAssignmentPO.domainIDAttribute, domainID);
		// The position is stored boxed as a Double. The assignment factory passes the current
		// maximum plus 1.0 so the new assignment is appended after the others.
		instance.setAttributeValue(PageletPageletEntryPointAssignmentPO.positionAttribute, new Double(position));

		// The pagelet relation is set before the entry point relation, and both are set on every
		// new assignment.
		instance.setRelatedObject(PageletPageletEntryPointAssignmentPO.pageletPORelation, pageletPO);
		instance.setRelatedObject(PageletPageletEntryPointAssignmentPO.pageletEntryPORelation, pageletEntryPO);

		return instance;
	}

	/**
	 * Creates a new object of the class represented by this ORMObjectFactory , using a new uuid from the UUIDMgr.
	 * 
	 * @param domain
	 *            domain of object
	 * @param position
	 *            position of created object
	 * @param pageletEntryPO
	 *            relation pageletEntryPO of created object
	 * @param pageletPO
	 *            relation pageletPO of created object
	 * 
	 */
	public PageletPageletEntryPointAssignmentPO create(Domain domain, double position,
			PageletEntryPointPO pageletEntryPO, PageletPO pageletPO)
	{
		// Every call gets a new UUID, so repeating a call creates another assignment instead of
		// reusing an existing one. A null domain throws a NullPointerException.
		return create(UUIDMgr.getInstance().createUUIDString(), domain.getUUID(), position, pageletEntryPO, pageletPO);
	}

	/**
	 * Removes a persistent object of type PageletPageletEntryPointAssignmentPO.
	 * 
	 * @param key
	 *            primary key of persistent object to delete
	 */
	public void remove(PageletPageletEntryPointAssignmentPOKey key)
	{
		// An unknown key is ignored, because only a non-null lookup result is removed.
		PageletPageletEntryPointAssignmentPO object = getObjectByPrimaryKey(key);
		if (object != null)
		{
			object.remove();
		}
	}

	/**
	 * Primary finder for persistent class PageletPageletEntryPointAssignmentPO with primary key object.
	 * 
	 * @param key
	 *            primary key object
	 * 
	 * @return requested object
	 * 
	 * @throws FinderException
	 *             in case that there is no matching object in persistent layer
	 * 
	 */
	public PageletPageletEntryPointAssignmentPO findByPrimaryKey(PageletPageletEntryPointAssignmentPOKey key)
			throws FinderException
	{
		// This throws FinderException when the assignment is missing, whereas
		// getObjectByPrimaryKey returns null.
		return (PageletPageletEntryPointAssignmentPO) super.findByPrimaryKeyObject(key);
	}

	/**
	 * Primary finder for persistent class PageletPageletEntryPointAssignmentPO with primary key object.
	 * 
	 * @param key
	 *            primary key object
	 * 
	 * @return requested object
	 */
	public PageletPageletEntryPointAssignmentPO getObjectByPrimaryKey(PageletPageletEntryPointAssignmentPOKey key)
	{
		return (PageletPageletEntryPointAssignmentPO) super.getObjectByPrimaryKeyObject(key);
	}

	/**
	 * Primary finder for persistent class PageletPageletEntryPointAssignmentPO with primary key object.
	 * 
	 * @param key
	 *            primary key object
	 * @param findMode
	 *            find mode
	 * 
	 * @return requested object
	 * 
	 * @throws FinderException
	 *             in case that there is no matching object in persistent layer
	 * 
	 */
	public PageletPageletEntryPointAssignmentPO findByPrimaryKey(PageletPageletEntryPointAssignmentPOKey key,
			FindMode findMode) throws FinderException
	{
		return (PageletPageletEntryPointAssignmentPO) super.findByPrimaryKeyObject(key, findMode);
	}

	/**
	 * Primary finder for persistent class PageletPageletEntryPointAssignmentPO with primary key object.
	 * 
	 * @param key
	 *            primary key object
	 * @param findMode
	 *            find mode
	 * 
	 * @return requested object
	 */
	public PageletPageletEntryPointAssignmentPO getObjectByPrimaryKey(PageletPageletEntryPointAssignmentPOKey key,
			FindMode findMode)
	{
		return (PageletPageletEntryPointAssignmentPO) super.getObjectByPrimaryKeyObject(key, findMode);
	}

	/**
	 * Generated finder for persistent class PageletPageletEntryPointAssignmentPO. Getter for attribute "domainID"
	 * 
	 * @param domainID
	 *            domainID
	 * 
	 * @return requested enumeration
	 */
	public Enumeration findByDomainID(String domainID)
	{
		return Collections.enumeration(getObjectsByDomainID(domainID));
	}

	/**
	 * Finder for persistent class PageletPageletEntryPointAssignmentPO. Getter for attribute "domainID"
	 * 
	 * @param domainID
	 *            domainID
	 * 
	 * @return requested collection
	 */
	public ORMObjectCollection getObjectsByDomainID(String domainID)
	{
		// This returns every assignment whose domainID column equals the given value.
		return getEngine().getPersistenceManager().getObjectsByAttribute(domainID,
				PageletPageletEntryPointAssignmentPO.domainIDAttribute, getClassDescription());
	}

	/**
	 * Finder for persistent class PageletPageletEntryPointAssignmentPO. Getter for attribute "domainID"
	 * 
	 * @param domainID
	 *            domainID
	 * @param cacheMode
	 *            cache mode
	 * 
	 * @return requested collection
	 */
	public ORMObjectCollection getObjectsByDomainID(String domainID, CacheMode cacheMode)
	{
		return getEngine().getPersistenceManager().getObjectsByAttribute(domainID,
				PageletPageletEntryPointAssignmentPO.domainIDAttribute, getClassDescription(), cacheMode);
	}
}
