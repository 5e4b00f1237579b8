package com.cyrinor.component.region.capi.region;

import com.cyrinor.beehive.core.capi.common.CreateException;
import com.cyrinor.beehive.core.capi.common.RemoveException;
import com.cyrinor.beehive.core.capi.domain.Domain;
import com.cyrinor.beehive.core.capi.localization.LocaleInformation;
import com.cyrinor.component.region.capi.geoobject.Country;
import com.cyrinor.component.region.capi.geoobject.GeoObject;
import com.cyrinor.component.region.capi.geoobject.Location;
import com.cyrinor.component.region.capi.geoobject.StateProvince;

import java.util.Collection;

/**
 * Repository for regions that also manages the relation between the countries that the application supports and the
 * regions that the countries are assigned to.
 */
public interface RegionRepository {
    /**
     * Channel for the <code>RegionChangeEvent</code> objects
     */
    public static final String REGION_CHANNEL = "RegionChangeChannel";

    /**
     * Returns the <code>Domain</code>on which the operations of this RegionRepository will be executed.
     * 
     * @return the <code>Domain</code>on which the operations of this RegionRepository will be executed.
     */
    public Domain getDomain();

    /**
     * Sets the <code>Domain</code>on which the operations of this RegionRepository will be executed.
     * 
     * @param domain
     *            the <code>Domain</code>on which the operations of this RegionRepository will be executed.
     */
    public void setDomain(Domain domain);

    /**
     * Returns the parent <code>Domain</code> of the domain on which the operations of this RegionRepository.
     * 
     * @return the parent <code>Domain</code> of the domain on which the operations of this RegionRepository.
     */
    public Domain getGeoObjectsDomain();

    /**
     * Creates a new <code>Region</code> taking the domain from
     * {@link com.cyrinor.beehive.core.capi.domain.DomainMgr#getCurrentDomain()}.
     * 
     * @param id
     *            the <code>Region</code> id.
     * @return a new <code>Region</code> object.
     * @throws CreateException
     *             if creation of that region fails.
     * @see com.cyrinor.beehive.core.capi.domain.DomainMgr#getCurrentDomain()
     */
    public Region createRegion(String id) throws CreateException;

    /**
     * Creates a new <code>Region</code> taking the domain from the parameter.
     * 
     * @param id
     *            the <code>Region</code> id.
     * @param domain
     *            the <code>Domain</code> in which the <code>Region</code> will be created.
     * @return a new <code>Region</code> object.
     * @throws CreateException
     *             if creation of that region fails.
     */
    public Region createRegion(String id, Domain domain) throws CreateException;

    /**
     * Returns all <code>Region</code> objects in the current application domain.
     * 
     * @return all <code>Region</code> objects in the current application domain.
     */
    public Collection<Region> getAllRegions();

    /**
     * Returns all <code>Region</code> objects which are in the domain given as parameter.
     * 
     * @param domain
     *            the <code>Domain</code>from which the <code>Region</code> objects will be returned.
     * @return all <code>Region</code> objects which are in the domain given as parameter.
     */
    public Collection<Region> getAllRegions(Domain domain);

    /**
     * Removes a <code>Region</code> from the repository
     * 
     * @param aRegion
     *            the <code>Region</code> to remove.
     * @throws RemoveException
     *             if <code>aRegion</code> is a default region.
     */
    public void removeRegion(Region aRegion) throws RemoveException;

    /**
     * Returns the <code>Region</code> identified by aRegionId, set up in current domain
     * 
     * @param aRegionId
     *            Id of the <code>Region</code> to return
     * @return the <code>Region</code> with id <code>aRegionId</code> or <code>null</code>.
     */
    public Region getRegion(String aRegionId);

    /**
     * Returns the <code>Region</code> identified by aRegionId, set up in the domain aDomain
     * 
     * @param aRegionId
     *            id of the <code>Region</code> to return
     * @param domain
     *            domain in which to search
     * @return the <code>Region</code> with id <code>aRegionId</code> or <code>null</code>.
     */
    public Region getRegion(String aRegionId, Domain domain);

    /**
     * Returns the country for the given two-letters ISO 3166 code.
     * 
     * @param countryCode
     *            the 2 letters country code
     * @return the <code>Country</code> with code <code>countryCode</code> or <code>null</code>.
     * @pre countryCode != null
     */
    public Country getCountry(String countryCode);

