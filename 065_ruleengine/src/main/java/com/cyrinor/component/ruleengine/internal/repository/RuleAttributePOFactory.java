/*
 * Creates, looks up and removes rule attribute persistent objects through the ORM engine's
 * persistence manager. The constructor stores the class's attribute and relation descriptions in
 * static fields of RuleAttributePO, so a factory must be built before those objects use the cached
 * fields, and building another factory replaces them. Objects are keyed by a single UUID; the
 * create overloads set domain and name, the primary-key lookups cast the base-class results, and
 * the domain queries return the stored objects whose domainID attribute equals the given value.
 */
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
 * Factory to create objects of class RuleAttributePO.
 */
public class RuleAttributePOFactory extends Factory {

    /**
     * Alias used to access this factory from the objects that have
     * references to this object as a parent.
     */
    public static final String FACTORY_NAME = "com.cyrinor.component.ruleengine.internal.repository.RuleAttributePO";

    /**
     * RuleAttributePOFactory constructor.
     * @param engine The persistence engine to use for creating objects.
     * @param ruleAttributePOClass The ClassDescription object for the
     * persistence class this factory owns.
     */
    public RuleAttributePOFactory(final ORMEngine engine, final ClassDescription ruleAttributePOClass) {
        super(engine, ruleAttributePOClass);

        // cache the class attribute Objects for better performance
        RuleAttributePO.nameAttribute = ruleAttributePOClass.getAttributeDescription("name");
        RuleAttributePO.valueAttribute = ruleAttributePOClass.getAttributeDescription("value");
        RuleAttributePO.ruleIdAttribute = ruleAttributePOClass.getAttributeDescription("ruleId");
        
        // cache the class relation Objects for better performance
        RuleAttributePO.rulePORelation = ruleAttributePOClass.getRelationDescription("rulePO");
    }

    public RuleAttributePO create(final String UUID, final String domainID, final String name) {

        // The caller-supplied UUID is the only key component, and nothing here checks that it is
        // unused.
        final RuleAttributePOKey ruleAttributePOKey = new RuleAttributePOKey(UUID);

        final RuleAttributePO newRuleAttribute = (RuleAttributePO)
            getEngine().getPersistenceManager().createObject(ruleAttributePOKey,
                getClassDescription());

        // Only domainID and name are assigned here; value, ruleId and the rulePO relation are left
        // for the caller to set.
        newRuleAttribute.setAttributeValue(RuleAttributePO.domainIDAttribute, domainID);
        newRuleAttribute.setAttributeValue(RuleAttributePO.nameAttribute, name);

        return newRuleAttribute;

    }



    public RuleAttributePO create(final Domain domain, final String name) {
        // A fresh UUID is generated on every call, so two calls with the same domain and name
        // yield two distinct objects.
        return create(UUIDMgr.getInstance().createUUIDString(), domain.getUUID(), name);
    }



    public void remove(final RuleAttributePOKey primaryKey) {
        // Uses the lookup that declares no FinderException and checks its result for null, so
        // removing a key with no stored object does nothing.
        final RuleAttributePO obj = getObjectByPrimaryKey(primaryKey);

        if (obj != null) {
            obj.remove();
        }
    }



    /**
     * The find variants declare the checked FinderException and the get variants do not; pick by
     * whether the caller wants a checked failure path.
     */
    public RuleAttributePO findByPrimaryKey(final RuleAttributePOKey primaryKey) throws FinderException {
        return (RuleAttributePO)super.findByPrimaryKeyObject(primaryKey);
    }



    public RuleAttributePO getObjectByPrimaryKey(final RuleAttributePOKey primaryKey) {
        return (RuleAttributePO)super.getObjectByPrimaryKeyObject(primaryKey);
    }



    public RuleAttributePO findByPrimaryKey(final RuleAttributePOKey primaryKey, final FindMode findMode)
        throws FinderException {
        return (RuleAttributePO)super.findByPrimaryKeyObject(primaryKey, findMode);
    }



    public RuleAttributePO getObjectByPrimaryKey(final RuleAttributePOKey primaryKey, final FindMode findMode) {
        return (RuleAttributePO)super.getObjectByPrimaryKeyObject(primaryKey, findMode);
    }



    public Enumeration findByDomainID(final String domainID) {
        // Wraps the collection from getObjectsByDomainID as an Enumeration; an empty collection
        // gives an enumeration with no elements.
        return Collections.enumeration(getObjectsByDomainID(domainID));
    }



    public ORMObjectCollection getObjectsByDomainID(final String domainID) {
        return getEngine().getPersistenceManager().getObjectsByAttribute(domainID,
            RuleAttributePO.domainIDAttribute, getClassDescription());
    }



    /**
     * Same query as the one-argument form, but cacheMode is passed through to the persistence
     * manager.
     */
    public ORMObjectCollection getObjectsByDomainID(final String domainID, final CacheMode cacheMode) {
        return getEngine().getPersistenceManager().getObjectsByAttribute(domainID,
            RuleAttributePO.domainIDAttribute, getClassDescription(), cacheMode);
    }
}
