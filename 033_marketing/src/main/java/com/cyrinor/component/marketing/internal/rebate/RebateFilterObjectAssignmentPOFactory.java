/*
 * Creates, finds and removes RebateFilterObjectAssignmentPO objects through the ORM engine's
 * persistence manager. Its constructor copies the attribute and relation descriptions into
 * RebateFilterObjectAssignmentPO's static fields, so the assignment accessors need a factory to
 * exist first. RebateFilterGroupPO looks this factory up to create assignments, to learn their
 * mapped table, and to select them with a SQL where clause.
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

public class RebateFilterObjectAssignmentPOFactory extends Factory {
	public static final String FACTORY_NAME = "com.cyrinor.component.marketing.internal.rebate.RebateFilterObjectAssignmentPO";

	public RebateFilterObjectAssignmentPOFactory(ORMEngine engine, ClassDescription classDescription) {
		super(engine, classDescription);
		// These statics are what the assignment accessors read. They are null until this
		// constructor runs, and each newly built factory replaces them.
		RebateFilterObjectAssignmentPO.rebateFilterGroupIDAttribute = classDescription.getAttributeDescription("rebateFilterGroupID");
		RebateFilterObjectAssignmentPO.objectIDAttribute = classDescription.getAttributeDescription("objectID");
		RebateFilterObjectAssignmentPO.objectDomainIDAttribute = classDescription.getAttributeDescription("objectDomainID");
		RebateFilterObjectAssignmentPO.filterGroupPORelation = classDescription.getRelationDescription("filterGroupPO");
	}

	public RebateFilterObjectAssignmentPO create(String UUID, String domainID) {
		RebateFilterObjectAssignmentPOKey key = new RebateFilterObjectAssignmentPOKey(UUID);
		RebateFilterObjectAssignmentPO instance = (RebateFilterObjectAssignmentPO) getEngine().getPersistenceManager().createObject(key,
				getClassDescription());
		// Only the domain id is set here. Callers such as RebateFilterGroupPO.addObjectIDs then
		// set the group and the object id.
		instance.setAttributeValue(RebateFilterObjectAssignmentPO.domainIDAttribute, domainID);
		return instance;
	}

	public RebateFilterObjectAssignmentPO create(Domain domain) {
		// A fresh UUID string from UUIDMgr becomes the key, and the given domain's UUID becomes
		// the domain id.
		return create(UUIDMgr.getInstance().createUUIDString(), domain.getUUID());
	}

	public void remove(RebateFilterObjectAssignmentPOKey key) {
		// A key with no stored object is ignored: the lookup yields null and nothing is removed.
		RebateFilterObjectAssignmentPO object = getObjectByPrimaryKey(key);
		if (object != null) {
			object.remove();
		}
	}

	public RebateFilterObjectAssignmentPO findByPrimaryKey(RebateFilterObjectAssignmentPOKey key) throws FinderException {
		// The find variants declare FinderException, while the get variants do not. Both cast the
		// base lookup to RebateFilterObjectAssignmentPO.
		return (RebateFilterObjectAssignmentPO) super.findByPrimaryKeyObject(key);
	}

	public RebateFilterObjectAssignmentPO getObjectByPrimaryKey(RebateFilterObjectAssignmentPOKey key) {
		return (RebateFilterObjectAssignmentPO) super.getObjectByPrimaryKeyObject(key);
	}

	public RebateFilterObjectAssignmentPO findByPrimaryKey(RebateFilterObjectAssignmentPOKey key, FindMode mode) throws FinderException {
		return (RebateFilterObjectAssignmentPO) super.findByPrimaryKeyObject(key, mode);
	}

	public RebateFilterObjectAssignmentPO getObjectByPrimaryKey(RebateFilterObjectAssignmentPOKey key, FindMode mode) {
		return (RebateFilterObjectAssignmentPO) super.getObjectByPrimaryKeyObject(key, mode);
	}

	public Enumeration findByDomainID(String value) {
		// This wraps the domain query's collection in an Enumeration.
		return Collections.enumeration(getObjectsByDomainID(value));
	}

	public ORMObjectCollection getObjectsByDomainID(String value) {
		// Matching runs on the domain id attribute, not the object domain id.
		return getEngine().getPersistenceManager().getObjectsByAttribute(value, RebateFilterObjectAssignmentPO.domainIDAttribute, getClassDescription());
	}

	public ORMObjectCollection getObjectsByDomainID(String value, CacheMode cacheMode) {
		return getEngine().getPersistenceManager().getObjectsByAttribute(value, RebateFilterObjectAssignmentPO.domainIDAttribute, getClassDescription(), cacheMode);
	}

}
