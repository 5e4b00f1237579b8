package com.cyrinor.component.pmc.internal.pagelet.template;

import com.google.common.collect.Collections2;
import com.cyrinor.beehive.core.capi.common.Factory;
import com.cyrinor.beehive.core.capi.common.FinderException;
import com.cyrinor.beehive.core.capi.domain.Domain;
import com.cyrinor.beehive.core.capi.util.DomainPredicate;
import com.cyrinor.beehive.core.capi.util.UUIDMgr;
import com.cyrinor.beehive.orm.capi.common.CacheMode;
import com.cyrinor.beehive.orm.capi.common.FindMode;
import com.cyrinor.beehive.orm.capi.common.ORMObjectCollection;
import com.cyrinor.beehive.orm.capi.description.ClassDescription;
import com.cyrinor.beehive.orm.capi.engine.ORMEngine;
import com.cyrinor.component.pmc.capi.pagelet.PlaceholderDefinition;
import com.cyrinor.component.pmc.internal.pagelet.PageletPO;

import java.util.Collection;
import java.util.Collections;
import java.util.Enumeration;

/**
 * Factory for PlaceholderDefinitionPO; constructing it fills the static attribute and relation
 * descriptions on PlaceholderDefinitionPO, so the PO accessors depend on a factory having been
 * built first.
 */
