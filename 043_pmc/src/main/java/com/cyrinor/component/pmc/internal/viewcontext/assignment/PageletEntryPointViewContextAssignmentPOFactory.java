package com.cyrinor.component.pmc.internal.viewcontext.assignment;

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
import com.cyrinor.component.pmc.internal.viewcontext.ViewContextPO;

import java.util.Collections;
import java.util.Enumeration;

/**
 * The factory class that performs creation and management of persistent PageletEntryPointViewContextAssignment objects
 *
 * @see NamingMgr
 *
 */

public class PageletEntryPointViewContextAssignmentPOFactory extends Factory
{

    /**
    * Name of this factory.
    */
    public static final String FACTORY_NAME = "com.cyrinor.component.pmc.internal.viewcontext.assignment.PageletEntryPointViewContextAssignmentPO";

    /**
    * <p>Constructor for the ORMEngine.</p>
    *
    * @param I_engine Engine of the current orm system.
    * @param I_description Class description of the persistent object.
    *
    * @see ORMEngine
    * @see com.cyrinor.beehive.orm.capi.description.ClassDescription
    */
    public PageletEntryPointViewContextAssignmentPOFactory(ORMEngine I_engine, ClassDescription I_description)
    {
        // Fills the static attribute and relation descriptors on the PO class; every PO accessor
        // depends on them, so no PO may be used before this factory has been constructed.
        super(I_engine, I_description);
        PageletEntryPointViewContextAssignmentPO.viewContextIDAttribute = I_description.getAttributeDescription("viewContextID");
        PageletEntryPointViewContextAssignmentPO.pageletEntryPointIDAttribute = I_description.getAttributeDescription("pageletEntryPointID");
        PageletEntryPointViewContextAssignmentPO.definitionQualifiedNameAttribute = I_description.getAttributeDescription("definitionQualifiedName");
        PageletEntryPointViewContextAssignmentPO.viewContextPORelation = I_description.getRelationDescription("viewContextPO");
        PageletEntryPointViewContextAssignmentPO.pageletEntryPointPORelation = I_description.getRelationDescription("pageletEntryPointPO");
    }

    /**
    * <p>Creates a new persistent object.</p>
    *
    * @param I_uuid Unique identifier of the PageletEntryPointViewContextAssignment instance to create
    * @param I_domainID
    * @param I_definitionQualifiedName
    * @param I_pageletEntryPointPO
    * @param I_viewContextPO
    *
    *@return a new instance of the PageletEntryPointViewContextAssignment class
    *
    * @see com.cyrinor.beehive.core.capi.domain.PersistentObject
    */
    public PageletEntryPointViewContextAssignmentPO create(String I_uuid, String I_domainID, String I_definitionQualifiedName, PageletEntryPointPO I_pageletEntryPointPO, ViewContextPO I_viewContextPO)
    {

        // The key wraps the caller's UUID unchanged; a UUID that already exists is not checked
        // here and is left to the persistence manager.
        PageletEntryPointViewContextAssignmentPOKey key = new PageletEntryPointViewContextAssignmentPOKey(I_uuid);
        PageletEntryPointViewContextAssignmentPO object = (PageletEntryPointViewContextAssignmentPO)getEngine().getPersistenceManager().createObject(key, getClassDescription());

        // domainIDAttribute is inherited from the PO superclass and is not set up in this
        // constructor.
        object.setAttributeValue(PageletEntryPointViewContextAssignmentPO.domainIDAttribute, I_domainID);
        object.setAttributeValue(PageletEntryPointViewContextAssignmentPO.definitionQualifiedNameAttribute, I_definitionQualifiedName);

        // Both relations are set, which also fills the viewContextID and pageletEntryPointID
        // attributes that the reference strings read.
        object.setRelatedObject(PageletEntryPointViewContextAssignmentPO.viewContextPORelation, I_viewContextPO);

        object.setRelatedObject(PageletEntryPointViewContextAssignmentPO.pageletEntryPointPORelation, I_pageletEntryPointPO);

        return object;
    }

    /**
     * <p>Creates a new persistent object with a newly generated UUID.</p>
     *
     * @param domain
     * @param definitionQualifiedName
     * @param from
     * @param to
     *
     * @return a new instance of the PageletEntryPointViewContextAssignmentPO class
     *
     * @see com.cyrinor.component.pmc.internal.viewcontext.ViewContextPO
     * @see com.cyrinor.component.pmc.internal.pagelet.PageletEntryPointPO
     */
    public PageletEntryPointViewContextAssignmentPO create(final Domain domain, final String definitionQualifiedName,
                                                           final PageletEntryPointPO from, final ViewContextPO to)
    {
        // Each call creates a new UUID, so repeated calls with the same pair create duplicate
        // assignments rather than reusing one.
        String uuid = UUIDMgr.getInstance().createUUIDString();
        // domain must not be null; its UUID becomes the owning domain ID.
        return create(uuid, domain.getUUID(), definitionQualifiedName, from, to);
    }



