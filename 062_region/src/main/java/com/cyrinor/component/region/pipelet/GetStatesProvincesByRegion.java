package com.cyrinor.component.region.pipelet;

import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipeletExecutionException;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.component.region.capi.geoobject.GeoObject;
import com.cyrinor.component.region.capi.geoobject.StateProvince;
import com.cyrinor.component.region.capi.region.Region;
import com.cyrinor.component.region.capi.region.RegionRepository;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
* This pipelet reads the states provinces related to the given region.
* @input dictionary entry 'RegionRepository' as RegionRepository
* @input dictionary entry 'Region' as Region
* @return dictionary entry 'StatesProvinces' as Iterator of StateProvince
*/
public class GetStatesProvincesByRegion extends Pipelet
{

	/**
	 * DN_REGION This is the name of the dictionary entry "Region"
	 */
	public final static String DN_REGION = "Region";

	/**
	 * DN_STATES_PROVINCES This is the name of the dictionary entry for the found states/provinces
	 */
	public final static String DN_STATES_PROVINCES = "StatesProvinces";

	/**
	 * DN_REGION_REPOSITORY This is the name of the input dictionary entry "RegionRepository"
	 */
	public final static String DN_REGION_REPOSITORY = "RegionRepository";

	/**
	 * Reads the states/provinces related to the given Region object
	 */
    public int execute(PipelineDictionary dict) throws PipeletExecutionException
    {

        RegionRepository regionRepository = (RegionRepository) dict.get(DN_REGION_REPOSITORY);

        if (null == regionRepository)
            throw new PipeletExecutionException("Mandatory input parameter \'RegionRepository\' not available in pipeline dictionary.");

        Region region = (Region) dict.get(DN_REGION);

        if (null == region)
            throw new PipeletExecutionException("Mandatory input parameter \'Region\' not available in pipeline dictionary.");

        // The region's own geo objects are filtered by runtime type. States reached only through a
        // country assigned to the region are not included.
        Collection<GeoObject> geoObjects = regionRepository.getGeoObjectsByRegion(region);

        List<StateProvince> statesProvinces
                = new ArrayList<>();

        // The collection must be non-null. Repository order is kept, and so are any duplicates it
        // returns.
        for (GeoObject geoObject : geoObjects)
        {
            if (geoObject instanceof StateProvince)
            {
                statesProvinces.add((StateProvince) geoObject);
            }
        }

        // An empty result still continues with PIPELET_NEXT. The iterator output can be read only
        // once.
        dict.put(DN_STATES_PROVINCES, statesProvinces.iterator());

        return PIPELET_NEXT;
    }
}
