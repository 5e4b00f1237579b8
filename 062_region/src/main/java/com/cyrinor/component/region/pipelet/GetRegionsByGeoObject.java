package com.cyrinor.component.region.pipelet;

import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipeletExecutionException;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.component.region.capi.geoobject.GeoObject;
import com.cyrinor.component.region.capi.region.Region;
import com.cyrinor.component.region.capi.region.RegionRepository;

import java.util.Collection;

/**
 * This pipelet reads the regions related to the given geo object.
 * <P>
 * Pipeline Dictionary Input:
 * </P>
 * <ul>
 * <li>'RegionRepository' as {@link RegionRepository}</li>
 * <li>'GeoObject' as {@link GeoObject}</li>
 * </ul>
 * <P>
 * Pipeline Dictionary Output:
 * </P>
 * <ul>
 * <li>'Regions' as Iterator
 * </ul>
 */
public class GetRegionsByGeoObject extends Pipelet {

    /**
     * DN_GEO_OBJECT This is the name of the dictionary entry "GeoObject"
     */
    public final static String DN_GEO_OBJECT = "GeoObject";

    /**
     * DN_REGIONS this name is used to store the regions of the geo object in the dictionary
     */
    public final static String DN_REGIONS = "Regions";

    /**
     * DN_REGION_REPOSITORY this name is used to read the region repository from the dictionary
     */
    public final static String DN_REGION_REPOSITORY = "RegionRepository";

    /**
     * This is the main execute method of the pipelet.
     *
     */
    public int execute(final PipelineDictionary dict) throws PipeletExecutionException {
        // Both inputs are mandatory; a missing one throws instead of taking an error exit.
        RegionRepository regionRepository = (RegionRepository) dict.get(DN_REGION_REPOSITORY);

        if (null == regionRepository) {
            throw new PipeletExecutionException("Mandatory input parameter \'RegionRepository\' not available in " +
                            "pipeline dictionary.");
        }

        GeoObject geoObject = (GeoObject) dict.get(DN_GEO_OBJECT);

        if (null == geoObject) {
            throw new PipeletExecutionException("Mandatory input parameter \'GeoObject\' not available in " +
                            "pipeline dictionary.");
        }

        // The result is dereferenced without a check, so the repository must return a collection,
        // possibly empty, never null.
        Collection<Region> regions
                = regionRepository.getRegionsByGeoObject(geoObject);

        // Only an iterator is stored, so it can be traversed only once; a second loop over
        // 'Regions' sees nothing.
        dict.put(DN_REGIONS, regions.iterator());

        return PIPELET_NEXT;
    }

}
