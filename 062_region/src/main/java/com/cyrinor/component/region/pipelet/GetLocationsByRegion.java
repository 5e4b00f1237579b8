package com.cyrinor.component.region.pipelet;

import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipeletExecutionException;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.component.region.capi.geoobject.GeoObject;
import com.cyrinor.component.region.capi.geoobject.Location;
import com.cyrinor.component.region.capi.region.Region;
import com.cyrinor.component.region.capi.region.RegionRepository;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
   This pipelet reads the locations related to the given region.
   @input dictionary entry 'RegionRepository' as RegionRepository
   @input dictionary entry 'Region' as Region
   @return dictionary entry 'Locations' as Iterator of Location
*/
public class GetLocationsByRegion extends Pipelet
{

	/**
	 * DN_REGION This is the name of the dictionary entry "Region"
	 */
	public final static String DN_REGION = "Region";

	/**
	 * DN_LOCATIONS This is the name of the dictionary entry for the found locations
	 */
	public final static String DN_LOCATIONS = "Locations";

	/**
	 * DN_REGION_REPOSITORY This is the name of the input dictionary entry "RegionRepository"
	 */
	public final static String DN_REGION_REPOSITORY = "RegionRepository";

	/**
	 * Reads the locations related to the given Region object
	 */
    public int execute(PipelineDictionary dict) throws PipeletExecutionException
    {

        RegionRepository regionRepository = (RegionRepository) dict.get(DN_REGION_REPOSITORY);

        if (null == regionRepository)
            throw new PipeletExecutionException("Mandatory input parameter \'RegionRepository\' not available in pipeline dictionary.");

        Region region = (Region) dict.get(DN_REGION);

        if (null == region)
            throw new PipeletExecutionException("Mandatory input parameter \'Region\' not available in pipeline dictionary.");

        // This fetches all geo objects of the region and keeps only the locations. Countries and
        // states/provinces in the region are skipped, and locations under them are not added here.
        Collection<GeoObject> geoObjects = regionRepository.getGeoObjectsByRegion(region);

        List<Location> locations
                = new ArrayList<>();

        // The collection must not be null. Order follows the repository's collection, and
        // duplicates are kept as returned.
        for (GeoObject geoObject : geoObjects)
        {
            if (geoObject instanceof Location)
            {
                locations.add((Location) geoObject);
            }
        }

        // An empty list still yields PIPELET_NEXT with an empty iterator. Like the other list
        // outputs, it can be traversed only once.
        dict.put(DN_LOCATIONS, locations.iterator());

        return PIPELET_NEXT;
    }

}
