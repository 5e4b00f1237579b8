/*
 * Creates, removes and finds preview contexts through the ORM engine's persistence manager. The
 * constructor stores the id attribute and the attribute-value relation from the class description
 * in static fields of PreviewContextPO. Those fields start as null, so this factory must be built
 * before any context reads or writes its id or lists its values. A new context gets a UUID as its
 * primary key and keeps its domain ID and id as attributes. Lookups go by UUID key, by the id and
 * domain ID alternate key, or by either attribute alone as collections or enumerations.
 */
package com.cyrinor.component.preview.orm.internal.context;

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

public class PreviewContextPOFactory extends Factory
{
    public static final String FACTORY_NAME = "com.cyrinor.component.preview.orm.internal.context.PreviewContextPO";


    /**
     * Constructor
     */
    public PreviewContextPOFactory(ORMEngine engine,ClassDescription classDescription)
    {
        super(engine, classDescription );

        // These fields are static and shared by every PreviewContextPO instance. A second factory
        // built with another description would replace them for all instances.
        PreviewContextPO.idAttribute  = classDescription.getAttributeDescription("id");

        PreviewContextPO.attributeValuePOsRelation = classDescription.getRelationDescription("attributeValuePOs");
    }


    /**
     * Creates a new persistent object using the primary key fields
     */
    public PreviewContextPO create(String UUID, String domainID, String id)
    {
        // Only the UUID forms the primary key. The domain ID and id are plain attributes set after
        // the object exists, and together they make up the alternate key.
        PreviewContextPOKey key = new PreviewContextPOKey(UUID);
        PreviewContextPO instance = (PreviewContextPO)getEngine().getPersistenceManager().createObject(key, getClassDescription());

        instance.setAttributeValue(PreviewContextPO.domainIDAttribute, domainID);
        instance.setAttributeValue(PreviewContextPO.idAttribute, id);

        return instance;
    }


    /**
     * Creates a new persistent object using the links
     */
    public PreviewContextPO create(Domain domain, String id)
    {
        // Each call draws a new UUID for the primary key and takes the domain's UUID as the domain
        // ID.
        return create(UUIDMgr.getInstance().createUUIDString(), domain.getUUID(), id);
    }


    /**
     * Removes an entry with the given key
     */
    public void remove(PreviewContextPOKey key)
    {
        // When a key has no object behind it, the call does nothing.
        PreviewContextPO object = getObjectByPrimaryKey(key);
        if (object != null)
        {
            object.remove();
        }
    }


    /**
     * Returns an object by primary key
     */
    public PreviewContextPO findByPrimaryKey(PreviewContextPOKey key) throws FinderException
    {
        // The result of the base factory is cast to PreviewContextPO. A FinderException from the
        // base passes through to the caller.
        return (PreviewContextPO)super.findByPrimaryKeyObject(key);
    }


    /**
     * Returns an object by primary key
     */
    public PreviewContextPO getObjectByPrimaryKey(PreviewContextPOKey key)
    {
        return (PreviewContextPO)super.getObjectByPrimaryKeyObject(key);
    }


    /**
     * Returns an object by primary key
     */
    public PreviewContextPO findByPrimaryKey(PreviewContextPOKey key, FindMode mode) throws FinderException
    {
        return (PreviewContextPO)super.findByPrimaryKeyObject(key,mode);
    }


    /**
     * Returns an object by primary key
     */
    public PreviewContextPO getObjectByPrimaryKey(PreviewContextPOKey key, FindMode mode)
    {
        return (PreviewContextPO)super.getObjectByPrimaryKeyObject(key,mode);
    }


    /**
     * Returns an object by alternate key
     */
    public PreviewContextPO getObjectByAlternateKey(PreviewContextPOAlternateKey key)
    {
        // The alternate key pairs id with domain ID, so this returns a single context.
        // getObjectsById, by contrast, returns a collection.
        return (PreviewContextPO)super.getObjectByAlternateKeyObject(key);
    }


    /**
     * Returns an object by alternate key
     */
    public PreviewContextPO getObjectByAlternateKey(PreviewContextPOAlternateKey key, FindMode mode)
    {
        return (PreviewContextPO)super.getObjectByAlternateKeyObject(key,mode);
    }


    /**
     * Returns objects by domainID
     */
    public Enumeration findByDomainID(String value)
    {
        // Collections.enumeration walks the collection returned by getObjectsByDomainID through
        // its iterator and returns a raw Enumeration.
        return Collections.enumeration(getObjectsByDomainID(value));
    }


    /**
     * Returns objects by domainID
     */
    public ORMObjectCollection getObjectsByDomainID(String value)
    {
        // This queries by the domain ID attribute without a cache mode. The overload below passes
        // a CacheMode through to the persistence manager.
        return getEngine().getPersistenceManager().getObjectsByAttribute(value, PreviewContextPO.domainIDAttribute,getClassDescription());
    }


    /**
     * Returns objects by domainID
     */
    public ORMObjectCollection getObjectsByDomainID(String value, CacheMode cacheMode)
    {
        return getEngine().getPersistenceManager().getObjectsByAttribute(value, PreviewContextPO.domainIDAttribute,getClassDescription(), cacheMode);
    }


    /**
     * Returns objects by id
     */
    public Enumeration findById(String value)
    {
        return Collections.enumeration(getObjectsById(value));
    }


    /**
     * Returns objects by id
     */
    public ORMObjectCollection getObjectsById(String value)
    {
        // This is the same lookup keyed on the id attribute, which stays null until this factory's
        // constructor has run.
        return getEngine().getPersistenceManager().getObjectsByAttribute(value, PreviewContextPO.idAttribute,getClassDescription());
    }


    /**
     * Returns objects by id
     */
    public ORMObjectCollection getObjectsById(String value, CacheMode cacheMode)
    {
        return getEngine().getPersistenceManager().getObjectsByAttribute(value, PreviewContextPO.idAttribute,getClassDescription(), cacheMode);
    }

}
