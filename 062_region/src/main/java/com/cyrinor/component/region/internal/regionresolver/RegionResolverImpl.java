package com.cyrinor.component.region.internal.regionresolver;

import com.google.common.base.Preconditions;
import com.cyrinor.beehive.core.capi.localization.LocaleInformation;
import com.cyrinor.beehive.core.capi.profile.Address;
import com.cyrinor.component.region.capi.geoobject.Country;
import com.cyrinor.component.region.capi.geoobject.GeoObject;
import com.cyrinor.component.region.capi.geoobject.Location;
import com.cyrinor.component.region.capi.geoobject.StateProvince;
import com.cyrinor.component.region.capi.region.Region;
import com.cyrinor.component.region.capi.region.RegionRepository;
import com.cyrinor.component.region.capi.regionresolver.RegionResolver;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.regex.Pattern;

/**
 * Default implementation of the "region resolver" class.
 */
public class RegionResolverImpl implements RegionResolver
{
    private RegionRepository regionRepository;

    // constants for the address types
    private final static String APO_FPO = "APO_FPO";
    private final static String POBOX = "POBox";
    private final static String DPO = "DPO";
    private final static String STORES = "STORES";

    // used to determine the address type values
    private enum AddressType
    {
        // order thereby important
        Regular, POBox, APO_FPO, EMAIL,
        STORES
    };

    // possible APO FPO and DPO (US only) City values (check is done case
    // insensitive)
    private static final Pattern POSSIBLE_CITY_APO_FPO_DPO = Pattern.compile("APO(|_?/?\\s?FPO)|FPO(|_?/?\\s?APO)|DPO");
    // possible german POBox
    private static final Pattern POSSIBLE_POBOX_GERMAN = Pattern.compile(
                    "[\\w\\s*\\W]*\\b(P(F|OSTFACH|OSTF\\.))\\.?\\s*((NUM(MER|\\.)?)|#)?\\s*\\d+", Pattern.CASE_INSENSITIVE);
    // possible english POBox
    private static final Pattern POSSIBLE_POBOX_ENGLISH = Pattern.compile(
                    "([\\w\\s*\\W]*\\b(P(OST)?\\.?\\s*(O\\.?|(O(FF)?(\\.|ICE)?)?\\s*(B(IN|OX|\\.?))|B(IN|OX))+)|^BOX)\\.?\\s*((NUM(BER|\\.)?)|#)?\\s*\\d+",
                    Pattern.CASE_INSENSITIVE);

    private enum ISINRESULT
    {
        NONE, YES, NO
    };

    /**
     * simple array list implementation with "safe" addAll()-Method (see
     * java.util.Collection addAll()-Method)
     */
    @SuppressWarnings("serial")
    private class SafeArrayList <E> extends ArrayList<E>
    {
        /**
         * Adds all elements of the collection safely (i.e. a null or empty
         * collection is ignored).
         * 
         * @param c the collection to add all elements from
         * @see java.util.ArrayList#addAll(java.util.Collection)
         */
        @Override
        public boolean addAll(Collection<? extends E> c)
        {
            // Returns false for a null or empty collection instead of calling super. Plain add()
            // is not overridden, so null elements can still be added one at a time, and readers of
            // these lists must skip them.
            return ((c == null || c.isEmpty()) ? false : super.addAll(c));
        }
    }