    /**
     * Creates a country for the given two-letters ISO 3166 code.
     * 
     * @param countryCode
     *            the 2 letters country code
     * @return the <code>Country</code> with code <code>countryCode</code>.
     * @throws CreateException
     *             if country can not be created.
     * @pre countryCode != null
     */
    public Country createCountry(String countryCode) throws CreateException;

    /**
     * Returns the state or province for the given State code (2 letter ISO code for US and Canada or free string for
     * other countries)
     * 
     * @param stateProvinceCode
     *            the state province code
     * @param country
     *            the country
     * @return the <code>StateProvince</code> with <code>stateProvinceCode</code> or <code>null</code>.
     * @pre stateProvinceCode != null
     * @pre country != null
     */
    public StateProvince getStateProvince(String stateProvinceCode, Country country);

    /**
     * Creates state or province for the given code.
     * 
     * @param stateProvinceCode
     *            the state province code
     * @param aCountry
     *            the country
     * @pre stateProvinceCode != null
     * @pre aCountry != null
     */
    public StateProvince createStateProvince(String stateProvinceCode, Country aCountry) throws CreateException;

    /**
     * Returns a new <code>Location</code> without postal code.
     * 
     * @param aName
     *            the name
     * @param country
     *            the country
     * @return a new <code>Location</code> without postal code
     * @pre aName != null
     * @pre country != null
     */
    public Location createLocation(String aName, Country country) throws CreateException;

    /**
     * Returns a new <code>Location</code> without postal code and a state or province assignment.
     * 
     * @param aName
     *            the name
     * @param country
     *            the country
     * @param stateProvince
     *            the state or province
     * @return a new <code>Location</code> without postal code
     * @pre aName != null
     * @pre country != null
     * @pre stateProvince != null
     */
    public Location createLocation(String aName, Country country, StateProvince stateProvince) throws CreateException;

    /**
     * Returns a new <code>Location</code>.
     * 
     * @param aName
     *            the name
     * @param aPostel
     *            the postal code
     * @param country
     *            the country
     * @return a new <code>Location</code> object
     * @pre aName != null
     * @pre aPostel != null
     * @pre country != null
     */
    public Location createLocation(String aName, String aPostel, Country country) throws CreateException;

    /**
     * Returns a new <code>Location</code>.
     * 
     * @param aName
     *            the name
     * @param aPostel
     *            the postal code
     * @param country
     *            the country
     * @param stateProvince
     *            the state or province
     * @return the new <code>Location</code>
     * @pre aName != null
     * @pre aPostel != null
     * @pre country != null
     * @pre stateProvince != null
     */
    public Location createLocation(String aName, String aPostel, Country country, StateProvince stateProvince)
                    throws CreateException;

    /**
     * Returns the <code>Location</code> with the given name and the given country.
     * 
     * @param aName
     *            the name
     * @param country
     *            the country
     * @return the <code>Location</code> with the given name and the given country.
     * @pre aName != null
     * @pre country != null
     */
    public Location getLocation(String aName, Country country);

    /**
     * Returns the <code>Location</code> with the given name and the given country.
     * 
     * @param aName
     *            the name
     * @param country
     *            the country
     * @param stateProvince
     *            the state or province
     * @return the <code>Location</code> with the given name and the given country.
     * @pre aName != null
     * @pre country != null
     * @deprecated Do not use this method.
     */
    @Deprecated
    public Location getLocation(String aName, Country country, StateProvince stateProvince);

    /**
     * Returns all geographical objects IOs (country, state provinces and locations) that is known by this repository.
     * 
     * @return all geographical objects IOs (country, state provinces and locations) that is known by this repository.
     */
    public Collection<GeoObject> getAllGeoObjects();

    /**
     * Removes a country that is associated with entities of the repository. If the country is still assigned to any
     * state province, a RemoveException is thrown.
     * 
     * @param aCountry
     *            the country to remove
     * @throws RemoveException
     *             if the country is still assigned to any state province. Caller is informed that removal wasn't
     *             possible.
     */
    public void removeCountry(Country aCountry) throws RemoveException;

    /**
     * Removes a country that is associated with entities of the repository.
     * <p>
     * In contrast to <code>removeCountry</code>, all entities that are still connected to the country will be removed
     * as well.
     * 
     * @param aCountry
     *            the country to remove
     * 
     * @throws RemoveException if an error occurs
     */
    public void removeCountryCascading(Country aCountry) throws RemoveException;

