package com.cyrinor.component.region.internal.impex;

import com.cyrinor.beehive.core.capi.impex.ElementBusinessObject;

import java.util.List;

/**
 * This class represents the XML element 'region' of a region import: the region ID, its address type,
 * active and default flags, the IDs of the regions it excludes and its custom attributes. Flags that the
 * XML does not give are false.
 */
public class ElementRegion extends ElementBusinessObject
{
    private String id = null;
    private String addressType = null;
    /**
     * Primitive flags default to false, so a missing active or default element in the XML reads as
     * false and never as null.
     */
    private boolean active = false;
    private boolean defaultFlag = false;
    /**
     * Null, not an empty list, when no exclusion is given, so callers must check for null. The
     * setter keeps the given list itself, and later changes to that list show here.
     */
    private List<String> exclusion = null;

    /**
     * Returns the region ID.
     *
     * @return The region ID.
     */
    public String getId()
    {
        return this.id;
    }

    /**
     * Sets the region ID.
     *
     * @param id The region ID.
     */
    public void setId(String id)
    {
        this.id = id;
    }

    /**
     * Returns the address type.
     *
     * @return The address type.
     */
    public String getAddressType()
    {
        return this.addressType;
    }

    /**
     * Sets the address type.
     *
     * @param addressType The address type.
     */
    public void setAddressType(String addressType)
    {
        this.addressType = addressType;
    }

    /**
     * Returns whether the region is active.
     *
     * @return The active flag.
     */
    public boolean isActive()
    {
        return this.active;
    }

    /**
     * Sets whether the region is active.
     *
     * @param active The active flag.
     */
    public void setActive(boolean active)
    {
        this.active = active;
    }

    /**
     * Returns whether the region is the default region.
     *
     * @return The default flag.
     */
    public boolean isDefaultFlag()
    {
        // Named isDefaultFlag because the field is defaultFlag. The getter name follows the field.
        return this.defaultFlag;
    }

    /**
     * Sets whether the region is the default region.
     *
     * @param defaultFlag The default flag.
     */
    public void setDefaultFlag(boolean defaultFlag)
    {
        this.defaultFlag = defaultFlag;
    }

    /**
     * Returns the IDs of the excluded regions, or null if the XML names none.
     *
     * @return The IDs of the excluded regions.
     */
    public List<String> getExclusion()
    {
        return this.exclusion;
    }

    /**
     * Sets the IDs of the excluded regions.
     *
     * @param exclusion The IDs of the excluded regions.
     */
    public void setExclusion(List<String> exclusion)
    {
        this.exclusion = exclusion;
    }
}
