package com.cyrinor.component.region.pipelet;

import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipeletExecutionException;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.component.region.capi.region.Region;
import com.cyrinor.component.region.capi.region.RegionRepository;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

/**
 * Pipelet to get all regions of a region repository.
 */
public class GetAllRegions extends Pipelet
{
    /**
     * The dictionary name for a collection of regions.
     */
    public static final String DN_REGIONS = "Regions";
 
    /**
     * The dictionary name for a map of regions by their ID.
     */
    public static final String DN_REGIONS_MAP = "RegionsMap";
    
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
        Collection<Region> regions = regionRepository.getAllRegions();
        // The collection is exposed as an iterator and also indexed by ID in a map. Both are built
        // from the same collection.
        dict.put(DN_REGIONS, regions.iterator());
        
        Map<String,Region> regionsMap = new HashMap<>();
        for (Region region : regions)
        {
            // If two regions share an ID, the later one replaces the earlier in the map.
            regionsMap.put(region.getId(), region);
        }
        dict.put(DN_REGIONS_MAP, regionsMap);
        return PIPELET_NEXT;
    }
}
