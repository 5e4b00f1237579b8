package com.cyrinor.component.region.pipelet;

import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipeletExecutionException;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.component.region.capi.geoobject.GeoObject;
import com.cyrinor.component.region.capi.region.Region;
import com.cyrinor.component.region.capi.region.RegionRepository;

/**
 * Pipelet to assign an existing geo object to an existing region.
 */
public class AssignRegionToGeoObject extends Pipelet
{
    /**
     * The dictionary name for an existing region object
     */
    public static final String DN_REGION = "Region";

    /**
     * The dictionary name for an existing geo object
     */
    public static final String DN_GEO_OBJECT = "GeoObject";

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
        GeoObject geoObject = (GeoObject) dict.get(DN_GEO_OBJECT);
        if (null == geoObject)
        {
            throw new PipeletExecutionException("Mandatory input parameter '" + DN_GEO_OBJECT + "' not available in pipeline dictionary.");
        }
        Region region = (Region) dict.get(DN_REGION);
        if (null == region)
        {
            throw new PipeletExecutionException("Mandatory input parameter '" + DN_REGION + "' not available in pipeline dictionary.");
        }
        // The repository takes the geo object first and the region second.
        regionRepository.assignRegionToGeoObject(geoObject, region);
        return PIPELET_NEXT;
    }
}