    /**
     * Determins the possible regions for an address.
     * 
     * @param address the address to check for possible regions
     * @return the possible regions
     */
    @Override
    public Set<Region> determineRegions(Address address)
    {
        Set<Region> regions = new HashSet<Region>();
        if (address == null)
        {
            return regions;
        }

        // check if this is an e-mail address
        if (isPossibleEMailAddress(address))
        {
            // This runs before the country lookup because an e-mail address has an empty country
            // code. With an empty code the method usually returns early, just below.
            regions.addAll(regionRepository.getRegionsByAddressType(AddressType.EMAIL.toString()));
        }

        Country country = regionRepository.getCountry(address.getCountryCode());
        if (country == null)
        {
            // Without a country, any e-mail regions found so far are returned without passing
            // through filterRegions.
            return regions;
        }

        // check all geo objects of the address (associated for example with
        // EMEA)
        regions.addAll(regionRepository.getRegionsByGeoObject(country));

        // -> State Province (special check)
        List<StateProvince> states = new SafeArrayList<StateProvince>();
        // getStateProvince may return null. SafeArrayList only guards addAll, so a null can still
        // enter here, and addRegionsOfGeoObjects skips it through addRegionsOfGeoObject.
        states.add(regionRepository.getStateProvince(address.getState(), country));
        addRegionsOfGeoObjects(regions, states);

        // -> Location ()
        List<Location> locations = new SafeArrayList<Location>();
        locations.add(regionRepository.getLocationByPostalCode(address.getPostalCode(), country));
        for (Location location : locations)
        {
            // The location may be null here because the list can hold a null lookup result.
            // addRegionsOfGeoObject ignores null.
            addRegionsOfGeoObject(regions, location);
            addRegionsOfGeoObject(regions, regionRepository.getStateProvinceByLocation(location));
        }

        // Collected regions still include special address types, exclusions and inactive regions.
        // filterRegions removes them.
        return filterRegions(regions, address);
    }

    /**
     * All related regions for a given address.
     * <p>
     * <em>NOTE: This method determines all possible (!) regions for the given address. 
     *           So the return value might be wrong or unexpected if a given <code>address</code> 
     *           matches more than one <code>Region</code>, which might cause an unwanted result.
     *           At least <code>isInRegion(Address, Region, LocaleInformation)</code>
     *           can help to get a more accurate result.</em>
     * </p>
     * @param address the address for which this region has to be checked
     * @param localeInfo the locale information of the desired locale the given address should have
     * @return the set of resolved regions matching the given address, an empty set
     *         is returned if no region can be resolved
     */
    @Override
    public Set<Region> determineRegions(Address address, LocaleInformation localeInfo)
    {
        Set<Region> regions = new HashSet<Region>();
        if (address == null || localeInfo == null)
        {
            return regions;
        }

        Country country = regionRepository.getCountry(address.getCountryCode());
        if (country == null)
        {
            return regions;
        }

        // check all geo objects of the address (associated for example with
        // EMEA)
        regions.addAll(regionRepository.getRegionsByGeoObject(country));

        // -> State Province
        List<StateProvince> statesProvinces = new SafeArrayList<StateProvince>();
        // All four address fields are tried against localized state/province names. Matches from
        // each are collected, so an address may yield several state provinces, and duplicates
        // cause no harm because regions is a set.
        statesProvinces.addAll(regionRepository.getStatesProvincesByCountryAndLocalizedName(address.getCounty(), country, localeInfo));
        statesProvinces.addAll(regionRepository.getStatesProvincesByCountryAndLocalizedName(address.getRegion(), country, localeInfo));
        statesProvinces.addAll(regionRepository.getStatesProvincesByCountryAndLocalizedName(address.getProvince(), country, localeInfo));
        statesProvinces.addAll(regionRepository.getStatesProvincesByCountryAndLocalizedName(address.getState(), country, localeInfo));
        addRegionsOfGeoObjects(regions, statesProvinces);

        // -> Locations
        List<Location> locations = new SafeArrayList<Location>();
        // check by city name
        locations.addAll(regionRepository.getLocationsByCountryAndLocalizedName(address.getCity(), country, localeInfo));
        // check by postalcode
        locations.add(regionRepository.getLocationByPostalCode(address.getPostalCode(), country));
        // The postal-code lookup is added with add(), not addAll(), so it may put a null into the
        // list. That is why each element is checked before use.
        for (Location location : locations)
        {
            if (location != null)
            {
                // The location's own state province is added as well, so regions attached only to
                // the state still apply to an address matched by city or postal code.
                addRegionsOfGeoObject(regions, location.getStateProvince());
                addRegionsOfGeoObject(regions, location);
            }
        }
        return filterRegions(regions, address);
    }

    /**
     * Helper method for validation address and localeinformation and return
     * information if there is data to start a resolving
     * 
     * @param address the given address
     * @param region the given region
     * @param localeInfo the given local information
     * @return true if data is valid, otherwise false
     */
    private boolean isValidData(Address address, Region region, LocaleInformation localeInfo)
    {
        if (address == null || region == null || localeInfo == null)
        {
            return false;
        }

        Collection<GeoObject> geoObjects = regionRepository.getGeoObjectsByRegion(region);
        Country country = regionRepository.getCountry(address.getCountryCode());
        String countryDisplayName = (country != null) ? country.getDisplayName(localeInfo) : null;
        // A region without geo objects, or an address whose country has no display name in this
        // locale, cannot be matched.
        if (geoObjects == null || geoObjects.isEmpty() || countryDisplayName == null)
        {
            return false;
        }
        return true;
    }

