package com.cyrinor.component.region.capi.regionresolver;

import com.cyrinor.beehive.core.capi.localization.LocaleInformation;
import com.cyrinor.beehive.core.capi.profile.Address;
import com.cyrinor.component.region.capi.geoobject.Country;
import com.cyrinor.component.region.capi.geoobject.Location;
import com.cyrinor.component.region.capi.geoobject.StateProvince;
import com.cyrinor.component.region.capi.region.Region;
import com.cyrinor.component.region.capi.region.RegionRepository;

import java.util.Set;

/**
 * Determines the regions and geographical objects for addresses.
 */
public interface RegionResolver {
    /**
     * Sets the RegionRepository used by this {{{RegionResolver}}} object.
     */
    void setRegionRepository(RegionRepository aRegionRepository);

    /**
     * Returns the RegionRepository used by this {{{RegionResolver}}} object.
     */
    RegionRepository getRegionRepository();

    /**
     * Determines regions for the supplied address trying to match successively detailed address types.
     * 
     * @param anAddress
     *            address to determine regions for
     * @return set of regions
     * @pre anAddress != null
     * @pre anAddress.isPersistent() == true
     */
    Set<Region> determineRegions(Address anAddress);

    /**
     * Determines regions for the supplied address trying to match successively detailed address types.
     * 
     * @param anAddress
     *            address to determine regions for
     * @param asLocaleInfo
     *            locale information
     * @return set of regions
     * @pre anAddress != null
     * @pre anAddress.isPersistent() == true
     */
    Set<Region> determineRegions(Address anAddress, LocaleInformation asLocaleInfo);

    /**
     * Check if the supplied address is in the supplied region
     * 
     * @param anAddress
     *            address
     * @param aRegion
     *            region
     * @param aLocaleInformation
     *            locale Information
     * @return TRUE if the address is in the region, FALSE otherwise
     * @pre anAddress != null
     * @pre anAddress.isPersistent() == true
     */
    boolean isInRegion(Address anAddress, Region aRegion, LocaleInformation aLocaleInformation);

    /**
     * Returns the AddressType(s) this RegionHandler is associated with. For optimizing the performance of a pipelet or
     * pipeline, this method will be typically used in a synchronized fashion before calling method canHandle(). The
     * ordering of the elements in addressTypes is from the most detailed to the less detailed.
     */
    String[] getAddressTypes();

    /**
     * Supports {{{RegionResolver}}} which also handle addresses types and wish for optimization of the performance of
     * the pipelet.
     * <p>
     * The AddressTypes returned via getAddressTypes() are determine through analyzing the AddressTypes defined by the
     * set of regions of this RegionsResolver.
     */

    boolean canHandle(String anAddressType);

    /**
     * Returns a country determined from an address
     * 
     * @param anAddress
     *            the address to be checked for.
     * @return the <code>Country</code>object of the address or <code>null</code>.
     */
    public Country getCountryByAddress(Address anAddress);

    /**
     * Returns a state or province determined from an address
     * 
     * @param anAddress
     *            the address to be checked for.
     * @return the <code>StateProvince</code>object of the address or <code>null</code>.
     */
    public StateProvince getStateProvinceByAddress(Address anAddress);

    /**
     * Returns a <code>Location</code>determined from an address
     * 
     * @param anAddress
     *            the address to be checked for.
     * @return the <code>Location</code>object of the address or <code>null</code>.
     */
    public Location getLocationByAddress(Address anAddress);
}
