package com.cyrinor.component.region.pipelet;

import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipeletExecutionException;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.component.region.capi.geoobject.GeoObject;
import com.cyrinor.component.region.capi.region.Region;
import com.cyrinor.component.region.capi.region.RegionRepository;

/**
 * Pipelet to remove the assignment of a region to a GeoObject (like an country).
 */
public class RemoveRegionAssignment extends Pipelet
{
    /**
     * The Region object whose assignment is removed.
     */
    public static final String DN_REGION = "Region";

    /**
     * The geo object
     *
     */
    public static final String DN_GEO_OBJECT = "GeoObject";

    /**
     * The region repository object used to access the geo objects and the regions.
     */
    public static final String DN_REGION_REPOSITORY = "RegionRepository";

    /**
     * Executes the deletion of a region assignment (from a geo object to a region).
     *
     * @param dict The pipeline dictionary
     * @return 1 to follow default flow.
     * @throws PipeletExecutionException
     */
    public int execute(PipelineDictionary dict) throws PipeletExecutionException
    {
        // The repository variable is named region, while the Region itself is regionObj; keep the
        // two apart when editing. All three inputs are checked before any change is made, so a
        // missing entry aborts with no partial update.
        RegionRepository region = (RegionRepository)dict.get(DN_REGION_REPOSITORY);
        if (null == region)
        {
            throw new PipeletExecutionException("Mandatory input parameter '" + DN_REGION_REPOSITORY + "' not available in pipeline dictionary.");
        }

        GeoObject geoObject = (GeoObject)dict.get(DN_GEO_OBJECT);

        if (null == geoObject)
        {
            throw new PipeletExecutionException("Mandatory input parameter '" + DN_GEO_OBJECT + "' not available in pipeline dictionary.");
        }

        Region regionObj = (Region)dict.get(DN_REGION);
        if (null == regionObj)
        {
            throw new PipeletExecutionException("Mandatory input parameter '" + DN_REGION + "' not available in pipeline dictionary.");
        }


        // Only reached when repository, geo object and region are all present; the repository
        // performs the actual unassignment.
        region.removeRegionToGeoObjectAssignment(geoObject, regionObj);

        // Always 1, so the pipeline follows the default connector.
        return 1;
    }
}