    /**
     * Removes a state province that is associated with entities of the repository. If the state province is still
     * assigned to any location, a RemoveException is thrown.
     * 
     * @param aStateProvince
     *            the state province to remove
     * @throws RemoveException
     *             if the state province is still assigned to any location. Caller is informed that removal wasn't
     *             possible.
     */
    public void removeStateProvince(StateProvince aStateProvince) throws RemoveException;

    /**
     * Removes a state province that is associated with entities of the repository.
     * <p>
     * In contrast to <code>removeStateProvince</code>, all entities that are still connected to the state province will
     * be removed as well. Every location that has this state province assigned will be deleted.
     * 
     * @param aStateProvince
     *            the state province to remove
     * 
     * @throws RemoveException if an error occurs
     */
    public void removeStateProvinceCascading(StateProvince aStateProvince) throws RemoveException;

    /**
     * Removes a location that is associated with entities of the repository.
     * 
     * @param aLocation
     *            the location to remove
     */
    public void removeLocation(Location aLocation) throws RemoveException;

    /**
     * Assigns a region to a geographical object.
     * 
     * @param aGeoObject
     *            the geographical object
     * @param aRegion
     *            the region
     * @throws CreateException
     *             if assignment can not be created.
     * @pre aGeoObject != null
     * @pre aRegion != null
     */
    public void assignRegionToGeoObject(GeoObject aGeoObject, Region aRegion) throws CreateException;

    /**
     * Removes an assignment between a region and a geographical object.
     * 
     * @param aGeoObject
     *            the geographical object
     * @param aRegion
     *            the region
     * @pre aGeoObject != null
     * @pre aRegion != null
     */
    public void removeRegionToGeoObjectAssignment(GeoObject aGeoObject, Region aRegion) throws RemoveException;

    /**
     * Returns all regions the passed geo objects is member of.
     * 
     * @param aGeoObject
     *            the geographical object.
     * @return all regions the passed geo objects is member of.
     * @pre aGeoObject != null
     */
    public Collection<Region> getRegionsByGeoObject(GeoObject aGeoObject);

    /**
     * Returns all regions the passed geo objects is member of.
     * 
     * @param aGeoObject
     *            the GeoObject
     * @param domain
     *            the Domain to look for
     * @return the <code>Region</code>objects.
     * @pre aGeoObject != null
     * @pre domain != null
     */
    public Collection<Region> getRegionsByGeoObject(GeoObject aGeoObject, Domain domain);

    /**
     * Returns all regions that are associated with the passed address type.
     * 
     * @param anAddressType
     *            the address type
     * @return the <code>Region</code>Objects.
     * @pre anAddressType != null
     */
    public Collection<Region> getRegionsByAddressType(String anAddressType);

    /**
     * Returns all regions that are associated with the passed address type.
     * 
     * @param anAddressType
     *            the address type
     * @param domain
     *            the Domain to look for
     * @return the <code>Region</code>Objects.
     * @pre anAddressType != null
     * @pre domain != null
     */
    public Collection<Region> getRegionsByAddressType(String anAddressType, Domain domain);

    /**
     * Returns all countries known by this repository.
     * 
     * @return all countries known by this repository.
     */
    public Collection<Country> getAllCountries();

    /**
     * Returns all locations known by this repository for the given country.
     * 
     * @param aCountry
     *            the country
     * @return all locations known by this repository for the given country.
     * @pre aCountry != null
     */
    public Collection<Location> getLocationsByCountry(Country aCountry);

    /**
     * Returns all locations known by this repository for the given state province.
     * 
     * @param aStateProvince
     *            the state province
     * @return all locations known by this repository for the given state province.
     * @pre aStateProvince != null
     */
    public Collection<Location> getLocationsByStateProvince(StateProvince aStateProvince);

    /**
     * Returns all state provinces known by this repository for a given country.
     * 
     * @return all state provinces known by this repository.
     */
    public Collection<StateProvince> getStatesProvincesByCountry(Country aCountry);

    /**
     * Returns the state or province object by passed location.
     * 
     * @param aLocation
     *            the location
     * @return the <code>StateProvince</code> for the passed location.
     * @pre aLocation != null
     */
    public StateProvince getStateProvinceByLocation(Location aLocation);

    /**
     * Returns the location for a given postal code and country.
     * 
     * @param aPostalCode
     *            the postal code
     * @param aCountry
     *            the country
     * @return the <code>Location</code> for the given postal Code and country or <code>null</code>.
     * @pre aPostalCode != null
     * @pre aCountry != null
     */
    public Location getLocationByPostalCode(String aPostalCode, Country aCountry);

