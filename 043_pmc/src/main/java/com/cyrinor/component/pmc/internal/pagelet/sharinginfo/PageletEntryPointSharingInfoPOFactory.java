package com.cyrinor.component.pmc.internal.pagelet.sharinginfo;

import com.cyrinor.beehive.core.capi.common.Factory;
import com.cyrinor.beehive.core.capi.common.FinderException;
import com.cyrinor.beehive.orm.capi.common.FindMode;
import com.cyrinor.beehive.orm.capi.description.ClassDescription;
import com.cyrinor.beehive.orm.capi.engine.ORMEngine;
import com.cyrinor.component.pmc.internal.pagelet.PageletEntryPointPO;

/**
 * The factory class for <code>PageletEntryPointSharingInfo</code> objects.
 */
public class PageletEntryPointSharingInfoPOFactory extends Factory
{
    /**
     * The name of this factory.
     */
    public static final String FACTORY_NAME = "com.cyrinor.component.pmc.internal.pagelet.sharinginfo.PageletEntryPointSharingInfoPO";

    /**
     * Constructor of {@link PageletEntryPointSharingInfoPOFactory}.
     * 
     * @param anEngine  The engine to initialize this factory.
     * @param aClassDescription  The class-description to initialize this factory.
     */
    public PageletEntryPointSharingInfoPOFactory(final ORMEngine anEngine, final ClassDescription aClassDescription)
    {
        // The ORM engine constructs this factory, and only then are the static descriptions in
        // PageletEntryPointSharingInfoPO filled in.
        super(anEngine, aClassDescription);
        
        // These assignments write static fields, so the last factory constructed sets the
        // descriptions that every instance uses.
        PageletEntryPointSharingInfoPO.entryPointIDAttribute = aClassDescription.getAttributeDescription("entryPointID");
        // The names passed here must match the attribute names in the class description; an
        // unknown name leaves the field without a usable description.
        PageletEntryPointSharingInfoPO.domainIDAttribute = aClassDescription.getAttributeDescription("domainID");
        PageletEntryPointSharingInfoPO.readOnlyFlagAttribute = aClassDescription.getAttributeDescription("readOnlyFlag");
        PageletEntryPointSharingInfoPO.ocaAttribute = aClassDescription.getAttributeDescription("oca");
        PageletEntryPointSharingInfoPO.lastModifiedAttribute = aClassDescription.getAttributeDescription("lastModified");
        // The relation description is needed by create below and by
        // PageletEntryPointSharingInfoPO.getPageletEntryPointPO.
        PageletEntryPointSharingInfoPO.pageletEntryPointPORelation = aClassDescription.getRelationDescription("pageletEntryPointPO");
    }

    /**
     * Helper-method to create an {@link PageletEntryPointSharingInfoPO}.
     * 
     * @return The created {@link PageletEntryPointSharingInfoPO}.
     * @see com.cyrinor.beehive.orm.capi.engine.PersistenceManager#createObject(ORMObjectKey, com.cyrinor.beehive.orm.capi.description.ClassDescription)
     */
    public PageletEntryPointSharingInfoPO create(final String domainID, final PageletEntryPointPO aPageletEntryPoint)
    {
        // The key's entry point ID is taken from the entry point's UUID, so a null entry point
        // fails here with a NullPointerException.
        String entryPointID = aPageletEntryPoint.getUUID();
        // A null domainID is accepted here, but the key's hashCode and equals will later throw on
        // it.
        final PageletEntryPointSharingInfoPOKey key = new PageletEntryPointSharingInfoPOKey(entryPointID, domainID);
        // The object is created in the persistence manager before the relation is set, because
        // setRelatedObject is called on the new instance.
        final PageletEntryPointSharingInfoPO instance = (PageletEntryPointSharingInfoPO) getEngine().getPersistenceManager()
                .createObject(key, getClassDescription());
        // Setting the relation ties the row to the entry point whose UUID is already part of the
        // key.
        instance.setRelatedObject(PageletEntryPointSharingInfoPO.pageletEntryPointPORelation, aPageletEntryPoint);
        return instance;
    }