    /**
     * Checks whether the given address lies within a given region.
     * 
     * @param address the address which shall be checked
     * @param region the region
     * @return true if the address lies within this region, otherwise false
     */
    @Override
    public boolean isInRegion(Address address, Region region, LocaleInformation localeInfo)
    {

        // if one of the objects is null then it is obviously not in the region
        // (so it is nonsense
        // to raise an exception here)
        if (!isValidData(address, region, localeInfo))
        {
            return false;
        }

        Collection<GeoObject> geoObjects = regionRepository.getGeoObjectsByRegion(region);
        // this is needed for search of StateProvinces by name, it is also used
        // to check
        // if the 'address.getCountry()' country really is the same country the
        // admin
        // typed in the geo object creation page
        String countryDisplayName = regionRepository.getCountry(address.getCountryCode()).getDisplayName(localeInfo);
        // information of state province
        String stateProvinceName = address.getState();
        // hand-over the both other possible locations (where the state/provice
        // name may have been
        // defined
        // in the address)
        if (stateProvinceName == null)
        {
            // The fallback happens only when the state is null, not when it is empty. An empty
            // state string is kept, and isInState then treats it as absent.
            stateProvinceName = address.getProvince();
        }
        if (stateProvinceName == null)
        {
            stateProvinceName = address.getPrefecture(); // Japan
        }
        // information of location
        String cityName = address.getCity();
        // Whitespace-only counts as no city, so isInLocation may call equals on cityName only when
        // this is true.
        boolean hasCityName = !(isNullOrEmpty(cityName));

        String postalCode = address.getPostalCode();
        boolean hasPostalCode = !(isNullOrEmpty(postalCode));

        for (GeoObject geoObject : geoObjects)
        {
            // The first Country geo object decides the result outright. Later geo objects of the
            // region are never looked at, so the order returned by getGeoObjectsByRegion matters.
            if ((geoObject instanceof Country))
            {
                String displayName = ((Country) geoObject).getDisplayName(localeInfo);
                // countryDisplayName is non-null here because isValidData already required it.
                return (countryDisplayName.equals(displayName));
            }

            if (geoObject instanceof StateProvince)
            {
                // if the found stateProvince does not fit to the given country
                // of the address then do not continue
                ISINRESULT isInState = isInState(stateProvinceName, postalCode, cityName, (StateProvince) geoObject, countryDisplayName, localeInfo);
                boolean result = false;
                switch (isInState)
                {
                    case YES:
                        result = true;
                        break;
                    case NO:
                        result = false;
                        break;
                    case NONE:
                        // NONE moves on to the next geo object of the region. YES and NO end the
                        // whole check with the first state that can decide.
                        continue;
                    default:
                        break;
                }
                return result;
            }

            else if (geoObject instanceof Location)
            {
                // if the found location does not fit to the given country of
                // the address then do not continue
                ISINRESULT isInLocation = isInLocation((Location) geoObject, postalCode, cityName, hasCityName, hasPostalCode, countryDisplayName,
                                localeInfo);
                boolean result = false;
                switch (isInLocation)
                {
                    case YES:
                        result = true;
                        break;
                    case NO:
                        result = false;
                        break;
                    case NONE:
                        // Same rule as for states: only an undecided location lets the loop reach
                        // later geo objects.
                        continue;
                    default:
                        break;
                }
                return result;
            }
        }
        // Reached when the region has no Country and every state or location check was undecided.
        return false;
    }

    /**
     * Returns the repository of regions.
     * 
     * @return the repository of regions
     */
    @Override
    public RegionRepository getRegionRepository()
    {
        return regionRepository;
    }

    /**
     * Sets the repository of regions to be used.
     * 
     * @param repository the repository of regions to be used
     */
    @Override
    public void setRegionRepository(RegionRepository repository)
    {
        regionRepository = repository;
    }

