package com.cyrinor.component.region.internal.region;

import com.cyrinor.beehive.orm.capi.description.AttributeDescription;
import com.cyrinor.beehive.orm.capi.description.RelationDescription;
import com.cyrinor.component.region.internal.geoobject.GeoObjectPO;

/**
 * This is the Business Object class for the persistent class
 * com.cyrinor.component.region.internal.region.RegionGeoObjectAssignmentPO.
 *
 */
public class RegionGeoObjectAssignmentPO extends com.cyrinor.beehive.orm.capi.common.ORMObject
{

    /**
     * This is the constructor of the business object.
     *
     * @param factory The factory that created this business object.
     * @param key The primary key of this business object.
     */
    public RegionGeoObjectAssignmentPO(final com.cyrinor.beehive.orm.capi.common.ORMObjectFactory factory,
                    final RegionGeoObjectAssignmentPOKey key)
    {
        super(factory, key);
    }

    /**
     * Returns the name of this persistent object.
     *
     * @return The name of this persistent object
     */
    public String getFactoryName()
    {
        return getClass().getName();
    }

    /**
     * Refreshes a business object and is called after the creation.
     */
    public void load()
    {
        refresh();
    }

    /**
     * Called when one or more properties have changed.
     */
    public void onChange()
    {
    }

    /**
     * the primary key of the associated Region
     *
     * @return The value for the attribute, or an empty string if it is not set.
     */
    public String getRegionID()
    {
        // A null stored value is returned as an empty string, so an unset ID cannot be told apart
        // from an empty one.
        final String tmp = (String) getAttributeValue(regionIDAttribute);
        return tmp != null ? tmp : "";
    }

    /**
     * geoObjectID - the primary key of a GEO Object that is associated with
     *               a Region
     *
     * @return The value for the attribute, or an empty string if it is not set.
     */
    public String getGeoObjectID()
    {
        final String tmp = (String) getAttributeValue(geoObjectIDAttribute);
        return tmp != null ? tmp : "";
    }

    /**
     * the point in time when this match was last modified
     *
     * @return The value for the attribute.
     */
    public java.util.Date getLastModified()
    {
        // May return null; there is no default for an unset date.
        return (java.util.Date) getAttributeValue(lastModifiedAttribute);
    }

    /**
     * the point in time when this match was last modified
     *
     * @param aValue The value to set.
     */
    public void setLastModified(final java.util.Date aValue)
    {
        // onChange runs only when setAttributeValue reports that the value changed.
        if (setAttributeValue(lastModifiedAttribute, aValue))
        {
            onChange();
        }
    }

    /**
     * the point in time when this match was last modified
     *
     * @return The value of the null flag of this attribute.
     */
    public boolean getLastModifiedNull()
    {
        return getAttributeValue(lastModifiedAttribute) == null;
    }

    /**
     * Sets the last modification date to null; the flag itself is ignored.
     *
     * @param aFlag The null flag to set.
     */
    public void setLastModifiedNull(final boolean aFlag)
    {
        // The flag is ignored: this always clears the date, even for false.
        if (setAttributeValue(lastModifiedAttribute, null))
        {
            onChange();
        }
    }

    /**
     * oca (optimistic concurrency attribute)
     *
     * @return The value for the attribute, or 0 if it is not set.
     */
    public int getOca()
    {
        // An unset counter reads as 0, the same as a stored 0.
        final Integer tmp = (Integer) getAttributeValue(ocaAttribute);
        return tmp != null ? tmp.intValue() : 0;
    }

    /**
     * oca (optimistic concurrency attribute); this setter has no effect.
     *
     * @param aValue The value to set.
     */
    public void setOca(final int aValue)
    {

    }

    /**
     * oca (optimistic concurrency attribute)
     *
     * @return The value of the null flag of this attribute.
     */
    public boolean getOcaNull()
    {
        return getAttributeValue(ocaAttribute) == null;
    }

    /**
     * oca (optimistic concurrency attribute); this setter has no effect.
     *
     * @param aFlag The null flag to set.
     */
    public void setOcaNull(final boolean aFlag)
    {

    }

    /**
     * This is the accessor for the relation named: region
     * The associated region
     *
     * @return The related object.
     */
    public RegionPO getRegion()
    {
        return (RegionPO) getRelatedObject(regionRelation);
    }

    /**
     * This is the accessor for the relation named: geoObject
     * The associated GeoObject
     *
     * @return The related object.
     */
    public GeoObjectPO getGeoObject()
    {
        // Returns a GeoObjectPO through geoObjectRelation, which is null until the factory
        // constructor runs.
        return (GeoObjectPO) getRelatedObject(geoObjectRelation);
    }

    /**
     * Descriptions of the persistent attributes.
     */

    public static AttributeDescription regionIDAttribute = null;

    /**
     * All these static descriptions stay null until a RegionGeoObjectAssignmentPOFactory is
     * constructed.
     */
    public static AttributeDescription geoObjectIDAttribute = null;

    public static AttributeDescription lastModifiedAttribute = null;

    public static AttributeDescription ocaAttribute = null;

    /**
     * Descriptions of the persistent relations.
     */
    public static RelationDescription regionRelation = null;

    public static RelationDescription geoObjectRelation = null;
}
