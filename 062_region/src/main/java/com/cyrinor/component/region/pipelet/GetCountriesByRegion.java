/*
 * Collects the countries assigned to a region. It fetches every geo object the repository links to
 * the given region, keeps only the Country instances, and puts an iterator over them into the
 * dictionary under "Countries". The repository and the region must both be in the dictionary, or a
 * PipeletExecutionException is thrown.
 */
package com.cyrinor.component.region.pipelet;

import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipeletExecutionException;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.component.region.capi.geoobject.Country;
import com.cyrinor.component.region.capi.geoobject.GeoObject;
import com.cyrinor.component.region.capi.region.Region;
import com.cyrinor.component.region.capi.region.RegionRepository;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Pipelet to get the countries assigned to a given region.
 */
public class GetCountriesByRegion extends Pipelet
{
    /**
     * Input parameter for retrieving the selected region.
     */
    public static final String DN_REGION = "Region";
    
    /**
     * The dictionary name for a collection of countries.
     */
    public static final String DN_COUNTRIES = "Countries";
    
    /**
     * The dictionary name for a region repository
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
        RegionRepository regionRepository = (RegionRepository) dict.get(DN_REGION_REPOSITORY);
        if (null == regionRepository)
        {
            throw new PipeletExecutionException("Mandatory input parameter '" + DN_REGION_REPOSITORY + "' not available in pipeline dictionary.");
        }
        Region region = (Region) dict.get(DN_REGION);
        if (null == region)
        {
            throw new PipeletExecutionException("Mandatory input parameter '" + DN_REGION + "' not available in pipeline dictionary.");
        }
        
        Collection<GeoObject> geoObjects = regionRepository.getGeoObjectsByRegion(region);
        // A new list is built, so the filtering never modifies the collection returned by the
        // repository.
        List<Country> countries = new ArrayList<>();
        for (GeoObject geoObject : geoObjects)
        {
            // Geo objects of other types assigned to the region are skipped, so a region holding
            // only non-country geo objects yields no countries.
            if (geoObject instanceof Country)
            {
                countries.add((Country)geoObject);
            }
        }
        
        // Unlike GetCountriesByDomain, an empty result is stored as an empty iterator, not null.
        // Because it is an iterator, later pipeline steps can walk it only once.
        dict.put(DN_COUNTRIES, countries.iterator());
        return PIPELET_NEXT;
    }
}
