package com.cyrinor.component.region.pipelet;

import com.google.common.base.Predicate;
import com.google.common.collect.Collections2;
import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.component.region.capi.geoobject.Country;
import com.cyrinor.component.region.capi.geoobject.StateProvince;
import com.cyrinor.component.region.capi.region.RegionRepository;

import java.util.ArrayList;
import java.util.Collection;

/**
 * This pipelet reads all countries that have at least one state/province assigned.
 */
public class GetCountriesWithStatesAssigned extends Pipelet
{

    /**
     * DN_REGION_REPOSITORY This is the name of the input dictionary entry "RegionRepository"
     */
    public final static String DN_REGION_REPOSITORY = "RegionRepository";

    /**
     * DN_COUNTRIES This is the name of the output dictionary entry "Countries"
     */
    public final static String DN_COUNTRIES = "Countries";

    /**
     * Filters all countries of the region repository down to those with states/provinces.
     *
     * @param dict as PipelineDictionary.
     *
     */
    public int execute(final PipelineDictionary dict)
    {

        // getRequired is used here instead of get plus a null check, so a missing repository is
        // reported by the dictionary itself rather than by a message of this pipelet.
        RegionRepository regionRepository = (RegionRepository) dict.getRequired(DN_REGION_REPOSITORY);

        Collection<Country> countriesAll = regionRepository.getAllCountries();

        Collection<Country> countriesFiltered = new ArrayList<Country>();

        // Collections2.filter returns a live view, not a copy; the predicate runs again on each
        // traversal, so every read of the output repeats the state/province lookup per country.
        // The empty ArrayList above is discarded.
        countriesFiltered =
            Collections2.filter(countriesAll, new Predicate<Country>()
            {
                @Override
                public boolean apply(Country country)
                {
                    Collection<StateProvince> states =
                                    regionRepository.getStatesProvincesByCountry(country);
                    // A null result is treated the same as an empty one, so countries without
                    // states are dropped either way.
                    return states != null && !states.isEmpty();
                }
            });

        dict.put(DN_COUNTRIES, countriesFiltered);

        return PIPELET_NEXT;
    }

}
