package com.cyrinor.component.region.pipelet;

import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipeletExecutionException;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.component.region.capi.region.Region;
import com.cyrinor.component.region.capi.region.RegionRepository;

/**
 * Pipelet to add an existing region as excluded region to an existing region.
 */
public class AddExcludedRegionToRegion extends Pipelet
{
    /**
     * The dictionary name for the region to exclude
     */
    public static final String DN_EXCLUDED_REGION = "ExcludedRegion";

    /**
     * The dictionary name for an existing region object
     */
    public static final String DN_REGION = "Region";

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
        // All three inputs are mandatory. A missing one throws instead of taking the error exit.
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
        Region excludedRegion = (Region) dict.get(DN_EXCLUDED_REGION);
        if (null == excludedRegion)
        {
            throw new PipeletExecutionException("Mandatory input parameter '" + DN_EXCLUDED_REGION + "' not available in pipeline dictionary.");
        }
        // Argument order matters: the second region is added as an exclusion of the first.
        regionRepository.addExcludedRegionToRegion(region, excludedRegion);
        return PIPELET_NEXT;
    }
}
