/*
 * Creates, removes and looks up persisted RuleFunctionPO objects through the ORM engine's
 * persistence manager. The constructor copies attribute and relation descriptors from the class
 * description into static fields of RuleFunctionPO. The create methods and the domain queries then
 * pass those descriptors to the persistence manager. Objects are keyed by a UUID that is either
 * supplied or generated, and they can also be fetched by alternate key or listed by domain ID.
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

public class RuleFunctionPOFactory extends Factory
{

    /**
     * Name of the factory.
     */
    public static final String FACTORY_NAME = "com.cyrinor.component.ruleengine.internal.repository.RuleFunctionPO";

    public RuleFunctionPOFactory(ORMEngine engine, ClassDescription classDescription)
    {
        super(engine, classDescription);

        //preload the attribute and relation descriptions from the class description.
        RuleFunctionPO.bodyAttribute = classDescription.getAttributeDescription("body");
        // These descriptors are static and shared by all RuleFunctionPO instances, so constructing
        // another factory replaces them for every instance.
        RuleFunctionPO.nameAttribute = classDescription.getAttributeDescription("name");
        RuleFunctionPO.returnTypeAttribute = classDescription.getAttributeDescription("returnType");
        RuleFunctionPO.rulePackageAssignmentsRelation = classDescription.getRelationDescription("rulePackageAssignments");
        RuleFunctionPO.expressionPORelation = classDescription.getRelationDescription("expressionPO");
        RuleFunctionPO.rhsOperationParameterPORelation = classDescription.getRelationDescription("rhsOperationParameterPO");
        RuleFunctionPO.attributeValuePOsRelation = classDescription.getRelationDescription("attributeValuePOs");

    }

    public RuleFunctionPO create(String UUID, String domainID, String name)
    {
        RuleFunctionPOKey key = new RuleFunctionPOKey(UUID);
        RuleFunctionPO instance = (RuleFunctionPO) getEngine().getPersistenceManager().createObject(key, getClassDescription());

        // Domain ID and name are the only attributes set here. Body, return type and the relations
        // are left for callers to assign afterwards.
        instance.setAttributeValue(RuleFunctionPO.domainIDAttribute, domainID);
        instance.setAttributeValue(RuleFunctionPO.nameAttribute, name);
        return instance;
    }

    public RuleFunctionPO create(Domain domain, String name)
    {
        // A fresh UUID string from UUIDMgr becomes the primary key. A null domain fails with
        // NullPointerException before any object is created.
        return create(UUIDMgr.getInstance().createUUIDString(), domain.getUUID(), name);
    }

    public void remove(RuleFunctionPOKey key)
    {
        RuleFunctionPO object = getObjectByPrimaryKey(key);
        // When the key has no stored object, remove does nothing instead of raising an error.
        if (object != null)
        {
            object.remove();
        }
    }

    public RuleFunctionPO findByPrimaryKey(RuleFunctionPOKey key) throws FinderException
    {
        return (RuleFunctionPO) super.findByPrimaryKeyObject(key);
    }

    public RuleFunctionPO getObjectByPrimaryKey(RuleFunctionPOKey key)
    {
        return (RuleFunctionPO) super.getObjectByPrimaryKeyObject(key);
    }

    /**
     * The FindMode argument is passed through unchanged to the inherited lookup, while the
     * one-argument form leaves that choice to Factory.
     */
    public RuleFunctionPO findByPrimaryKey(RuleFunctionPOKey key, FindMode mode) throws FinderException
    {
        return (RuleFunctionPO) super.findByPrimaryKeyObject(key, mode);
    }

    public RuleFunctionPO getObjectByPrimaryKey(RuleFunctionPOKey key, FindMode mode)
    {
        return (RuleFunctionPO) super.getObjectByPrimaryKeyObject(key, mode);
    }

    public RuleFunctionPO getObjectByAlternateKey(RuleFunctionPOAlternateKey key)
    {
        return (RuleFunctionPO) super.getObjectByAlternateKeyObject(key);
    }

    public RuleFunctionPO getObjectByAlternateKey(RuleFunctionPOAlternateKey key, FindMode mode)
    {
        return (RuleFunctionPO) super.getObjectByAlternateKeyObject(key, mode);
    }

    public Enumeration findByDomainID(String value)
    {
        // Wraps the collection from getObjectsByDomainID in an Enumeration, for callers that
        // expect that older iteration interface.
        return Collections.enumeration(getObjectsByDomainID(value));
    }

    public ORMObjectCollection getObjectsByDomainID(String value)
    {
        return getEngine().getPersistenceManager().getObjectsByAttribute(value, RuleFunctionPO.domainIDAttribute,
                        getClassDescription());
    }

    public ORMObjectCollection getObjectsByDomainID(String value, CacheMode cacheMode)
    {
        // Runs the same attribute query as the one-argument form, but also passes the given
        // CacheMode to the persistence manager.
        return getEngine().getPersistenceManager().getObjectsByAttribute(value, RuleFunctionPO.domainIDAttribute,
                        getClassDescription(), cacheMode);
    }
}