    /**
     * Returns an array of supported type strings.
     * 
     * @return the list of supported type strings
     */
    @Override
    public String[] getAddressTypes()
    {
        // Entries follow the enum's declaration order, which the enum comment marks as
        // significant.
        String[] strings = new String[AddressType.values().length];
        int i = 0;
        for (AddressType at : AddressType.values())
        {
            strings[i] = at.toString();
            i++;
        }
        return strings;
    }

    /**
     * Checks if this resolver can resolve addresses of a given type or not. Use
     * the list returned by getAddressTypes() to find out which types are
     * supported by this implementation.
     * 
     * @param addressTypeString the type to check for support
     * @return true if the type string is supported
     */
    @Override
    public boolean canHandle(String addressTypeString)
    {
        try
        {
            // valueOf is exact and case-sensitive. For example, "POBox" is accepted and "POBOX" is
            // not.
            AddressType.valueOf(addressTypeString);
            return true;
        }
        catch (IllegalArgumentException e)
        {
            return false;
        }
    }

    /**
     * Tells whether an address is possibly a POBox-Address or not. This is
     * determined by using a set of regular expressions.
     * 
     * @param address the address to check
     * @return true if the address is possibly a POBox-Address, else false
     */
    public boolean isPossiblePOBoxAddress(Address address)
    {
        if (null != address)
        {

            // Each street line is trimmed first because matches() must cover the whole string. The
            // first matching line ends the check.
            if ((address.getStreet() != null) && (isPossiblePOBoxAddressHelper(address.getStreet().trim())))
            {
                return true;
            }
            if ((address.getStreet2() != null) && (isPossiblePOBoxAddressHelper(address.getStreet2().trim())))
            {
                return true;
            }
            if ((address.getStreet3() != null) && (isPossiblePOBoxAddressHelper(address.getStreet3().trim())))
            {
                return true;
            }
        }
        return false;
    }

    /**
     * helper method for isPossiblePOBoxAddress
     * 
     * @param street the string to validate
     * @return true if it is possible pobox address, otherwise false
     */
    private boolean isPossiblePOBoxAddressHelper(String street)
    {
        // Either pattern is enough. The German pattern covers forms like "Postfach 123", the
        // English one forms like "P.O. Box 12".
        return POSSIBLE_POBOX_GERMAN.matcher(street).matches() || POSSIBLE_POBOX_ENGLISH.matcher(street).matches();
    }

    /**
     * Determines whether an address is possibly a APO-FPO-US-Address or not.
     * This is determined by using a regular expression.
     * 
     * @param address the address for which this region shall be checked
     * @return true if the address is possibly a APO-FPO-US-Address, else false
     */
    public boolean isPossibleAPOAddress(Address address)
    {
        if (null != address && address.getCity() != null)
        {
            String city = address.getCity().trim();
            // The APO/FPO pattern is not compiled case-insensitively, so the city is upper-cased
            // first. For example, "apo" becomes "APO" and matches, and "APO/FPO" matches too.
            return POSSIBLE_CITY_APO_FPO_DPO.matcher(city.toUpperCase()).matches();
        }
        return false;
    }

    /**
     * Delivers the country which matches the country data of given a address.
     * The country is the primary matching object geo object. So in the case
     * that this is the only matching object there are only 'Regular' regions
     * hooked on this object maximal resolvable but at least always resolved.
     */
    @Override
    public Country getCountryByAddress(Address address)
    {
        if (address == null)
        {
            return null;
        }

        Country country = regionRepository.getCountry(address.getCountryCode());

        return country;
    }

    /**
     * Delivers the location which matches the country and postal code.
     */
    @Override
    public Location getLocationByAddress(Address address)
    {
        if (address == null)
        {
            return null;
        }

        Country country = getCountryByAddress(address);
        if (country == null)
        {
            return null;
        }

        // Currently only the postalcode input is used.
        if (address.getPostalCode() != null)
        {
            // TODO if the city name is used please handle with address.getCity!
            return regionRepository.getLocationByPostalCode(address.getPostalCode(), country);
        }
        return null;
    }

