package com.cyrinor.component.region.pipelet;

import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipeletExecutionException;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.component.region.capi.region.Region;
import com.cyrinor.component.region.capi.region.RegionRepository;

/**
   This pipelet removes the exclusion of one region from another region.
   @input dictionary entry 'RegionRepository' as RegionRepository
   @input dictionary entry 'Region' as Region
   @input dictionary entry 'ExcludeRegion' as Region
 */

public class RemoveExcludedRegionAssignment extends Pipelet
{
	/**
	 * DN_EXCLUDE_REGION This name of the input dictionary entry "ExcludeRegion" as Region
	 */
	public final static String DN_EXCLUDE_REGION = "ExcludeRegion";

	/**
	 * DN_REGION This name of the input dictionary entry "Region" as Region
	 */
	public final static String DN_REGION = "Region";

	/**
	 * DN_REGION_REPOSITORY This name of the input dictionary entry "RegionRepository" as RegionRepository
	 */
	public final static String DN_REGION_REPOSITORY = "RegionRepository";

    /**
     * All three inputs are mandatory. Region is the region that holds the exclusion, and
     * ExcludeRegion is the region being un-excluded; the arguments are passed in that order.
     */
    public int execute(final PipelineDictionary dict) throws PipeletExecutionException
    {
        RegionRepository regionRepository = (RegionRepository) dict.get(DN_REGION_REPOSITORY);

        if (null == regionRepository)
        {
            throw new PipeletExecutionException("Mandatory input parameter 'RegionRepository' not available in pipeline dictionary.");
        }

        Region region = (Region) dict.get(DN_REGION);

        if (null == region)
        {
            throw new PipeletExecutionException("Mandatory input parameter 'Region' not available in pipeline dictionary.");
        }

        Region excludeRegion = (Region) dict.get(DN_EXCLUDE_REGION);

        if (null == excludeRegion)
        {
            throw new PipeletExecutionException("Mandatory input parameter 'ExcludeRegion' not available in pipeline dictionary.");
        }

        // No exit other than PIPELET_NEXT; whether the exclusion existed is not checked here.
        regionRepository.removeExcludedRegionFromRegion(region, excludeRegion);

        return PIPELET_NEXT;
    }
}
