/*
 * Creates, finds and removes RebateFilterGroupPO objects through the ORM engine's persistence
 * manager. Its constructor also copies the attribute and relation descriptions out of the class
 * description into RebateFilterGroupPO's static fields, so a factory must be built before any
 * group accessor runs. Lookups by key cast the base Factory results, and domain queries go through
 * the domain id attribute.
 */
package com.cyrinor.component.marketing.internal.rebate;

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

public class RebateFilterGroupPOFactory extends Factory 
{
	public static final String FACTORY_NAME = "com.cyrinor.component.marketing.internal.rebate.RebateFilterGroupPO";

	public RebateFilterGroupPOFactory(ORMEngine engine, ClassDescription classDescription) 
	{
		super(engine, classDescription);
		// These are static assignments, so each newly constructed factory overwrites what an
		// earlier one stored.
		RebateFilterGroupPO.exclusionFlagAttribute = classDescription.getAttributeDescription("exclusionFlag");
		RebateFilterGroupPO.filterObjectTypeAttribute = classDescription.getAttributeDescription("filterObjectType");
		RebateFilterGroupPO.scopeAttribute = classDescription.getAttributeDescription("scope");
		RebateFilterGroupPO.applicationUUIDAttribute = classDescription.getAttributeDescription("applicationUUID");
		RebateFilterGroupPO.filterObjectAssignmentPOsRelation = classDescription.getRelationDescription("filterObjectAssignmentPOs");
		RebateFilterGroupPO.filterGroupAssignmentPOsRelation = classDescription.getRelationDescription("filterGroupAssignmentPOs");
	}

	public RebateFilterGroupPO create(String UUID, String domainID)
	{
		RebateFilterGroupPOKey key = new RebateFilterGroupPOKey(UUID);
		// The persistence manager builds the object for the key. domainID is then written with
		// setAttributeValue directly, so onChange is not called here.
		RebateFilterGroupPO instance = (RebateFilterGroupPO) getEngine().getPersistenceManager().createObject(key, getClassDescription());
		instance.setAttributeValue(RebateFilterGroupPO.domainIDAttribute, domainID);
		return instance;
	}

	public RebateFilterGroupPO create(Domain domain)
	{
		// A fresh UUID string from UUIDMgr becomes the key, and the domain's UUID becomes the
		// domain id.
		return create(UUIDMgr.getInstance().createUUIDString(), domain.getUUID());
	}

	public void remove(RebateFilterGroupPOKey key)
	{
		// Removing an unknown key does nothing: the lookup yields null and remove is skipped.
		RebateFilterGroupPO object = getObjectByPrimaryKey(key);
		if (object != null)
		{
			object.remove();
		}
	}

	public RebateFilterGroupPO findByPrimaryKey(RebateFilterGroupPOKey key) throws FinderException
	{
		// The find variants declare FinderException, while the get variants do not. Both cast the
		// base lookup to RebateFilterGroupPO.
		return (RebateFilterGroupPO) super.findByPrimaryKeyObject(key);
	}

	public RebateFilterGroupPO getObjectByPrimaryKey(RebateFilterGroupPOKey key)
	{
		return (RebateFilterGroupPO) super.getObjectByPrimaryKeyObject(key);
	}

	public RebateFilterGroupPO findByPrimaryKey(RebateFilterGroupPOKey key, FindMode mode) throws FinderException
	{
		return (RebateFilterGroupPO) super.findByPrimaryKeyObject(key, mode);
	}

	public RebateFilterGroupPO getObjectByPrimaryKey(RebateFilterGroupPOKey key, FindMode mode)
	{
		return (RebateFilterGroupPO) super.getObjectByPrimaryKeyObject(key, mode);
	}

	public Enumeration findByDomainID(String value)
	{
		// This wraps the collection from getObjectsByDomainID in an Enumeration.
		return Collections.enumeration(getObjectsByDomainID(value));
	}

	public ORMObjectCollection getObjectsByDomainID(String value)
	{
		return getEngine().getPersistenceManager().getObjectsByAttribute(value, RebateFilterGroupPO.domainIDAttribute, getClassDescription());
	}

	public ORMObjectCollection getObjectsByDomainID(String value, CacheMode cacheMode)
	{
		return getEngine().getPersistenceManager().getObjectsByAttribute(value, RebateFilterGroupPO.domainIDAttribute, getClassDescription(), cacheMode);
	}

}
