package com.cyrinor.component.region.pipelet;

import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipeletExecutionException;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.component.region.capi.geoobject.GeoObject;
import com.cyrinor.component.region.capi.region.Region;
import com.cyrinor.component.region.capi.region.RegionRepository;

import java.util.Collection;

/**
   This pipelet reads the geo objects related to the given region.
   @input dictionary entry 'RegionRepository' as RegionRepository
   @input dictionary entry 'Region' as Region
   @return dictionary entry 'GeoObjects' as Iterator
*/
public class GetGeoObjectsByRegion extends Pipelet
{

	/**
	 * DN_REGION This is the name of the dictionary entry "Region"
	 */
	public final static String DN_REGION = "Region";

	/**
	 * DN_GEO_OBJECTS this name is used to store the geo objects of the region in the dictionary
	 */
	public final static String DN_GEO_OBJECTS = "GeoObjects";

	/**
	 * DN_REGION_REPOSITORY This is the name of the input dictionary entry "RegionRepository"
	 */
	public final static String DN_REGION_REPOSITORY = "RegionRepository";

    /**
     * Reads the geo objects of the given region.
     *
     */
    public int execute(PipelineDictionary dict) throws PipeletExecutionException
    {

        // Unlike the lookups by ID, this pipelet has no exit 2. An empty result still goes on as
        // PIPELET_NEXT with an empty iterator.
        RegionRepository regionRepository = (RegionRepository) dict.get(DN_REGION_REPOSITORY);

        if (null == regionRepository)
            throw new PipeletExecutionException("Mandatory input parameter \'RegionRepository\' not available in pipeline dictionary.");

        Region region = (Region) dict.get(DN_REGION);

        if (null == region)
            throw new PipeletExecutionException("Mandatory input parameter \'Region\' not available in pipeline dictionary.");

        // The returned collection is dereferenced directly, so the repository must return a
        // non-null collection.
        Collection<GeoObject> geoObjects = regionRepository.getGeoObjectsByRegion(region);
        // An iterator is stored, not the collection, so the output can be traversed only once.
        dict.put(DN_GEO_OBJECTS, geoObjects.iterator());

        return PIPELET_NEXT;
    }

}
