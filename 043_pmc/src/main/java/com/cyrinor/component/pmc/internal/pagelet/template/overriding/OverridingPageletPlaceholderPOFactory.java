package com.cyrinor.component.pmc.internal.pagelet.template.overriding;

import com.cyrinor.beehive.core.capi.common.Factory;
import com.cyrinor.beehive.core.capi.common.FinderException;
import com.cyrinor.beehive.core.capi.domain.Domain;
import com.cyrinor.beehive.core.capi.util.UUIDMgr;
import com.cyrinor.beehive.orm.capi.common.CacheMode;
import com.cyrinor.beehive.orm.capi.common.FindMode;
import com.cyrinor.beehive.orm.capi.common.ORMObjectCollection;
import com.cyrinor.beehive.orm.capi.description.ClassDescription;
import com.cyrinor.beehive.orm.capi.engine.ORMEngine;
import com.cyrinor.component.pmc.internal.pagelet.PageletPO;

import java.util.Collections;
import java.util.Enumeration;

/**
 * Persistence layer factory for the persistent object OverridingPageletPlaceholderPO.
 */
@SuppressWarnings("cast")
public class OverridingPageletPlaceholderPOFactory extends Factory
{
    /**
     * Name of this factory in the ORM subsystem.
     */
    public static final String FACTORY_NAME = "com.cyrinor.component.pmc.internal.pagelet.template.overriding.OverridingPageletPlaceholderPO";

    /**
     * Factory constructor for the class OverridingPageletPlaceholderPOFactory.
     * @param engine the singleton <code>ORMEngine</code> instance.
     * @param classDescription description of the class
     */
    public OverridingPageletPlaceholderPOFactory(final ORMEngine engine, final ClassDescription classDescription)
    {
        // The superclass is set up first so the class description is bound before its attribute
        // and relation descriptions are copied into the static fields of
        // OverridingPageletPlaceholderPO.
        super(engine, classDescription);
        // initialize the cached attribute descriptions
        OverridingPageletPlaceholderPO.idAttribute = classDescription.getAttributeDescription("id");
        // These static descriptions are shared by every instance, so each new factory construction
        // overwrites them for all objects of this class.
        OverridingPageletPlaceholderPO.overrideDefinitionIDAttribute = classDescription.getAttributeDescription("overrideDefinitionID");
        OverridingPageletPlaceholderPO.pageletIDAttribute = classDescription.getAttributeDescription("pageletID");
        // initialize the cached relation descriptions
        OverridingPageletPlaceholderPO.pageletPORelation = classDescription.getRelationDescription("pageletPO");
        // Both relation descriptions must be in place before create is called, because create sets
        // related objects through them.
        OverridingPageletPlaceholderPO.overrideDefinitionPORelation = classDescription.getRelationDescription("overrideDefinitionPO");
    }

    /**
     * Creates an instance with the given UUID, domain ID, id and related objects.
     * @param UUID the UUID of the primary key
     * @param domainID the domain ID the object will belong to
     * @param id the content object id
     * @param overrideDefinitionPO the related override definition
     * @param pageletPO the related pagelet
     * @return the newly created object
     */
    public OverridingPageletPlaceholderPO create(final String UUID, final String domainID, final String id, final OverrideDefinitionPO overrideDefinitionPO, final PageletPO pageletPO)
    {
        // The primary key wraps only the UUID; domain, id and the two related objects are set
        // afterwards as plain attribute and relation values.
        final OverridingPageletPlaceholderPOKey key = new OverridingPageletPlaceholderPOKey(UUID);
        final OverridingPageletPlaceholderPO instance = (OverridingPageletPlaceholderPO)getEngine().getPersistenceManager().createObject(key, getClassDescription());
        // domainIDAttribute is not set in the constructor, so this relies on it being initialised
        // elsewhere before create runs.
        instance.setAttributeValue(OverridingPageletPlaceholderPO.domainIDAttribute, domainID);
        instance.setAttributeValue(OverridingPageletPlaceholderPO.idAttribute, id);
        instance.setRelatedObject(OverridingPageletPlaceholderPO.pageletPORelation, pageletPO);
        instance.setRelatedObject(OverridingPageletPlaceholderPO.overrideDefinitionPORelation, overrideDefinitionPO);
        // Every new placeholder starts with hidden target content; callers wanting the target
        // shown must clear the flag after create.
        instance.setHideTargetContent(true);
        return instance;
    }

    /**
     * Creates an instance from a <code>Domain</code> and a alternate key object.
     * @param domain the domain the object will belong to
     * @param id the content object id (part of the content object's alternate key)
     * @param overrideDefinitionPO the content object overrideDefinitionPO (part of the content object's alternate key)
     * @param pageletPO the content object pageletPO (part of the content object's alternate key)
     * @return the newly created object
     */
    public OverridingPageletPlaceholderPO create(final Domain domain, final String id, final OverrideDefinitionPO overrideDefinitionPO, final PageletPO pageletPO)
    {
        // A fresh UUID is generated for each call, so two calls with the same domain, id,
        // definition and pagelet yield two distinct primary keys.
        return create(UUIDMgr.getInstance().createUUIDString(), domain.getUUID(), id, overrideDefinitionPO, pageletPO);
    }

