/*
 * Creates, removes and looks up RuleRHSPO objects by UUID key, and lists them by domain ID. Its
 * constructor sets the static relation descriptors RuleRHSPO uses for its rule and its actions, so
 * it must run before those objects touch either relation. Creation and the domain queries go
 * through the engine's persistence manager, while primary-key lookups delegate to the base factory
 * and cast the result.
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
 * A <em>factory</em> for instances of the class {@link RuleRHSPO RuleRHSPO}.
 *
 *
 *
 */
public class RuleRHSPOFactory extends Factory {

    public static final String FACTORY_NAME = "com.cyrinor.component.ruleengine.internal.repository.RuleRHSPO";

    public RuleRHSPOFactory(ORMEngine engine, ClassDescription classDescription) {
        // Overwrites the statics shared by all RuleRHSPO instances with this class description's
        // relations.
        super(engine, classDescription);
        RuleRHSPO.rulePORelation = classDescription.getRelationDescription("rulePO");
        RuleRHSPO.rhsActionPOsRelation = classDescription.getRelationDescription("rhsActionPOs");
    }

    /**
     * The caller supplies the UUID; the domain ID is stored in the domain ID attribute that
     * RuleRHSPO inherits, which the domain queries below search on.
     */
    public RuleRHSPO create(String UUID, String domainID) {
        RuleRHSPOKey key = new RuleRHSPOKey(UUID);
        RuleRHSPO instance = (RuleRHSPO) getEngine().getPersistenceManager().createObject(key, getClassDescription());
        instance.setAttributeValue(RuleRHSPO.domainIDAttribute, domainID);
        return instance;

    }

    public RuleRHSPO create(Domain domain) {
        // Takes a fresh UUID string from UUIDMgr and uses the domain's own UUID as the domain ID.
        return create(UUIDMgr.getInstance().createUUIDString(), domain.getUUID());
    }

    public void remove(RuleRHSPOKey key) {
        // Uses the lookup that declares no FinderException, so an unknown key leaves nothing to
        // remove.
        RuleRHSPO object = getObjectByPrimaryKey(key);

        if (object != null) {
            object.remove();
        }
    }

    public RuleRHSPO findByPrimaryKey(RuleRHSPOKey key) throws FinderException {
        return (RuleRHSPO) super.findByPrimaryKeyObject(key);
    }

    public RuleRHSPO getObjectByPrimaryKey(RuleRHSPOKey key) {
        return (RuleRHSPO) super.getObjectByPrimaryKeyObject(key);
    }

    public RuleRHSPO findByPrimaryKey(RuleRHSPOKey key, FindMode mode) throws FinderException {
        return (RuleRHSPO) super.findByPrimaryKeyObject(key, mode);
    }

    public RuleRHSPO getObjectByPrimaryKey(RuleRHSPOKey key, FindMode mode) {
        return (RuleRHSPO) super.getObjectByPrimaryKeyObject(key, mode);
    }

    public Enumeration findByDomainID(String value) {
        // Wraps the collection from the query below in an Enumeration without running a second
        // query.
        return Collections.enumeration(getObjectsByDomainID(value));
    }

    public ORMObjectCollection getObjectsByDomainID(String value) {
        return getEngine().getPersistenceManager()
            .getObjectsByAttribute(value, RuleRHSPO.domainIDAttribute, getClassDescription());
    }

    public ORMObjectCollection getObjectsByDomainID(String value, CacheMode cacheMode) {
        // Same query as above, with the CacheMode passed through to the persistence manager.
        return getEngine().getPersistenceManager()
            .getObjectsByAttribute(value, RuleRHSPO.domainIDAttribute, getClassDescription(), cacheMode);
    }
}