    /**
     * Removing a missing key does nothing, unlike findByPrimaryKey, which throws.
     */
    public void remove(PageletEntryPointViewContextAssignmentPOKey key)
    {
        PageletEntryPointViewContextAssignmentPO object = getObjectByPrimaryKey(key);
        if(object != null)
        {
            object.remove();
        }
    }

    /**
    * <p>Find an existing persistent object based on primary key.</p>
    *
    * @param key (UUID) Unique domainable PageletEntryPointViewContextAssignment objects representing key
    *
    *@return An existing instance of the PageletEntryPointViewContextAssignment class
    *
    * @throws FinderException Object was not found or multiple objects with the same key existed.
    *
    */
    public PageletEntryPointViewContextAssignmentPO findByPrimaryKey(PageletEntryPointViewContextAssignmentPOKey key) throws FinderException
    {
        // Throws FinderException when nothing matches; use getObjectByPrimaryKey to receive null
        // instead.
        return (PageletEntryPointViewContextAssignmentPO) super.findByPrimaryKeyObject(key);
    }

    /**
    * <p>Get an existing persistent object based on primary key.</p>
    *
    * @param key (UUID) Unique PageletEntryPointViewContextAssignment objects representing key
    *
    *@return An existing instance of the PageletEntryPointViewContextAssignment class or null
    */
    public PageletEntryPointViewContextAssignmentPO getObjectByPrimaryKey(PageletEntryPointViewContextAssignmentPOKey key)
    {
        return (PageletEntryPointViewContextAssignmentPO) super.getObjectByPrimaryKeyObject(key);
    }

    /**
    * <p>Find an existing persistent object based on primary key.</p>
    *
    * <p>Use find modes to control the cache behavior</p>
    *
    * @param key (UUID) Unique PageletEntryPointViewContextAssignment objects representing key
    * @param findMode one of FindMode.readCachedRetryNonCached, FindMode.readCachedOnly, FindMode.readNonCachedOnly, FindMode.readNonCachedAndCache...
     * @see com.cyrinor.beehive.orm.capi.common.FindMode
     * @throws FinderException Object was not found or multiple objects with the same key existed.
    *
    *@return A existing instance of the PageletEntryPointViewContextAssignment class
    */

    public PageletEntryPointViewContextAssignmentPO findByPrimaryKey(PageletEntryPointViewContextAssignmentPOKey  key, FindMode findMode) throws FinderException
    {
        return (PageletEntryPointViewContextAssignmentPO)super.findByPrimaryKeyObject(key, findMode);
    }

    /**
    * <p>Get an existing persistent object based on primary key.</p>
    *
    * <p>Use find modes to control the cache behavior</p>
    *
    * @param key (UUID) Unique PageletEntryPointViewContextAssignment objects representing key
    * @param findMode one of FindMode.readCachedRetryNonCached, FindMode.readCachedOnly, FindMode.readNonCachedOnly, FindMode.readNonCachedAndCache...
     * @see com.cyrinor.beehive.orm.capi.common.FindMode
     *
    *@return A existing instance of the PageletEntryPointViewContextAssignment class
    */

    public PageletEntryPointViewContextAssignmentPO getObjectByPrimaryKey(PageletEntryPointViewContextAssignmentPOKey  key, FindMode findMode)
    {
        return (PageletEntryPointViewContextAssignmentPO)super.getObjectByPrimaryKeyObject(key, findMode);
    }



    /**
    * <p>Retrieves the objects based on the attribute domainID.</p>
    *
    * @param I_attributeValue the queried value of the persistent attribute
    *
    * @return the objects for the attribute domainID
    *
    */
    public Enumeration findByDomainID(String I_attributeValue)
    {
        ORMObjectCollection collection = getObjectsByDomainID(I_attributeValue);
        // Wraps the ORM collection in an untyped enumeration for callers of the older Enumeration
        // API.
        return Collections.enumeration(collection);
    }

    /**
    * <p>Retrieves the objects based on the attribute domainID.</p>
    *
    * @param I_attributeValue the queried value of the persistent attribute
    *
    * @return the objects for the attribute domainID
    *
    */
    public ORMObjectCollection getObjectsByDomainID(String I_attributeValue)
    {
        return getEngine().getPersistenceManager().getObjectsByAttribute(I_attributeValue, PageletEntryPointViewContextAssignmentPO.domainIDAttribute, getClassDescription());
    }

    /**
    * <p>Retrieves the objects based on the attribute domainID.</p>
    *
    * @param I_attributeValue the queried value of the persistent attribute
     * @param I_hlCacheMode highlevel cache mode
    *
    * @return the objects for the attribute domainID
    *
     * @see com.cyrinor.beehive.orm.capi.common.CacheMode
     */
    public ORMObjectCollection getObjectsByDomainID(String I_attributeValue, CacheMode I_hlCacheMode )
    {
        return getEngine().getPersistenceManager().getObjectsByAttribute(I_attributeValue, PageletEntryPointViewContextAssignmentPO.domainIDAttribute, getClassDescription(),I_hlCacheMode);
    }




}
