package com.cyrinor.component.region.pipelet;

import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipeletExecutionException;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.component.region.capi.geoobject.Country;
import com.cyrinor.component.region.capi.region.RegionRepository;

import java.util.Collection;

/**
 * Pipelet to get all countries of a region repository.
 */
public class GetCountriesByDomain extends Pipelet
{
    /**
     * The dictionary name for a collection of countries.
     */
    public static final String DN_COUNTRIES = "Countries";

    /**
     * The dictionary name for a region repository.
     */
    public static final String DN_REGION_REPOSITORY = "RegionRepository";

    /**
     * Executes the pipelet.
     * @param dict pipeline dictionary
     * @return succeeded
     * @see com.cyrinor.beehive.core.capi.pipeline.Pipelet#execute(com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary)
     */
    public int execute(PipelineDictionary dict) throws PipeletExecutionException
    {
        // getRequired is used here instead of an explicit null check on the repository.
        RegionRepository regionRepository = (RegionRepository) dict.getRequired(DN_REGION_REPOSITORY);
        Collection<Country> countries = regionRepository.getAllCountries();
        // An empty or null result stores null rather than an empty iterator, so callers can test
        // for no countries.
        if (countries != null && !countries.isEmpty())
        {
            dict.put(DN_COUNTRIES, countries.iterator());
        }
        else
        {
            dict.put(DN_COUNTRIES, null);
        }
        return PIPELET_NEXT;
    }
}