    /**
     * Returns all Countries where the internal DisplayName contains the given Name
     * 
     * @param aName
     *            the name
     * @param asLocale
     *            the language that is to be used for the determination of the country name.
     * @return the <code>Country</code> objects.
     * @pre aName != null
     * @pre asLocale != null
     */
    public Collection<Country> getCountriesByLocalizedName(String aName, LocaleInformation asLocale);

    /**
     * Returns all locations where the internal DisplayName contains the given name
     * 
     * @param aName
     *            the name
     * @param aCountry
     *            the country
     * @param asLocale
     *            the language that is to be used for the determination of the locationname.
     * @return the <code>Location</code> objects.
     * @pre aName != null
     * @pre aCountry != null
     * @pre asLocale != null

     */
    public Collection<Location> getLocationsByCountryAndLocalizedName(String aName, Country aCountry,
                                                                      LocaleInformation asLocale);

    /**
     * Returns all state provinces where the internal DisplayName contains the given name
     * 
     * @param aName
     *            the name
     * @param aCountry
     *            the country
     * @param asLocale
     *            the language that is to be used for the determination of the state or province name.
     * @return the <code>StateProvince</code> objects.
     * @pre aName != null
     * @pre aCountry != null
     * @pre asLocale != null
     */
    public Collection<StateProvince> getStatesProvincesByCountryAndLocalizedName(String aName, Country aCountry,
                                                                                 LocaleInformation asLocale);

    /**
     * Returns all geographical objects objects that are assigned to the region.
     * 
     * @return all geographical objects objects that are assigned to the region.
     * @pre aRegion != null
     */
    public Collection<GeoObject> getGeoObjectsByRegion(Region aRegion);

    /**
     * This method can be used to exclude one Region from another Region. According to this, a Region can not contain
     * GeoObjects which are already assigned to regions which exclude it.<br/> Therefore if a GeoObject is assigned to a
     * Region and to a second Region which is excluded from the first one, the GeoObject will only be associated with
     * the second Region (the Region at which the exclusion was set up). To check for the excluded Regions of a
     * RegionObject you can use this.getExcludedRegions().
     * 
     * @param aRegion
     *            Region which excludes aExceptionRegion
     * @param aExceptionRegion
     *            Region which is excluded from aRegion
     * @pre aRegion != null
     * @pre aExceptionRegion != null
     */
    public void addExcludedRegionToRegion(Region aRegion, Region aExceptionRegion);

    /**
     * Removes a relation representing the exclusion of a Region from another Region.
     * 
     * @param aRegion
     *            Region which excludes aExceptionRegion
     * @param anException
     *            Region which is excluded from aRegion
     * @pre aRegion != null
     * @pre anException != null
     */
    public void removeExcludedRegionFromRegion(Region aRegion, Region anException);

    /**
     * Sets the default region for the domain of the region passed.
     * <p>
     * If there's another existing default region for the domain, it will not be replaced. Therefore it is necessary to
     * unset the default-flag for this object before setting another one as default.
     * 
     * @param region
     *            new default the region to mark as default.
     */
    public void setDefaultRegion(Region region);

    /**
     * Returns the default region for the current domain.
     * 
     * @return The <code>Region</code> object as default <code>Region</code> or <code>null</code> if there's no default
     *         region set for the domain.
     */
    public Region getDefaultRegion();

    /**
     * Returns the default region for the domain passed.
     * 
     * @param domain
     *            the domain to check for the default region. region The <code>Region</code> object as default
     *            <code>Region</code> or <code>null</code> if there's no default region set for the domain.
     */
    public Region getDefaultRegion(Domain domain);

    /**
     * Unsets the default region for the domain of the region passed. Warning: If the default region is not the same as
     * the passed region, nothing happens!
     * 
     * @param oldDefaultRegion
     *            old the region to unset as default.
     */
    public void unsetDefaultRegion(Region oldDefaultRegion);

    /**
     * Checks whether exists an assignment between a region and a geographical object.
     * 
     * @param aRegion
     *            the <code>Region</code> object.
     * @param aGeoObject
     *            the geographical object
     * @return true, if assignment exists otherwise false
     * @pre aRegion != null
     * @pre aGeoObject != null
     */
    public boolean existsAssignement(Region aRegion, GeoObject aGeoObject);
}
