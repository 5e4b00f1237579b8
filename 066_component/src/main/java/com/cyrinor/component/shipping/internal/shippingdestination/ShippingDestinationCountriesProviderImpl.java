/*
 * Works out the set of countries that goods can be shipped to. It walks all shipping eligibilities
 * and skips those whose freight class is inactive. From the rest it gathers region IDs, keeps the
 * regions that exist and are active, expands them to their geo objects and maps each object to its
 * country. Countries go into a TreeSet ordered by locale-aware display name. The sorted list
 * re-sorts that set with the app's named "destinationCountrySortOrder" comparator when there is
 * one. Both repositories are injected through setters; the freight class repository is looked up
 * from the app context on each call.
 */
package com.cyrinor.component.shipping.internal.shippingdestination;

import com.google.common.base.Preconditions;
import com.cyrinor.beehive.core.capi.app.AppContextUtil;
import com.cyrinor.beehive.core.capi.domain.Domain;
import com.cyrinor.beehive.core.capi.localization.LocaleInformation;
import com.cyrinor.beehive.core.capi.localization.LocaleMgr;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.core.capi.request.Request;
import com.cyrinor.component.region.capi.geoobject.Country;
import com.cyrinor.component.region.capi.geoobject.GeoObject;
import com.cyrinor.component.region.capi.geoobject.Location;
import com.cyrinor.component.region.capi.geoobject.StateProvince;
import com.cyrinor.component.region.capi.region.Region;
import com.cyrinor.component.region.capi.region.RegionRepository;
import com.cyrinor.component.shipping.capi.freightclass.FreightClass;
import com.cyrinor.component.shipping.capi.freightclass.FreightClassRepository;
import com.cyrinor.component.shipping.capi.shippingdestination.ShippingDestinationCountriesProvider;
import com.cyrinor.component.shipping.capi.shippingeligibility.ShippingEligibility;
import com.cyrinor.component.shipping.capi.shippingeligibility.ShippingEligibilityAssignment;
import com.cyrinor.component.shipping.capi.shippingeligibility.ShippingEligibilityRepository;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

/**
 * Implementation of the shipping destination countries provider.
 * 
 */
public class ShippingDestinationCountriesProviderImpl implements ShippingDestinationCountriesProvider
{
    private RegionRepository regionRepository;
    private ShippingEligibilityRepository shippingEligibilityRepository;
    private LocaleMgr localeMgr = (LocaleMgr) NamingMgr.getManager(LocaleMgr.class);

    @Override
    public Set<Country> getDestinationCountries()
    {
        // Taken from the current app context on every call, not injected like the other
        // repositories.
        FreightClassRepository freightClassRepository = getNamedObject("freightClassRepository");

        Set<Region> regions = new HashSet<Region>();
        // The TreeSet treats countries that compare equal as duplicates: two distinct countries
        // with the same display name keep only the first one added.
        Set<Country> countries = new TreeSet<Country>(new ShippingCountryComparator(getLocale()));

        // get all shipping destination regions
        Set<String> regionIDs = new HashSet<String>();

        // Eligibilities from every freight class are read here; the loop drops those of inactive
        // classes.
        Collection<ShippingEligibility> eligibilities = shippingEligibilityRepository.getAll();
        for (ShippingEligibility eligibility : eligibilities)
        {
            FreightClass freightClass = getFreightClass(freightClassRepository, eligibility);

            // An eligibility whose freight class is inactive adds no regions at all.
            if (!freightClass.isActive())
            {
                continue;
            }
            
            Collection<ShippingEligibilityAssignment> assignments = shippingEligibilityRepository.getEligibilityAssignmentsEligibility(eligibility);

            for (ShippingEligibilityAssignment assignment : assignments)
            {
                // The HashSet merges a region ID that several eligibilities share.
                regionIDs.add(assignment.getRegionID());
            }
        }

        // build list of shipping destination regions
        for (String regionID : regionIDs)
        {
            // IDs that resolve to no region, and inactive regions, are dropped here.
            Region region = regionRepository.getRegion(regionID);

            if (region != null && region.isActive())
            {
                regions.add(region);
            }
        }

        // get all geoObjects assigned to all shipping destination regions
        Set<GeoObject> assignedGeoObjects = new HashSet<GeoObject>();

        for (Region region : regions)
        {
            assignedGeoObjects.addAll(regionRepository.getGeoObjectsByRegion(region));
        }

        // build a country list from states and locations (due to aggregation)
        for (GeoObject geoObject : assignedGeoObjects)
        {
            // States and locations add their parent country, so a region that lists only one state
            // still makes that state's country a destination.
            if (geoObject instanceof Country)
            {
                countries.add((Country)geoObject);
            }
            else if (geoObject instanceof StateProvince)
            {
                countries.add(((StateProvince)geoObject).getCountry());
            }
            else // Location
            {
                countries.add(((Location)geoObject).getCountry());
            }
        }

        return countries;
    }