    /**
     * Removes an instance with its corresponding <code>OverridingPageletPlaceholderPOKey</code>.
     * @param key the corresponding primary key
     */
    public void remove(final OverridingPageletPlaceholderPOKey key)
    {
        // A missing object is silently ignored, so removing an unknown or already removed key does
        // nothing.
        final OverridingPageletPlaceholderPO object = getObjectByPrimaryKey(key);
        if(object != null)
        {
            object.remove();
        }
    }

    /**
     * Finds an instance by its primary key.
     * If the object cannot be found a <code>FinderException</code> is thrown.
     * @param key the primary key
     * @return the object selected through <code>key</code>
     * @throws FinderException if the object could not be found
     */
    public OverridingPageletPlaceholderPO findByPrimaryKey(final OverridingPageletPlaceholderPOKey key)
    throws FinderException
    {
        // Unlike getObjectByPrimaryKey, a miss here throws FinderException instead of returning
        // null.
        return (OverridingPageletPlaceholderPO)super.findByPrimaryKeyObject(key);
    }

    /**
     * Returns an instance selected by its primary key.
     * If the object cannot be found the method returns null.
     * @param key the primary key
     * @return the object selected through <code>key</code>
     */
    public OverridingPageletPlaceholderPO getObjectByPrimaryKey(final OverridingPageletPlaceholderPOKey key)
    {
        return (OverridingPageletPlaceholderPO)super.getObjectByPrimaryKeyObject(key);
    }

    /**
     * Finds an instance by its primary key in the given find mode.
     * If the object cannot be found a <code>FinderException</code> is thrown.
     * @param key the primary key
     * @param cacheMode the find mode (<code>FindMode</code>) to use by the search
     * @return the object selected through <code>key</code>
     * @throws FinderException if the object could not be found
     */
    public OverridingPageletPlaceholderPO findByPrimaryKey(final OverridingPageletPlaceholderPOKey key, final FindMode cacheMode)
    throws FinderException
    {
        return (OverridingPageletPlaceholderPO)super.findByPrimaryKeyObject(key, cacheMode);
    }

    /**
     * Returns an instance selected by its primary key in the given <code>FindMode</code>.
     * If the object cannot be found the method returns <code>null</code>.
     * @param key the primary key
     * @param cacheMode the find mode to use by the search
     * @return the object selected through <code>key</code>
     */
    public OverridingPageletPlaceholderPO getObjectByPrimaryKey(final OverridingPageletPlaceholderPOKey key, final FindMode cacheMode)
    {
        return (OverridingPageletPlaceholderPO)super.getObjectByPrimaryKeyObject(key, cacheMode);
    }

    /**
     * Retrieves an object from the ORM subsystem using the given <code>OverridingPageletPlaceholderPOAlternateKey</code>.
     * If no object is found, <code>null</code> is returned.
     * @param key the alternate key
     * @return the selected object
     */
    public OverridingPageletPlaceholderPO getObjectByAlternateKey(final OverridingPageletPlaceholderPOAlternateKey key)
    {
        return (OverridingPageletPlaceholderPO)super.getObjectByAlternateKeyObject(key);
    }

    /**
     * Retrieves an object from the ORM subsystem in a <code>FindMode</code> using
     * the given <code>OverridingPageletPlaceholderPOAlternateKey</code>.
     * If no object is found, <code>null</code> is returned.
     * @param key the alternate key
     * @param cacheMode the find mode to use for selecting
     * @return the selected object
     */
    public OverridingPageletPlaceholderPO getObjectByAlternateKey(final OverridingPageletPlaceholderPOAlternateKey key, final FindMode cacheMode)
    {
        return (OverridingPageletPlaceholderPO)super.getObjectByAlternateKeyObject(key, cacheMode);
    }

    /**
     * Retrieves a list of all objects using the given domain ID
     * @param domainID the domain id to be looked for
     * @return an enumeration of domain specific objects
     */
    public Enumeration findByDomainID(final String domainID)
    {
        // The whole domain collection is fetched first and then wrapped, so the enumeration
        // reflects the objects loaded at call time.
        return Collections.enumeration(getObjectsByDomainID(domainID));
    }

    /**
     * Retrieves a collection of domain specific objects using the given domain ID.
     * @param domainID the domain ID to be looked for
     * @return a collection of domain specific objects
     */
    public ORMObjectCollection getObjectsByDomainID(final String domainID)
    {
        // Selects by the domainID column only, with no further filtering on id or related objects.
        return getEngine().getPersistenceManager().getObjectsByAttribute(domainID, OverridingPageletPlaceholderPO.domainIDAttribute, getClassDescription());
    }

    /**
     * Retrieves a collection of domain specific objects using the given domain ID.
     * @param domainID the domain ID to be looked for
     * @param cacheMode the cache mode (<code>CacheMode</code>) for the collection
     * @return a collection of domain specific objects
     */
    public ORMObjectCollection getObjectsByDomainID(final String domainID, final CacheMode cacheMode)
    {
        return getEngine().getPersistenceManager().getObjectsByAttribute(domainID, OverridingPageletPlaceholderPO.domainIDAttribute, getClassDescription(), cacheMode);
    }
}
