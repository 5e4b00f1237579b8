/*
 * Holds the two region IDs that together identify one exclusion between regions: the excluded one
 * and the excluding one. The ExcludedRegionAssignmentPO factory builds this key from the UUIDs of
 * both regions and passes it to the persistence manager, which then finds objects by it through
 * equals and hashCode.
 */
package com.cyrinor.component.region.internal.region;

/**
 * This is the primary key class for the persistent class
 * com.cyrinor.component.region.internal.region.ExcludedRegionAssignmentPO.
 *
 */
public class ExcludedRegionAssignmentPOKey extends com.cyrinor.beehive.orm.capi.common.ORMObjectKey
{
    private static final long serialVersionUID = 1L;

    /**
     * Leaves both IDs null; the setters must fill them before hashCode or equals run, because both
     * methods dereference the fields.
     */
    public ExcludedRegionAssignmentPOKey()
    {
    }

    public ExcludedRegionAssignmentPOKey(final String excludedRegionID, final String excludingRegionID)
    {
        this.excludedRegionID = excludedRegionID;
        this.excludingRegionID = excludingRegionID;
    }

    public String getExcludedRegionID()
    {
        return excludedRegionID;
    }

    public void setExcludedRegionID(final String value)
    {
        this.excludedRegionID = value;
    }

    public String getExcludingRegionID()
    {
        return excludingRegionID;
    }

    public void setExcludingRegionID(final String value)
    {
        this.excludingRegionID = value;
    }

    /**
     * Returns the hash code of the primary key.
     */
    @Override
    public int hashCode()
    {
        // The XOR of the two ID hashes ignores their order, so the keys (A, B) and (B, A) hash
        // alike, while equals below still tells them apart.
        int hash = 0;
        hash ^= excludedRegionID.hashCode();
        hash ^= excludingRegionID.hashCode();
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

        if (!(anObject instanceof ExcludedRegionAssignmentPOKey))
        {
            return false;
        }

        final ExcludedRegionAssignmentPOKey that = (ExcludedRegionAssignmentPOKey) anObject;

        // Compares position by position, so an excluded ID only matches the other key's excluded
        // ID.
        if (!this.excludedRegionID.equals(that.excludedRegionID))
        {
            return false;
        }

        if (!this.excludingRegionID.equals(that.excludingRegionID))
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
        // Yields the class name followed by [excludedID, excludingID].
        final StringBuilder buf = new StringBuilder(getClass().getName());
        buf.append("[");
        buf.append(excludedRegionID);
        buf.append(", ");
        buf.append(excludingRegionID);
        buf.append("]");
        return buf.toString();
    }

    // Persistent attributes
    private String excludedRegionID;

    private String excludingRegionID;
}