    /**
     * Delivers the state province that matches the country and the state
     * province or, if no state is given, the location found by the postal
     * code.
     */
    @Override
    public StateProvince getStateProvinceByAddress(Address address)
    {
        if (address == null)
        {
            return null;
        }

        Country country = getCountryByAddress(address);
        if (country == null)
        {
            return null;
        }

        // A non-null state, even an empty one, is used for the lookup, and the postal code is then
        // ignored.
        if (address.getState() != null)
        {
            return regionRepository.getStateProvince(address.getState(), country);
        }

        // Without a state, the state is taken from the location found by postal code.
        Location location = getLocationByAddress(address);
        if (location != null)
        {
            return regionRepository.getStateProvinceByLocation(location);
        }

        return null;
    }

    /**
     * Filters the regions depending on the address type (matching in
     * combination AddressType and Address having parts of a POBoxAddress, APO
     * address ) or other facts which implies the filtering of several regions
     * (excluding regions, online/offline regions ).
     * 
     * @param regions the set of regions to be filtered
     * @param address the current address
     * @return the list of filtered regions
     */
    protected Set<Region> filterRegions(Set<Region> regions, Address address)
    {
        // special check: if we did not find any region then we do not have to
        // filter at all
        if (regions.isEmpty())
        {
            return regions;
        }

        // filter the regions
        Set<Region> filteredregions = new HashSet<Region>(regions);
        Iterator<Region> regionsIter = regions.iterator();
        while (regionsIter.hasNext())
        {
            Region region = regionsIter.next();
            String regionAddressType = region.getAddressType();

            // remove non APO_FPO_US regions
            boolean isAPOAddress = isPossibleAPOAddress(address);
            boolean isAPOAddressType = APO_FPO.equals(regionAddressType);
            if (isAPOAddress && (!isAPOAddressType))
            {
                filteredregions.remove(region);
            }

            // remove non POBox regions
            boolean isPOBOXAddress = isPossiblePOBoxAddress(address);
            boolean isPOBOXAddressType = POBOX.equals(regionAddressType);
            if (isPOBOXAddress && (!isPOBOXAddressType))
            {
                filteredregions.remove(region);
            }

            // remove APO_FPO_US, POBox or DPO
            if ((!isAPOAddress) && (!isPOBOXAddress) && (isAPOAddressType || isPOBOXAddressType || DPO.equals(regionAddressType)))
            {
                filteredregions.remove(region);
            }

            // remove not store addresses or store addresses that are not
            // stores
            if (isPossibleStoreAddress(address))
            {
                if (!STORES.equals(regionAddressType))
                {
                    filteredregions.remove(region);
                    continue;
                }
            }
            else
            {
                if (STORES.equals(regionAddressType))
                {
                    filteredregions.remove(region);
                }
            }
        }
        // post-processing
        // remove excluded regions
        filteredregions = filterExcludingRegions(filteredregions);
        // remove offline regions
        filteredregions = filterOfflineRegions(filteredregions);

        return filteredregions;
    }

    /**
     * Filters the excluding regions.
     * 
     * @param regions the current sets of regions
     * @return the filtered sets of regions
     */
    private Set<Region> filterExcludingRegions(Set<Region> regions)
    {
        Set<Region> filteredregions = new HashSet<Region>(regions);
        // The loop goes over the input set, so a region that another region has excluded still
        // applies its own exclusions.
        Iterator<Region> regionsIter = regions.iterator();
        // iterate over regions
        while (regionsIter.hasNext())
        {
            Region region = regionsIter.next();
            List<Region> excludingRegions = region.getExcludingRegions();
            // if there exist a excluding region list
            if ((excludingRegions != null) && (!excludingRegions.isEmpty()))
            {
                // check each excluding regions, if it is included in the
                // current region list then remove it
                Iterator<Region> excludingRegionsIter = excludingRegions.iterator();
                while (excludingRegionsIter.hasNext())
                {
                    Region excludingRegion = excludingRegionsIter.next();
                    if (filteredregions.contains(excludingRegion))
                    {
                        filteredregions.remove(excludingRegion);
                    }
                }
            }
        }
        return filteredregions;
    }

    /**
     * Filters all regions that are turned offline.
     * 
     * @param regions the current list of regions
     * @return the list of filtered regions
     */
    private Set<Region> filterOfflineRegions(Set<Region> regions)
    {
        Set<Region> filteredregions = new HashSet<Region>(regions);
        Iterator<Region> regionsIter = regions.iterator();

        // iterate over regions
        while (regionsIter.hasNext())
        {
            Region region = regionsIter.next();

            if (!region.isActive())
            {
                filteredregions.remove(region);
            }
        }
        return filteredregions;
    }

