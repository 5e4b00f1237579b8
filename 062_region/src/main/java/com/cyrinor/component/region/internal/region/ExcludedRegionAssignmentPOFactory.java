package com.cyrinor.component.region.internal.region;

import com.cyrinor.beehive.core.capi.common.Factory;
import com.cyrinor.beehive.orm.capi.description.ClassDescription;
import com.cyrinor.beehive.orm.capi.engine.ORMEngine;

/**
 * This is the factory for the persistent class
 * com.cyrinor.component.region.internal.region.ExcludedRegionAssignmentPO
 *
 */
public class ExcludedRegionAssignmentPOFactory extends Factory
{
    public static final String FACTORY_NAME = "com.cyrinor.component.region.internal.region.ExcludedRegionAssignmentPO";

    /**
     * Creates the factory and initializes the attribute and relation
     * descriptions of ExcludedRegionAssignmentPO.
     *
     * @param engine The persistent engine.
     * @param classDescription The classDescription for this persistent type.
     */
    public ExcludedRegionAssignmentPOFactory(final ORMEngine engine, final ClassDescription classDescription)
    {
        super(engine, classDescription);

        // Each assignment sets a static shared by all instances; building a second factory
        // overwrites the descriptions for every object.
        ExcludedRegionAssignmentPO.excludedRegionIDAttribute = classDescription.getAttributeDescription("excludedRegionID");
        ExcludedRegionAssignmentPO.excludingRegionIDAttribute = classDescription.getAttributeDescription("excludingRegionID");
        // The strings must match the names in the class description exactly, or the lookup result
        // is stored as it is.
        ExcludedRegionAssignmentPO.ocaAttribute = classDescription.getAttributeDescription("oca");
        ExcludedRegionAssignmentPO.lastModifiedAttribute = classDescription.getAttributeDescription("lastModified");
        ExcludedRegionAssignmentPO.excludingRegionRelation = classDescription.getRelationDescription("excludingRegion");
        ExcludedRegionAssignmentPO.excludedRegionRelation = classDescription.getRelationDescription("excludedRegion");
    }

    /**
     * This is the ancestor creation method. It creates a new business object
     * instance for the class ExcludedRegionAssignment and attaches it to both
     * regions.
     *
     * @param excludedRegion
     *            The other Region this excludes
     * @param excludingRegion
     *            The Region this match excludes another Region from
     * @return The created Business Object instance.
     */

    public ExcludedRegionAssignmentPO create(final RegionPO excludedRegion, final RegionPO excludingRegion)
    {
        // Both regions must be non-null; a null region fails here before any object is created.
        final String excludingRegionID = excludingRegion.getUUID();
        final String excludedRegionID = excludedRegion.getUUID();

        // The key takes the excluded ID first and the excluding ID second, the reverse of the
        // parameter names in the statement above; swapping them would give a different key.
        final ExcludedRegionAssignmentPOKey key = new ExcludedRegionAssignmentPOKey(excludedRegionID, excludingRegionID);

        // The object is created under the key before the relations are set, so the relations are
        // attached to an instance that already has its identity.
        final ExcludedRegionAssignmentPO instance = (ExcludedRegionAssignmentPO) getEngine().getPersistenceManager()
                        .createObject(key, getClassDescription());

        // Both ends are set on the new object and then it is added to each region's collection, so
        // navigation works in both directions without reloading.
        instance.setRelatedObject(ExcludedRegionAssignmentPO.excludingRegionRelation, excludingRegion);
        instance.setRelatedObject(ExcludedRegionAssignmentPO.excludedRegionRelation, excludedRegion);

        // The excluded region records this object as one that excludes it, and the excluding
        // region records it as one it excludes; swapping the relation names would reverse the
        // meaning.
        excludedRegion.addToRelatedObjects(RegionPO.excludingRegionAssignmentsRelation, instance);
        excludingRegion.addToRelatedObjects(RegionPO.excludedRegionAssignmentsRelation, instance);

        return instance;
    }

    /**
     * This is the ancestor remove method. It removes the business object
     * instance from the persistent layer if it exists.
     *
     * @param key
     *            The primary key of the object to remove.
     */

    public void remove(final ExcludedRegionAssignmentPOKey key)
    {
        // Looks up the object without throwing, so removing a key that does not exist does
        // nothing.
        final ExcludedRegionAssignmentPO object = getObjectByPrimaryKey(key);
        if (object != null)
        {
            object.remove();
        }
    }

    /**
     * This is the ancestor finder method. It finds the business object
     * instance from the persistent layer for the given primary key. Throws an
     * exception if it does not exist.
     *
     * @param key
     *            The primary key of the object.
     * @return The found BusinessObject instance.
     * @throws com.cyrinor.beehive.core.capi.common.FinderException
     *             In case of a technical error during a finder.
     */

    public ExcludedRegionAssignmentPO findByPrimaryKey(final ExcludedRegionAssignmentPOKey key)
                    throws com.cyrinor.beehive.core.capi.common.FinderException
    {
        // Throws FinderException where getObjectByPrimaryKey would return null.
        return (ExcludedRegionAssignmentPO) super.findByPrimaryKeyObject(key);
    }

    /**
     * This is the ancestor finder method. It finds the business object
     * instance from the persistent layer for the given primary key. Returns
     * null if it does not exist.
     *
     * @param key
     *            The primary key of the object.
     * @return The found BusinessObject instance or null.
     */

    public ExcludedRegionAssignmentPO getObjectByPrimaryKey(final ExcludedRegionAssignmentPOKey key)
    {
        return (ExcludedRegionAssignmentPO) super.getObjectByPrimaryKeyObject(key);
    }

    /**
     * This is the ancestor finder method. It finds the business object
     * instance from the persistent layer for the given primary key. Throws an
     * exception if it does not exist.
     *
     * @param key
     *            The primary key of the object.
     * @param mode
     *            The FindMode that controls the flushing of data during an
     *            finder.
     * @return The found BusinessObject instance.
     * @throws com.cyrinor.beehive.core.capi.common.FinderException
     *             In case of a technical error during a finder.
     */

    public ExcludedRegionAssignmentPO findByPrimaryKey(final ExcludedRegionAssignmentPOKey key,
                    final com.cyrinor.beehive.orm.capi.common.FindMode mode)
                                    throws com.cyrinor.beehive.core.capi.common.FinderException
    {
        return (ExcludedRegionAssignmentPO) super.findByPrimaryKeyObject(key, mode);
    }

    /**
     * This is the ancestor finder method. It finds the business object
     * instance from the persistent layer for the given primary key. Returns
     * null if it does not exist.
     *
     * @param key
     *            The primary key of the object.
     * @param mode
     *            The FindMode that controls the flushing of data during an
     *            finder.
     * @return The found BusinessObject instance or null.
     */

    public ExcludedRegionAssignmentPO getObjectByPrimaryKey(final ExcludedRegionAssignmentPOKey key,
                    final com.cyrinor.beehive.orm.capi.common.FindMode mode)
    {
        return (ExcludedRegionAssignmentPO) super.getObjectByPrimaryKeyObject(key, mode);
    }

}
