/*
 * Creates, looks up and removes persisted pagelet constraint containers through the ORM engine's
 * persistence manager, each keyed by a UUID and tagged with a domain ID. The constructor copies
 * the two relation descriptions from the class description into static fields of
 * PageletConstraintCtnrPO, so the container's relation getters depend on this factory having been
 * constructed first. Queries by domain go through the domainIDAttribute that the container class
 * inherits.
 */
package com.cyrinor.component.pmc.internal.constraint;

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

public class PageletConstraintCtnrPOFactory extends Factory
{

    /**
     * Equals the fully qualified name of PageletConstraintCtnrPO, which is what that class's
     * getFactoryName returns for its own instances.
     */
    public static final String FACTORY_NAME = "com.cyrinor.component.pmc.internal.constraint.PageletConstraintCtnrPO";

    public PageletConstraintCtnrPOFactory(ORMEngine engine, ClassDescription classDescription)
    {
        super(engine, classDescription);
        // These are static fields shared by every container instance, so they are set once per
        // factory construction rather than per object.
        PageletConstraintCtnrPO.pageletConstraintPOsRelation = classDescription
                        .getRelationDescription("pageletConstraintPOs");
        PageletConstraintCtnrPO.pageletDefinitionConstraintPOsRelation = classDescription
                        .getRelationDescription("pageletDefinitionConstraintPOs");

    }

    /**
     * Builds the key from the caller's UUID and sets only the domain ID attribute; no relation is
     * populated when the container is created.
     */
    public PageletConstraintCtnrPO create(String UUID, String domainID)
    {
        PageletConstraintCtnrPOKey key = new PageletConstraintCtnrPOKey(UUID);
        PageletConstraintCtnrPO instance = (PageletConstraintCtnrPO)getEngine().getPersistenceManager()
                        .createObject(key, getClassDescription());
        instance.setAttributeValue(PageletConstraintCtnrPO.domainIDAttribute, domainID);
        return instance;
    }

    public PageletConstraintCtnrPO create(Domain domain)
    {
        // A fresh UUID string becomes the key and the domain's UUID becomes the domain ID
        // attribute.
        return create(UUIDMgr.getInstance().createUUIDString(), domain.getUUID());
    }

    public void remove(PageletConstraintCtnrPOKey key)
    {
        // Uses the non-throwing lookup and checks for null, so removing a key with no stored
        // container does nothing.
        PageletConstraintCtnrPO object = getObjectByPrimaryKey(key);
        if (object != null)
            object.remove();
    }

    public PageletConstraintCtnrPO findByPrimaryKey(PageletConstraintCtnrPOKey key) throws FinderException
    {
        // The find variants report a miss through FinderException, while the getObjectByPrimaryKey
        // variants return a value that remove treats as absent when null.
        return (PageletConstraintCtnrPO)super.findByPrimaryKeyObject(key);
    }

    public PageletConstraintCtnrPO getObjectByPrimaryKey(PageletConstraintCtnrPOKey key)
    {
        return (PageletConstraintCtnrPO)super.getObjectByPrimaryKeyObject(key);
    }

    public PageletConstraintCtnrPO findByPrimaryKey(PageletConstraintCtnrPOKey key, FindMode mode)
                    throws FinderException
    {
        return (PageletConstraintCtnrPO)super.findByPrimaryKeyObject(key, mode);
    }

    public PageletConstraintCtnrPO getObjectByPrimaryKey(PageletConstraintCtnrPOKey key, FindMode mode)
    {
        return (PageletConstraintCtnrPO)super.getObjectByPrimaryKeyObject(key, mode);
    }

    /**
     * Returns an Enumeration over all objects by DomainID.
     */
    public Enumeration findByDomainID(String value)
    {
        // Wraps the ORM collection from getObjectsByDomainID in an Enumeration for callers that
        // expect one.
        return Collections.enumeration(getObjectsByDomainID(value));
    }

    /**
     * Returns the Collection of objects matching the specified values.
     */
    public ORMObjectCollection getObjectsByDomainID(String value)
    {
        return getEngine().getPersistenceManager().getObjectsByAttribute(value,
                        PageletConstraintCtnrPO.domainIDAttribute, getClassDescription());
    }

    /**
     * Returns the Collection of objects matching the specified values.
     */
    public ORMObjectCollection getObjectsByDomainID(String value, CacheMode cacheMode)
    {
        // Same attribute query as above, with the given cache mode passed through to the
        // persistence manager.
        return getEngine().getPersistenceManager().getObjectsByAttribute(value,
                        PageletConstraintCtnrPO.domainIDAttribute, getClassDescription(), cacheMode);
    }

}