public class PlaceholderDefinitionPOFactory
  extends Factory
{
    /**
     * Factory name identifier.
     */
    public static final String FACTORY_NAME  = "com.cyrinor.component.pmc.internal.pagelet.template.PlaceholderDefinitionPO";

    /**
     * Constructor for the factory.
     * @param engine
     * @param clsDescription
     */
    public PlaceholderDefinitionPOFactory(final ORMEngine engine, final ClassDescription clsDescription)
    {
        super(engine, clsDescription);

        // These assignments are static and shared by every PlaceholderDefinitionPO; a second
        // factory instance overwrites them with the descriptions of its own class description.
        PlaceholderDefinitionPO.definitionQualifiedNameAttribute = clsDescription.getAttributeDescription("definitionQualifiedName");
        PlaceholderDefinitionPO.resourceSetIdAttribute = clsDescription.getAttributeDescription("resourceSetId");
        PlaceholderDefinitionPO.idAttribute = clsDescription.getAttributeDescription("id");
        PlaceholderDefinitionPO.targetPlaceholderIDAttribute = clsDescription.getAttributeDescription("targetPlaceholderID");
        PlaceholderDefinitionPO.targetSlotIDAttribute = clsDescription.getAttributeDescription("targetSlotID");
        PlaceholderDefinitionPO.templateIDAttribute = clsDescription.getAttributeDescription("templateID");
        PlaceholderDefinitionPO.positionAttribute = clsDescription.getAttributeDescription("position");
        PlaceholderDefinitionPO.templatePORelation = clsDescription.getRelationDescription("templatePO");
        PlaceholderDefinitionPO.targetSlotPORelation = clsDescription.getRelationDescription("targetSlotPO");
        PlaceholderDefinitionPO.targetPlaceholderPORelation = clsDescription.getRelationDescription("targetPlaceholderPO");
        PlaceholderDefinitionPO.sourcePlaceholderPOsRelation = clsDescription.getRelationDescription("sourcePlaceholderPOs");
        PlaceholderDefinitionPO.attributeValuePOsRelation = clsDescription.getRelationDescription("attributeValuePOs");
    }

    /**
     * Create PlaceholderDefinition
     * @param UUID
     * @param domainID
     * @param definitionQualifiedName
     * @param resourceSetId
     * @param id
     * @param position
     * @param templatePO
     * @return
     */
    public PlaceholderDefinitionPO create(final String UUID, final String domainID, final String definitionQualifiedName, final String resourceSetId, final String id, final double position, final PageletPO templatePO)
    {
        // The key is built from the caller's UUID as given; no check here rejects a null or
        // duplicate UUID before the persistence manager creates the object.
        final PlaceholderDefinitionPOKey key = new PlaceholderDefinitionPOKey(UUID);
        PlaceholderDefinitionPO instance = (PlaceholderDefinitionPO) getEngine().getPersistenceManager().createObject(key, getClassDescription());
        // The domain ID descriptor is not set in this constructor, so it must have been set
        // elsewhere before create runs, otherwise the attribute write gets a null description.
        instance.setAttributeValue(PlaceholderDefinitionPO.domainIDAttribute, domainID);
        instance.setAttributeValue(PlaceholderDefinitionPO.definitionQualifiedNameAttribute, definitionQualifiedName);
        instance.setAttributeValue(PlaceholderDefinitionPO.resourceSetIdAttribute, resourceSetId);
        instance.setAttributeValue(PlaceholderDefinitionPO.idAttribute, id);
        // Position is stored boxed as a Double; the target placeholder and slot fields are left
        // unset at creation.
        instance.setAttributeValue(PlaceholderDefinitionPO.positionAttribute, new Double(position));
        instance.setRelatedObject(PlaceholderDefinitionPO.templatePORelation, templatePO);
        return instance;
    }

    /**
     * Convenience method for create(String UUID, String domainID, String definitionQualifiedName, String resourceSetId, String id, double position, PageletPO templatePO)
     * @param domain
     * @param definitionQualifiedName
     * @param resourceSetId
     * @param id
     * @param position
     * @param templatePO
     * @return
     */
    public PlaceholderDefinitionPO create(final Domain domain, final String definitionQualifiedName, final String resourceSetId, final String id, final double position, final PageletPO templatePO)
    {
        // A fresh UUID is generated for every call, so two calls with the same arguments create
        // two distinct definitions.
        return create(UUIDMgr.getInstance().createUUIDString(), domain.getUUID(), definitionQualifiedName, resourceSetId, id, position, templatePO);
    }

    /**
     * Remove PlaceholderDefinition
     * @param key
     */
    public void remove(final PlaceholderDefinitionPOKey key)
    {
        // Removing a key with no stored object is a silent no-op rather than an error.
        final PlaceholderDefinitionPO object = getObjectByPrimaryKey(key);
        if (object != null) {
            object.remove();
        }
    }


    /**
     * Finder method for PlaceholderDefinitionPO using PlaceholderDefinitionPOKey
     * @param key
     * @throws FinderException If object not found
     * @return PlaceholderDefinitionPO
     */
    public PlaceholderDefinitionPO findByPrimaryKey(final PlaceholderDefinitionPOKey key) throws FinderException
    {
        // Unlike getObjectByPrimaryKey, this variant signals a missing object with FinderException
        // instead of null.
        return (PlaceholderDefinitionPO) super.findByPrimaryKeyObject(key);
    }


    /**
     * Finder method for PlaceholderDefinitionPO using PlaceholderDefinitionPOKey
     * @param key
     * @return PlaceholderDefinitionPO
     */
    public PlaceholderDefinitionPO getObjectByPrimaryKey(final PlaceholderDefinitionPOKey key)
    {
        return (PlaceholderDefinitionPO) super.getObjectByPrimaryKeyObject(key);
    }


    /**
     * Finder method for PlaceholderDefinitionPO using PlaceholderDefinitionPOKey
     * @param key
     * @param mode
     * @throws FinderException If object not found
     * @return PlaceholderDefinitionPO
     */
    public PlaceholderDefinitionPO findByPrimaryKey(final PlaceholderDefinitionPOKey key, final FindMode mode) throws FinderException
    {
        return (PlaceholderDefinitionPO) super.findByPrimaryKeyObject(key, mode);
    }


    /**
     * Finder method for PlaceholderDefinitionPO using PlaceholderDefinitionPOKey
     * @param key
     * @param mode
     * @return PlaceholderDefinitionPO
     */
    public PlaceholderDefinitionPO getObjectByPrimaryKey(final PlaceholderDefinitionPOKey key, final FindMode mode)
    {
        return (PlaceholderDefinitionPO) super.getObjectByPrimaryKeyObject(key, mode);
    }


    /**
     * Finder method for PlaceholderDefinitionPO using attribute DomainID
     * @param value
     * @return Enumeration of PlaceholderDefinitionPO
     */
    public Enumeration findByDomainID(final String value)
    {
        // The enumeration wraps the collection returned by the domain ID lookup, so it reflects
        // that query result at the time of the call.
        return Collections.enumeration(getObjectsByDomainID(value));
    }

    /**
     * Finder method for PlaceholderDefinitionPO using attribute DomainID
     * @param value
     * @return ORMObjectCollection of PlaceholderDefinitionPO
     */
    public ORMObjectCollection getObjectsByDomainID(final String value)
    {
        return getEngine().getPersistenceManager().getObjectsByAttribute(value, PlaceholderDefinitionPO.domainIDAttribute, getClassDescription());
    }

    /**
     * Finder method for PlaceholderDefinitionPO using attribute DefinitionQualifiedName, restricted to the given domain
     * @param definitionQualifiedName
     * @param domain
     * @return
     */
    public Collection<? extends PlaceholderDefinition> getObjectsByDefinitionQualifiedName(final String definitionQualifiedName, final Domain domain)
    {
        // The query matches on qualified name across all domains; the domain restriction is
        // applied only afterwards in memory.
        Collection<? extends PlaceholderDefinition> objectsByDomainID =
                        getEngine().getPersistenceManager().getObjectsByAttribute(definitionQualifiedName, PlaceholderDefinitionPO.definitionQualifiedNameAttribute,
                                        getClassDescription());

        // Collections2.filter returns a live filtered view, not a copy, so the predicate is
        // evaluated on each iteration and the result cannot have elements added that fail the
        // domain check.
        return  Collections2.filter(objectsByDomainID, new DomainPredicate(domain));
    }

    /**
     * Finder method for PlaceholderDefinitionPO using attribute DomainID
     * @param value
     * @param cacheMode
     * @return ORMObjectCollection of PlaceholderDefinitionPO
     */
    public ORMObjectCollection getObjectsByDomainID(final String value, final CacheMode cacheMode)
    {
        return getEngine().getPersistenceManager().getObjectsByAttribute(value, PlaceholderDefinitionPO.domainIDAttribute, getClassDescription(), cacheMode);
    }


}