    /**
     * Is the given address a emailaddress. A possible emailaddress is found
     * if countrycode, city, state and street are empty and email is not empty.
     */
    private boolean isPossibleEMailAddress(Address address)
    {
        Preconditions.checkNotNull(address, "Address cannot be null!");
        boolean result = false;
        // Only an address with no country code, city, state or street, but with an e-mail, is
        // treated as an e-mail address.
        if (isNullOrEmpty(address.getCountryCode()) && isNullOrEmpty(address.getCity()) && isNullOrEmpty(address.getState())
                        && isNullOrEmpty(address.getStreet()))
        {
            result = !isNullOrEmpty(address.getEMail());
        }
        return result;
    }

    /**
     * Is the given address a store address. A possible store address is found
     * if the address type code has the store bit set.
     */
    private boolean isPossibleStoreAddress(Address address)
    {
        Preconditions.checkNotNull(address, "Address cannot be null!");
        boolean result = false;
        // Bit 0x20 (32) marks a store. For example, type code 33 has it set and type code 1 does
        // not.
        if ((address.getTypeCode() & 0x20) == 0x20)
        {
            result = true;
        }
        return result;
    }

    /**
     * Helper-Method that checks if a String is null or empty
     * 
     * @param aString String to check if null or empty
     * @return true if the input String is null or empty and false in other case
     */
    private boolean isNullOrEmpty(String aString)
    {
        // Whitespace-only strings count as empty, for example "  ".
        return ((aString == null) || aString.isEmpty() || (aString.trim().length() == 0));
    }

    /**
     * Help method for isInRegion. checks if the geoObject is in state: return
     * values: ISINRESULT.YES if the found stateProvince fits to the given
     * information of the address. ISINRESULT.NONE if it cannot be decided
     * whether the found stateProvince fits and we may simply hand-over to the
     * next element from the collection. ISINRESULT.NO if in all cases the found
     * objects does not fit.
     * 
     * @param stateProvinceName
     * @param postalCode
     * @param cityName
     * @param stateProvince
     * @param countryDisplayName
     * @param localeInfo
     * @return
     */
    private ISINRESULT isInState(String stateProvinceName, String postalCode, String cityName, StateProvince stateProvince, String countryDisplayName,
                    LocaleInformation localeInfo)
    {
        Country geoObjectsCountry = stateProvince.getCountry();
        if (geoObjectsCountry == null)
        {
            return ISINRESULT.NO;
        }
        final String objectDisplayName = geoObjectsCountry.getDisplayName(localeInfo);
        // do not continue if the countries does not match or countryName is not
        // set, then no match was found
        if ((objectDisplayName == null) || !objectDisplayName.equals(countryDisplayName))
        {
            // A state province of another country gives NO, which stops isInRegion at once instead
            // of trying the remaining geo objects.
            return ISINRESULT.NO;
        }
        // if the state province name is set, then it must fit to the geo object
        // (also if the geo object
        // is not found, because the input was not valid)
        boolean hasStateProvince = ((stateProvinceName != null) && (stateProvinceName.trim().length() != 0));
        if (hasStateProvince)
        {
            final String displayName = stateProvince.getDisplayName(localeInfo);
            // The comparison is exact and case-sensitive against the localized name. Once a name
            // is given, any mismatch is a definite NO and is not passed on.
            if (stateProvinceName.equals(displayName))
            {
                return ISINRESULT.YES;
            }
            {
                return ISINRESULT.NO;
            }
        }

        // special case: we do not check for stateProvinceName name here, but
        // check by province id
        boolean hasPostalCode = ((postalCode != null) && (postalCode.trim().length() != 0));
        boolean hasCityName = ((cityName != null) && (cityName.trim().length() != 0));

        // check if this is the same location (simplified)
        if (hasPostalCode && hasCityName && isInLocation(postalCode, cityName, geoObjectsCountry, localeInfo))
        {
            return ISINRESULT.YES;
        }

        if (hasPostalCode)
        {
            Location location = regionRepository.getLocationByPostalCode(postalCode, geoObjectsCountry);
            // if the geoobj is in the same state as the found location then TRUE
            if (location != null && location.getStateProvince().equals(stateProvince))
            {
                final String objectsPostalCode = location.getPostalCode();
                // check if the input postal code is equal to the one in the
                // found location
                // if the input located at the left side then the code does not
                // match for example:
                // postalCode=01 would also match postalCode1=0123.
                if ((objectsPostalCode != null) && objectsPostalCode.equals(postalCode))
                {
                    return ISINRESULT.YES;
                }
            }
        }
        // state Province found without any case added: return NONE to process
        // next elements from collection
        return ISINRESULT.NONE;
    }

