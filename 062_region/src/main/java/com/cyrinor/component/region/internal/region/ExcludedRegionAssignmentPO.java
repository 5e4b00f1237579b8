package com.cyrinor.component.region.internal.region;

import com.cyrinor.beehive.orm.capi.description.AttributeDescription;
import com.cyrinor.beehive.orm.capi.description.RelationDescription;

/**
 * This is the Business Object class for the persistent class
 * com.cyrinor.component.region.internal.region.ExcludedRegionAssignmentPO.
 *
 */
public class ExcludedRegionAssignmentPO extends com.cyrinor.beehive.orm.capi.common.ORMObject
{

    /**
     * This is the constructor of the business object.
     *
     * @param factory The factory that created this business object.
     * @param key The primary key of this business object.
     */
    public ExcludedRegionAssignmentPO(final com.cyrinor.beehive.orm.capi.common.ORMObjectFactory factory,
                    final ExcludedRegionAssignmentPOKey key)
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
     * ExcludedRegionID - the primary key of a Region that is excluded
     *
     * @return The value for the attribute, or an empty string if it is not set.
     */
    public String getExcludedRegionID()
    {
        // The cast assumes the mapped attribute holds a String; a null value is reported as an
        // empty string, so callers cannot tell an unset ID from an empty one.
        final String tmp = (String) getAttributeValue(excludedRegionIDAttribute);
        return tmp != null ? tmp : "";
    }

    /**
     * ExcludingRegionID - the primary key of the Region that excludes another Region
     *
     * @return The value for the attribute, or an empty string if it is not set.
     */
    public String getExcludingRegionID()
    {
        final String tmp = (String) getAttributeValue(excludingRegionIDAttribute);
        return tmp != null ? tmp : "";
    }

    /**
     * the point in time when this match was last modified
     *
     * @return The value for the attribute.
     */
    public java.util.Date getLastModified()
    {
        // May return null; unlike the ID getters there is no default for an unset date.
        return (java.util.Date) getAttributeValue(lastModifiedAttribute);
    }

    /**
     * the point in time when this match was last modified
     *
     * @param aValue The value to set.
     */
    public void setLastModified(final java.util.Date aValue)
    {
        // onChange runs only when the value actually changed, so setting the same date again does
        // nothing.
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
        // The flag argument is never read: calling this with false still clears the date.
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
     * This is the accessor for the relation named: excludingRegion
     * The Region this match excludes another Region from
     *
     * @return The related object.
     */
    public RegionPO getExcludingRegion()
    {
        // Resolved through excludingRegionRelation, which stays null until the factory constructor
        // has run.
        return (RegionPO) getRelatedObject(excludingRegionRelation);
    }

    /**
     * This is the accessor for the relation named: excludedRegion
     * The other Region this excludes
     *
     * @return The related object.
     */
    public RegionPO getExcludedRegion()
    {
        return (RegionPO) getRelatedObject(excludedRegionRelation);
    }

    /**
     * Descriptions of the persistent attributes.
     */

    public static AttributeDescription excludedRegionIDAttribute = null;

    /**
     * These descriptions are static and start as null; they are filled only by the
     * ExcludedRegionAssignmentPOFactory constructor, so any accessor used before the factory
     * exists passes null to the ORM layer.
     */
    public static AttributeDescription excludingRegionIDAttribute = null;

    public static AttributeDescription lastModifiedAttribute = null;

    public static AttributeDescription ocaAttribute = null;

    /**
     * Descriptions of the persistent relations.
     */
    public static RelationDescription excludingRegionRelation = null;

    public static RelationDescription excludedRegionRelation = null;
}
