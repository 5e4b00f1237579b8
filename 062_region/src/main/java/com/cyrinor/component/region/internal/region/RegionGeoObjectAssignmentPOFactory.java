package com.cyrinor.component.region.internal.region;

import com.cyrinor.beehive.core.capi.common.Factory;
import com.cyrinor.beehive.orm.capi.description.ClassDescription;
import com.cyrinor.beehive.orm.capi.engine.ORMEngine;
import com.cyrinor.component.region.internal.geoobject.GeoObjectPO;

/**
 * This is the factory for the persistent class
 * com.cyrinor.component.region.internal.region.RegionGeoObjectAssignmentPO
 *
 */
public class RegionGeoObjectAssignmentPOFactory extends Factory
{
    public static final String FACTORY_NAME = "com.cyrinor.component.region.internal.region.RegionGeoObjectAssignmentPO";

    /**
     * Creates the factory and initializes the attribute and relation
     * descriptions of RegionGeoObjectAssignmentPO.
     *
     * @param engine The persistent engine.
     * @param classDescription The classDescription for this persistent type.
     */
    public RegionGeoObjectAssignmentPOFactory(final ORMEngine engine, final ClassDescription classDescription)
    {
        super(engine, classDescription);

        // Writes static fields shared by every instance; a later factory overwrites them for all
        // objects.
        RegionGeoObjectAssignmentPO.regionIDAttribute = classDescription.getAttributeDescription("regionID");
        RegionGeoObjectAssignmentPO.geoObjectIDAttribute = classDescription.getAttributeDescription("geoObjectID");
        RegionGeoObjectAssignmentPO.ocaAttribute = classDescription.getAttributeDescription("oca");
        RegionGeoObjectAssignmentPO.lastModifiedAttribute = classDescription.getAttributeDescription("lastModified");
        RegionGeoObjectAssignmentPO.regionRelation = classDescription.getRelationDescription("region");
        RegionGeoObjectAssignmentPO.geoObjectRelation = classDescription.getRelationDescription("geoObject");
    }

    /**
     * This is the ancestor creation method. It creates a new business object
     * instance for the class RegionGeoObjectAssignment.
     *
     * @param geoObject
     *            The associated GeoObject
     * @param region
     *            The associated region
     * @return The created Business Object instance.
     */

    public RegionGeoObjectAssignmentPO create(final GeoObjectPO geoObject, final RegionPO region)
    {
        // Both arguments must be non-null; this call fails first on a null region.
        final String regionID = region.getUUID();
        final String geoObjectID = geoObject.getUUID();

        // The region ID comes first in the key, although the geo object is the first parameter.
        final RegionGeoObjectAssignmentPOKey key = new RegionGeoObjectAssignmentPOKey(regionID, geoObjectID);

        final RegionGeoObjectAssignmentPO instance = (RegionGeoObjectAssignmentPO) getEngine().getPersistenceManager()
                        .createObject(key, getClassDescription());

        // Only this object's own ends are set; unlike the excluded-region factory, nothing is
        // added to the region's geoObjectAssignment collection here.
        instance.setRelatedObject(RegionGeoObjectAssignmentPO.regionRelation, region);
        instance.setRelatedObject(RegionGeoObjectAssignmentPO.geoObjectRelation, geoObject);

        return instance;
    }

    /**
     * This is the ancestor remove method. It removes the business object
     * instance from the persistent layer if it exists.
     *
     * @param key
     *            The primary key of the object to remove.
     */

    public void remove(final RegionGeoObjectAssignmentPOKey key)
    {
        // A missing key is ignored rather than reported.
        final RegionGeoObjectAssignmentPO object = getObjectByPrimaryKey(key);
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

    public RegionGeoObjectAssignmentPO findByPrimaryKey(final RegionGeoObjectAssignmentPOKey key)
                    throws com.cyrinor.beehive.core.capi.common.FinderException
    {
        // Throws FinderException where getObjectByPrimaryKey would return null.
        return (RegionGeoObjectAssignmentPO) super.findByPrimaryKeyObject(key);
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

    public RegionGeoObjectAssignmentPO getObjectByPrimaryKey(final RegionGeoObjectAssignmentPOKey key)
    {
        return (RegionGeoObjectAssignmentPO) super.getObjectByPrimaryKeyObject(key);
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

    public RegionGeoObjectAssignmentPO findByPrimaryKey(final RegionGeoObjectAssignmentPOKey key,
                    final com.cyrinor.beehive.orm.capi.common.FindMode mode)
                                    throws com.cyrinor.beehive.core.capi.common.FinderException
    {
        return (RegionGeoObjectAssignmentPO) super.findByPrimaryKeyObject(key, mode);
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

    public RegionGeoObjectAssignmentPO getObjectByPrimaryKey(final RegionGeoObjectAssignmentPOKey key,
                    final com.cyrinor.beehive.orm.capi.common.FindMode mode)
    {
        return (RegionGeoObjectAssignmentPO) super.getObjectByPrimaryKeyObject(key, mode);
    }

}
