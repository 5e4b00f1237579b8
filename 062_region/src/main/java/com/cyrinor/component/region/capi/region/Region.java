package com.cyrinor.component.region.capi.region;

import com.cyrinor.beehive.core.capi.domain.ExtensibleObject;
import com.cyrinor.beehive.core.capi.localization.LocaleInformation;

import java.util.Iterator;
import java.util.List;

/**
 * This class represents a single region
 */
public interface Region extends ExtensibleObject {
    /**
     * Returns a list of all regions of which all region objects assigned to this region are excluded.
     * 
     * @return all regions of which all region objects assigned to this region are excluded.
     */
    public List<Region> getExcludedRegions();

    /**
     * Returns a list of all regions which exclude all of the region objects assigned to this region.
     * 
     * @return all regions which exclude all of the region objects assigned to this region.
     */
    public List<Region> getExcludingRegions();

    /**
     * Returns the id of a region.
     * 
     * @return the id of a region.
     */
    public String getId();

    /**
     * Returns whether a region is active.
     * 
     * @return whether a region is active.
     */
    public boolean isActive();

    /**
     * Sets whether a region is active.
     * 
     * @param anActive
     *            whether the region is active
     */
    public void setActive(boolean anActive);

    /**
     * Checks if the current region is set as default.
     * 
     * @return true if this region set as default
     */
    public boolean isDefaultRegion();

    /**
     * Returns a region-specific display name. It is the value which is reffered by the pipelet variable
     * REGION_DISPLAYNAME.
     * 
     * @return a region-specific display name.
     */
    public String getDisplayName();

    /**
     * Returns a region-specific display name. It is the value which is reffered by the pipelet variable
     * REGION_DISPLAYNAME.
     * 
     * @return a region-specific display name.
     */
    public String getDisplayName(LocaleInformation aLocale);

    /**
     * Sets a region-specific display name. It is the value which is reffered by the pipelet variable
     * REGION_DISPLAYNAME.
     * 
     * @param aDisplayName
     *            the display name to set
     * @param aLocale
     *            the locale for which the name is to be set
     */
    public void setDisplayName(String aDisplayName, LocaleInformation aLocale);

    /**
     * Returns a region-specific description. It is the value which is reffered by the pipelet variable
     * REGION_DESCRIPTION.
     * 
     * @return a region-specific description.
     */
    public String getDescription();

    /**
     * Returns a region-specific description. It is the value which is reffered by the pipelet variable
     * REGION_DESCRIPTION.
     * 
     * @return a region-specific description.
     */
    public String getDescription(LocaleInformation aLocale);

    /**
     * Sets a region-specific description. It is the value which is reffered by the pipelet variable
     * REGION_DESCRIPTION.
     * 
     * @param aDescription
     *            the description to set
     * @param aLocale
     *            the locale for which the description is to be set
     */
    public void setDescription(String aDescription, LocaleInformation aLocale);

    /**
     * Returns the address type with which a region is associated
     * 
     * @return the address type with which a region is associated
     */
    public String getAddressType();

    /**
     * Sets the address type with which a region is associated. After the address type has been set a comparison of
     * geographical objects with addresses for this region is possible.
     * 
     * @param addressType
     *            the address type with which a region is associated
     */
    public void setAddressType(String addressType);

    /**
     * Returns whether the Address type is null for this Region
     * 
     * @return true if the Address type for this region is null or an empty instance.
     */
    public boolean getAddressTypeNull();

    /**
     * Sets whether the AddressType should be null for this Region
     * 
     * @param nullFlag
     *            Boolean that defines whether the Address type for this Region is null or an empty instance.
     */
    public void setAddressTypeNull(boolean nullFlag);

    /**
     * Checks whether the passed Region aRegion is excluded through this Region
     * 
     * @return true if the passed Region is excluded;
     */
    public boolean isInExcludedRegions(Region aRegion);

    /**
     * Returns the number of excluded Regions
     * 
     * @return number of excluded Regions.
     */
    public int getExcludedRegionsCount();

    /**
     * Returns an Iterator to iterate on all Regions which this region excludes.
     * 
     * @return Iterator which iterates over all Regions which this region excludes.
     */
    public Iterator<Region> createExcludedRegionsIterator();
}
