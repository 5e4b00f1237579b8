/*
 * Ties the pagelet definition constraint persistence object to the ORM engine. The constructor
 * looks up the attribute and relation descriptions from its class description and stores them in
 * static fields of PageletDefinitionConstraintPO, which that class's getters and setters then
 * read. A factory must therefore be constructed before any PO accessor is used, and each later
 * construction overwrites those fields for all instances. create builds the composite key, has the
 * persistence manager make the object, then sets the resource set id and the container relation.
 * Removal and lookups go through the base Factory's primary-key methods, with the results cast to
 * the PO type.
 */
package com.cyrinor.component.pmc.internal.constraint;

import com.cyrinor.beehive.core.capi.common.Factory;
import com.cyrinor.beehive.core.capi.common.FinderException;
import com.cyrinor.beehive.orm.capi.common.FindMode;
import com.cyrinor.beehive.orm.capi.description.ClassDescription;
import com.cyrinor.beehive.orm.capi.engine.ORMEngine;

public class PageletDefinitionConstraintPOFactory extends Factory
{
    public static final String FACTORY_NAME = "com.cyrinor.component.pmc.internal.constraint.PageletDefinitionConstraintPO";

    public PageletDefinitionConstraintPOFactory(ORMEngine engine, ClassDescription classDescription)
    {
        // The base class must be set up first so that the class description is registered before
        // the descriptions below are cached from it.
        super(engine, classDescription);
        // attribute cache
        PageletDefinitionConstraintPO.containerUUIDAttribute = classDescription
                        .getAttributeDescription("containerUUID");
        PageletDefinitionConstraintPO.definitionQualifiedNameAttribute = classDescription
                        .getAttributeDescription("definitionQualifiedName");
        PageletDefinitionConstraintPO.resourceSetIdAttribute = classDescription
                        .getAttributeDescription("resourceSetId");
        PageletDefinitionConstraintPO.ocaAttribute = classDescription
                        .getAttributeDescription("oca");
        PageletDefinitionConstraintPO.lastModifiedAttribute = classDescription
                        .getAttributeDescription("lastModified");
        // relation cache
        PageletDefinitionConstraintPO.containerPORelation = classDescription
                        .getRelationDescription("containerPO");
    }

    /**
     * containerPO must not be null, because its UUID is read right away to build the key.
     */
    public PageletDefinitionConstraintPO create(String definitionQualifiedName, String resourceSetId, PageletConstraintCtnrPO containerPO)
    {
        // create key
        String containerUUID = containerPO.getUUID();
        // The key pairs the container UUID with the definition name, so the same pair always
        // yields an equal key for lookups and removal.
        PageletDefinitionConstraintPOKey key = new PageletDefinitionConstraintPOKey(containerUUID,
                        definitionQualifiedName);
        // create newly definition constraint
        PageletDefinitionConstraintPO instance = (PageletDefinitionConstraintPO)getEngine()
                        .getPersistenceManager().createObject(key, getClassDescription());
        // set attribute and relation
        instance.setAttributeValue(PageletDefinitionConstraintPO.resourceSetIdAttribute, resourceSetId);
        // Setting the relation is what lets getContainerPO on the new instance return this
        // container.
        instance.setRelatedObject(PageletDefinitionConstraintPO.containerPORelation, containerPO);
        return instance;
    }

    /**
     * If no object exists for the key, this returns quietly and throws nothing.
     */
    public void remove(PageletDefinitionConstraintPOKey key)
    {
        // Uses the non-throwing lookup, which returns null when nothing is found, so a missing
        // object is handled by the null check below.
        PageletDefinitionConstraintPO object = getObjectByPrimaryKey(key);
        if (object != null)
        {
            object.remove();
        }
    }

    /**
     * Returns the pagelet definition constraint for the specified primary key.
     * 
     * @param key
     * @throws FinderException
     */
    public PageletDefinitionConstraintPO findByPrimaryKey(PageletDefinitionConstraintPOKey key)
                    throws FinderException
    {
        // Throwing variant: a missing object is reported as a FinderException, not as null.
        return (PageletDefinitionConstraintPO)super.findByPrimaryKeyObject(key);
    }

    /**
     * Returns the pagelet definition constraint for the specified primary key, or null.
     */
    public PageletDefinitionConstraintPO getObjectByPrimaryKey(PageletDefinitionConstraintPOKey key)
    {
        // Non-throwing variant: returns null when nothing matches the key.
        return (PageletDefinitionConstraintPO)super.getObjectByPrimaryKeyObject(key);
    }

    /**
     * Returns the pagelet definition constraint for the specified primary key and find mode.
     */
    public PageletDefinitionConstraintPO findByPrimaryKey(PageletDefinitionConstraintPOKey key,
                    FindMode mode) throws FinderException
    {
        // Same as the key-only lookup, but passes the FindMode on to the base class.
        return (PageletDefinitionConstraintPO)super.findByPrimaryKeyObject(key, mode);
    }

    /**
     * Returns the pagelet definition constraint for the specified primary key and find mode, or null.
     */
    public PageletDefinitionConstraintPO getObjectByPrimaryKey(PageletDefinitionConstraintPOKey key,
                    FindMode mode)
    {
        // Null-returning counterpart that also takes a FindMode.
        return (PageletDefinitionConstraintPO)super.getObjectByPrimaryKeyObject(key, mode);
    }

}