    /**
     * Resolves the eligibility's freight class ID through the given repository.
     */
    private FreightClass getFreightClass(FreightClassRepository freightClassRepository, ShippingEligibility eligibility)
    {
        String freightClassID = eligibility.getFreightClassID();
        FreightClass freightClass = freightClassRepository.get(freightClassID);
        return freightClass;
    }

    public RegionRepository getRegionRepository()
    {
        return regionRepository;
    }

    public void setRegionRepository(RegionRepository regionRepository)
    {
        this.regionRepository = regionRepository;
    }

    public ShippingEligibilityRepository getShippingEligibilityRepository()
    {
        return shippingEligibilityRepository;
    }
    
    public void setShippingEligibilityRepository(ShippingEligibilityRepository shippingEligibilityRepository)
    {
        this.shippingEligibilityRepository = shippingEligibilityRepository;
    }

    /**
     * Orders countries by display name with a Collator for the given locale, using the country ID
     * when the name is null or empty.
     */
    private static class ShippingCountryComparator implements Comparator<Country>
    {
        private Collator collator;
        
        public ShippingCountryComparator(LocaleInformation locale)
        {
            // Falls back to the default locale's collator when none is returned for the locale.
            collator = Collator.getInstance(locale.getJavaLocale());
            
            if (collator == null)
            {
                collator = Collator.getInstance();
            }
        }

        @Override
        public int compare(Country country1, Country country2)
        {
            // A null country makes Preconditions throw NullPointerException rather than sort.
            Preconditions.checkNotNull(country1);
            Preconditions.checkNotNull(country2);

            String sortKey1 = country1.getDisplayName();
            
            // For example, a country with an empty display name and ID "DE" sorts as "DE" among
            // the other names.
            if (sortKey1 == null || sortKey1.isEmpty())
            {
                sortKey1 = country1.getId();
            }
            
            String sortKey2 = country2.getDisplayName();
            
            if (sortKey2 == null || sortKey2.isEmpty())
            {
                sortKey2 = country2.getId();
            }

            return collator.compare(sortKey1, sortKey2);
        }
    }
    
    @Override
    public Domain getDomain()
    {
        // The domain is the eligibility repository's domain, so that repository must be set first.
        return this.shippingEligibilityRepository.getDomain();
    }

    /**
     * Gets the named object from AppContext.
     * 
     * @param name the name of the object in the AppContext
     * @param <T> the type of the object
     * @return the object in the AppContext
     */
    @SuppressWarnings("unchecked")
    protected <T> T getNamedObject(String name)
    {
        // The unchecked cast trusts the caller's type; a wrong T only fails where the result is
        // used.
        return (T)AppContextUtil.getCurrentAppContext().getApp().getNamedObject(name);
    }

    @SuppressWarnings("unchecked")
    @Override
    public List<Country> getSortedDestinationCountries()
    {
        // An app-defined comparator named "destinationCountrySortOrder" overrides the locale
        // collation; the default is used only when no object is bound under that name.
        Comparator<Country> comparator = (Comparator<Country>)AppContextUtil.getCurrentAppContext().getApp().getNamedObject("destinationCountrySortOrder");
        if (comparator == null)
        {
            comparator = new ShippingCountryComparator(getLocale());
        }

        // Copies the set into a new list and sorts it again, because the set's own order may
        // differ from the chosen comparator.
        ArrayList<Country> sortedCountries = new ArrayList<Country>(getDestinationCountries());
        Collections.sort(sortedCountries, comparator);

        return sortedCountries;
    }
    
    /**
     * Prefers the current request's locale and uses the lead locale when no request is active.
     */
    private LocaleInformation getLocale()
    {
        Request request = Request.getCurrent();

        if (request != null)
        {
            return request.getLocale();
        }
        return localeMgr.getLeadLocale();
    }

}