    /**
     * Helper method for isInRegion. checks if the geoObject is in location:
     * return values: ISINRESULT.YES if the found location fits to the
     * given information of the address. ISINRESULT.NONE if it cannot be
     * decided whether the found location fits and we may simply hand-over to
     * the next element from the collection. ISINRESULT.NO if in all cases the
     * found objects does not fit.
     * 
     * @param location
     * @param postalCode
     * @param cityName
     * @param hasCityName
     * @param hasPostalCode
     * @param countryDisplayName
     * @param localeInfo
     * @return
     */
    private ISINRESULT isInLocation(Location location, String postalCode, String cityName, boolean hasCityName, boolean hasPostalCode,
                    String countryDisplayName, LocaleInformation localeInfo)
    {
        Country geoObjectsCountry = location.getCountry();
        if (geoObjectsCountry == null)
        {
            return ISINRESULT.NO;
        }
        final String objectDisplayName = geoObjectsCountry.getDisplayName(localeInfo);
        // do not continue if the countries does not match or the country name
        // is not set, then no match was found
        if ((objectDisplayName == null) || !objectDisplayName.equals(countryDisplayName))
        {
            return ISINRESULT.NO;
        }
        // The stored postal code is read only when a city is given, so this branch needs both code
        // and city to match. cityName is non-null whenever hasCityName is true.
        String objectsPostalCode = hasCityName ? location.getPostalCode() : null;
        // may the city name or the postalCode does not match, then do not
        // continue
        if ((objectsPostalCode != null) && (objectsPostalCode.equals(postalCode)) && (cityName.equals(location.getDisplayName(localeInfo))))
        {
            return ISINRESULT.YES;
        }
        // The postal code alone also gives YES, even if the city differs.
        if (hasPostalCode && postalCode.equals(location.getPostalCode()))
        {
            return ISINRESULT.YES;
        }
        // may be it is not the best choice, because for a given address like the
        // following one (not fully or wrong typed in) would not be matched by
        // the search for locations
        // - Budapest
        // - Budapest 1345 Hungary "anything else"
        // (but in this case the "super set" search have other problems.)
        return ISINRESULT.NONE;
    }

    private boolean isInLocation(String postalCode, String cityName, Country country, LocaleInformation localeInfo)
    {
        // simplified check
        if (postalCode == null)
        {
            return false;
        }
        Collection<Location> locations = regionRepository.getLocationsByCountryAndLocalizedName(cityName, country, localeInfo);
        for (Location location : locations)
        {
            String displayName = location.getDisplayName(localeInfo);
            String objectsPostalCode = location.getPostalCode();
            if ((displayName != null) && (objectsPostalCode != null) && (cityName.equals(displayName)) && (objectsPostalCode.equals(postalCode))
                            && (location.getStateProvince().getCountry().equals(country)))
            {
                return true;
            }
        }
        return false;
    }

    /**
     * Fills the given regions collection with all regions found for given geo
     * object.
     * 
     * @param regions the collection of regions which will be filled
     * @param geoObject the geo object for which the regions shall be searched
     */
    private <T extends GeoObject> void addRegionsOfGeoObject(Collection<Region> regions, T geoObject)
    {
        // Null geo objects are skipped, so callers may pass lookup results unchecked.
        if (geoObject != null)
        {
            Collection<Region> regionsOfGeoObject = regionRepository.getRegionsByGeoObject(geoObject);
            if ((regionsOfGeoObject != null) && (!regionsOfGeoObject.isEmpty()))
            {
                regions.addAll(regionsOfGeoObject);
            }
        }
    }

    private <T extends GeoObject> void addRegionsOfGeoObjects(Collection<Region> regions, Collection<T> list)
    {
        for (T elem : list)
        {
            addRegionsOfGeoObject(regions, elem);
        }
    }
}
