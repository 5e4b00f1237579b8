package com.cyrinor.component.pmc.internal.pagelet.assignment;

import com.cyrinor.beehive.core.capi.common.Factory;
import com.cyrinor.beehive.core.capi.common.FinderException;
import com.cyrinor.beehive.orm.capi.common.CacheMode;
import com.cyrinor.beehive.orm.capi.common.FindMode;
import com.cyrinor.beehive.orm.capi.common.ORMObjectCollection;
import com.cyrinor.beehive.orm.capi.description.ClassDescription;
import com.cyrinor.beehive.orm.capi.engine.ORMEngine;

import java.util.Collections;
import java.util.Enumeration;

/**
 * Implementation of the Factory for the AbstractPositionableValidityPeriodPageletAssignmentPO.
 */
public class AbstractPositionableValidityPeriodPageletAssignmentPOFactory extends Factory
{
	/**
     * Name of this factory in the system
     */
    public static final String FACTORY_NAME = "com.cyrinor.component.pmc.internal.pagelet.assignment.AbstractPositionableValidityPeriodPageletAssignmentPO";
        
	/**
	 * The factory's constructor.
	 * @param engine the ORM engine used by the factory
	 * @param classDescription the class description that defines the meta data of the PersistentObject
	 */
	public AbstractPositionableValidityPeriodPageletAssignmentPOFactory(final ORMEngine engine, final ClassDescription classDescription)
	{
		super(engine, classDescription);
		// The constructor publishes the attribute descriptions into static fields of the
		// persistent object class, so every accessor there depends on this factory having been
		// created first; a second factory instance overwrites them with its own class
		// description's values.
		AbstractPositionableValidityPeriodPageletAssignmentPO.validFromAttribute = classDescription.getAttributeDescription(
			"validFrom");
		AbstractPositionableValidityPeriodPageletAssignmentPO.validToAttribute = classDescription.getAttributeDescription("validTo");
		AbstractPositionableValidityPeriodPageletAssignmentPO.onlineFlagAttribute = classDescription.getAttributeDescription(
			"onlineFlag");
		AbstractPositionableValidityPeriodPageletAssignmentPO.positionAttribute = classDescription.getAttributeDescription(
			"position");
	}

	/**
	 * Find the AbstractPositionableValidityPeriodPageletAssignmentPO for the given primary key.
	 * @param primaryKeyObject the primary key
	 * @return the AbstractPositionableValidityPeriodPageletAssignmentPO for the given primary key
	 * @exception FinderException thrown in case of errors
	 */
	public AbstractPositionableValidityPeriodPageletAssignmentPO findByPrimaryKey(
		final AbstractPositionableValidityPeriodPageletAssignmentPOKey primaryKeyObject) throws FinderException
	{
		// The cast is unchecked at compile time; it only holds because the class description
		// passed in describes this persistent object type.
		return (AbstractPositionableValidityPeriodPageletAssignmentPO)super.findByPrimaryKeyObject(primaryKeyObject);
	}

	/**
	 * Get the AbstractPositionableValidityPeriodPageletAssignmentPO for the given primary key.
	 * @param primaryKeyObject the primary key
	 * @return the AbstractPositionableValidityPeriodPageletAssignmentPO for the given primary key
	 */
	public AbstractPositionableValidityPeriodPageletAssignmentPO getObjectByPrimaryKey(
		final AbstractPositionableValidityPeriodPageletAssignmentPOKey primaryKeyObject)
	{
		// Unlike findByPrimaryKey, this variant declares no FinderException, so callers must
		// handle the absent case through the returned value.
		return (AbstractPositionableValidityPeriodPageletAssignmentPO)super.getObjectByPrimaryKeyObject(primaryKeyObject);
	}

	/**
	 * Find the AbstractPositionableValidityPeriodPageletAssignmentPO for the given primary key.
	 * @param primaryKeyObject the primary key
	 * @param findMode the find mode used to control the object caching (use {@link FindMode} constants)
	 * @return the AbstractPositionableValidityPeriodPageletAssignmentPO for the given primary key
	 * @exception FinderException thrown in case of errors
	 */
	public AbstractPositionableValidityPeriodPageletAssignmentPO findByPrimaryKey(
		final AbstractPositionableValidityPeriodPageletAssignmentPOKey primaryKeyObject, final FindMode findMode) throws FinderException
	{
		// The find mode only steers caching of the lookup; the key alone still selects the object.
		return (AbstractPositionableValidityPeriodPageletAssignmentPO)super.findByPrimaryKeyObject(primaryKeyObject, findMode);
	}

	/**
	 * Get the AbstractPositionableValidityPeriodPageletAssignmentPO for the given primary key.
	 * @param primaryKeyObject the primary key
	 * @param findMode the find mode used to control the object caching (use {@link FindMode} constants)
	 * @return the AbstractPositionableValidityPeriodPageletAssignmentPO for the given primary key
	 */
	public AbstractPositionableValidityPeriodPageletAssignmentPO getObjectByPrimaryKey(
		final AbstractPositionableValidityPeriodPageletAssignmentPOKey primaryKeyObject, final FindMode findMode)
	{
		return (AbstractPositionableValidityPeriodPageletAssignmentPO)super.getObjectByPrimaryKeyObject(primaryKeyObject, findMode);
	}

	/**
	 * Find the AbstractPositionableValidityPeriodPageletAssignmentPOs for the given value of the domain ID attribute.
	 * @param domainID the value for domain ID
	 * @return the AbstractPositionableValidityPeriodPageletAssignmentPOs for the given value of domain ID
	 */
	public Enumeration findByDomainID(final String domainID)
	{
		// The enumeration wraps the full collection loaded by getObjectsByDomainID, so all
		// matching objects are fetched before the first element is read.
		return Collections.enumeration(this.getObjectsByDomainID(domainID));
	}

	/**
	 * Find the AbstractPositionableValidityPeriodPageletAssignmentPOs for the given value of the domain ID attribute.
	 * @param domainID the value for domain ID
	 * @return the AbstractPositionableValidityPeriodPageletAssignmentPOs for the given value of domain ID
	 */
	public ORMObjectCollection getObjectsByDomainID(final String domainID)
	{
		// domainIDAttribute is not assigned in this constructor, so it must already be set by the
		// inherited persistent object hierarchy before this query runs.
		return this.getEngine().getPersistenceManager().getObjectsByAttribute(domainID,
			AbstractPositionableValidityPeriodPageletAssignmentPO.domainIDAttribute, this.getClassDescription());
	}

	/**
	 * Find the AbstractPositionableValidityPeriodPageletAssignmentPOs for the given value of the domain ID attribute.
	 * @param domainID the value for domain ID
	 * @param cacheMode the cache mode used for the ORM objects that are created.
	 * @return the AbstractPositionableValidityPeriodPageletAssignmentPOs for the given value of domain ID
	 */
	public ORMObjectCollection getObjectsByDomainID(final String domainID, final CacheMode cacheMode)
	{
		// Same query as the overload above, but the cache mode decides how the created ORM objects
		// are cached.
		return this.getEngine().getPersistenceManager().getObjectsByAttribute(domainID,
			AbstractPositionableValidityPeriodPageletAssignmentPO.domainIDAttribute, this.getClassDescription(), cacheMode);
	}
}