    /**
     * Helper-method to remove an {@link PageletEntryPointSharingInfoPO} object with the
     * appropriate identifier key.
     * 
     * @param aKey  The identifier key to acquire the remove target.
     * @see ORMObject#remove()
     */
    public void remove(final PageletEntryPointSharingInfoPOKey aKey)
    {
        // Removal uses the non-throwing lookup, so removing a missing key does nothing.
        final PageletEntryPointSharingInfoPO object = getObjectByPrimaryKey(aKey);
        if (object != null)
        {
            object.remove();
        }
    }

    /**
     * Helper-method to get the {@link PageletEntryPointSharingInfoPO} with the appropriate
     * identifier key.
     * 
     * @param aKey  The identifier key to acquire the find target.
     * @return The found {@link PageletEntryPointSharingInfoPO}.
     * @throws FinderException
     *             Thrown if no entity could be found for the key.
     * @see com.cyrinor.beehive.orm.capi.engine.PersistenceManager#findByPrimaryKey(ORMObjectKey, com.cyrinor.beehive.orm.capi.description.ClassDescription)
     */
    public PageletEntryPointSharingInfoPO findByPrimaryKey(final PageletEntryPointSharingInfoPOKey aKey) throws FinderException
    {
        // Unlike getObjectByPrimaryKey, this lookup throws FinderException when nothing is found.
        return (PageletEntryPointSharingInfoPO) super.findByPrimaryKeyObject(aKey);
    }

    /**
     * Helper-method to acquire the {@link PageletEntryPointSharingInfoPO} with the appropriate
     * identifier key.
     * 
     * @param aKey  The identifier key to acquire the appropriate
     *        {@link PageletEntryPointSharingInfoPO}.
     * @return The located {@link PageletEntryPointSharingInfoPO}.
     * @see com.cyrinor.beehive.orm.capi.engine.PersistenceManager#getObjectByPrimaryKey(ORMObjectKey, com.cyrinor.beehive.orm.capi.description.ClassDescription)
     */
    public PageletEntryPointSharingInfoPO getObjectByPrimaryKey(final PageletEntryPointSharingInfoPOKey aKey)
    {
        // This lookup returns null for a missing object instead of throwing.
        return (PageletEntryPointSharingInfoPO) super.getObjectByPrimaryKeyObject(aKey);
    }

    /**
     * Helper-method to get the {@link PageletEntryPointSharingInfoPO} with the appropriate
     * identifier key.
     * 
     * @param aKey  The identifier key to acquire the find target.
     * @param aFindMode  The find mode to acquire the find target.
     * @return The found {@link PageletEntryPointSharingInfoPO}.
     * @throws FinderException
     *             Thrown if no entity could be found for the key.
     * @see com.cyrinor.beehive.orm.capi.engine.PersistenceManager#findByPrimaryKey(ORMObjectKey, com.cyrinor.beehive.orm.capi.description.ClassDescription)
     */
    public PageletEntryPointSharingInfoPO findByPrimaryKey(final PageletEntryPointSharingInfoPOKey aKey, final FindMode aFindMode) throws FinderException
    {
        // Same rule as the single-argument version, with the find mode passed on to the engine.
        return (PageletEntryPointSharingInfoPO) super.findByPrimaryKeyObject(aKey, aFindMode);
    }

    /**
     * Helper-method to acquire the {@link PageletEntryPointSharingInfoPO} with the appropriate
     * identifier key.
     * 
     * @param aKey  The identifier key to acquire the appropriate
     *        {@link PageletEntryPointSharingInfoPO}.
     * @param aFindMode  The find mode to acquire the find target.
     * @return The located {@link PageletEntryPointSharingInfoPO}.
     * @see com.cyrinor.beehive.orm.capi.engine.PersistenceManager#getObjectByPrimaryKey(ORMObjectKey, com.cyrinor.beehive.orm.capi.description.ClassDescription)
     */
    public PageletEntryPointSharingInfoPO getObjectByPrimaryKey(final PageletEntryPointSharingInfoPOKey aKey, final FindMode aFindMode)
    {
        // Returns null for a missing object, using the given find mode.
        return (PageletEntryPointSharingInfoPO) super.getObjectByPrimaryKeyObject(aKey, aFindMode);
    }
}
