/*
 * Holds the region ID and GeoObject ID that together identify one assignment of a GeoObject to a
 * region. RegionGeoObjectAssignmentPOFactory builds this key from the UUIDs of both objects,
 * region first, before asking the persistence manager to create the object under it.
 */
package com.cyrinor.component.region.internal.region;

/**
 * This is the primary key class for the persistent class
 * com.cyrinor.component.region.internal.region.RegionGeoObjectAssignmentPO.
 *
 */
public class RegionGeoObjectAssignmentPOKey extends com.cyrinor.beehive.orm.capi.common.ORMObjectKey
{
    private static final long serialVersionUID = 1L;

    /**
     * Leaves both IDs null; set them through the setters before the key is hashed or compared,
     * because both methods dereference the fields.
     */
    public RegionGeoObjectAssignmentPOKey()
    {
    }

    public RegionGeoObjectAssignmentPOKey(final String regionID, final String geoObjectID)
    {
        this.regionID = regionID;
        this.geoObjectID = geoObjectID;
    }

    public String getRegionID()
    {
        return regionID;
    }

    public void setRegionID(final String value)
    {
        this.regionID = value;
    }

    public String getGeoObjectID()
    {
        return geoObjectID;
    }

    public void setGeoObjectID(final String value)
    {
        this.geoObjectID = value;
    }

    /**
     * Returns the hash code of the primary key.
     */
    @Override
    public int hashCode()
    {
        // Changing either ID through a setter changes this hash, so a key must not be altered
        // while it sits in a hash-based collection.
        int hash = 0;
        hash ^= regionID.hashCode();
        hash ^= geoObjectID.hashCode();
        return hash;
    }

    /**
     * Compares the given key to this key.
     */
    @Override
    public boolean equals(final Object anObject)
    {
        if (this == anObject)
        {
            return true;
        }

        if (anObject == null)
        {
            return false;
        }

        if (!(anObject instanceof RegionGeoObjectAssignmentPOKey))
        {
            return false;
        }

        final RegionGeoObjectAssignmentPOKey that = (RegionGeoObjectAssignmentPOKey) anObject;

        // Both IDs must match exactly; each is compared with String.equals, so case matters.
        if (!this.regionID.equals(that.regionID))
        {
            return false;
        }

        if (!this.geoObjectID.equals(that.geoObjectID))
        {
            return false;
        }

        return true;
    }

    /**
     * Returns the String representation of the key.
     */
    @Override
    public String toString()
    {
        // Yields the class name followed by [regionID, geoObjectID].
        final StringBuilder buf = new StringBuilder(getClass().getName());
        buf.append("[");
        buf.append(regionID);
        buf.append(", ");
        buf.append(geoObjectID);
        buf.append("]");
        return buf.toString();
    }

    // Persistent attributes
    private String regionID;

    private String geoObjectID;
}
