package com.cyrinor.component.region.pipelet;

import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipeletExecutionException;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.component.region.capi.geoobject.Country;
import com.cyrinor.component.region.capi.geoobject.GeoObject;
import com.cyrinor.component.region.capi.geoobject.Location;
import com.cyrinor.component.region.capi.geoobject.StateProvince;
import com.cyrinor.component.region.capi.region.RegionRepository;

/**
   This pipelet removes a geo object (country, state/province or location) from the region repository.
   If the cascade option is active, countries and states/provinces are removed cascading.
   @input dictionary entry 'RegionRepository' as RegionRepository
   @input dictionary entry 'GeoObject' as GeoObject
   @configuration Option Cascade [ true | false ]
*/
public class RemoveGeoObject extends Pipelet
{
	/**
	 * CN_CASCADE This is the name of the boolean configuration "Cascade"
	 */
	public final static String CN_CASCADE = "Cascade";

	/**
	 * set the cascade flag
	 */
	private boolean cfg_cascade = false;

	/**
	 * DN_GEO_OBJECT This name of the input dictionary entry "GeoObject" as GeoObject
	 */
	public final static String DN_GEO_OBJECT = "GeoObject";

	/**
	 * DN_REGION_REPOSITORY This name of the input dictionary entry "RegionRepository" as RegionRepository
	 */
	public final static String DN_REGION_REPOSITORY = "RegionRepository";

    /**
     * Dispatch depends on the runtime type of GeoObject; the Cascade option only affects countries
     * and states/provinces.
     */
    public int execute(final PipelineDictionary dict) throws PipeletExecutionException
    {
        RegionRepository regionRepository = (RegionRepository) dict.get(DN_REGION_REPOSITORY);

        if (null == regionRepository)
        {
            throw new PipeletExecutionException("Mandatory input parameter \'RegionRepository\' not available in pipeline dictionary.");
        }

        GeoObject geoObject = (GeoObject) dict.get(DN_GEO_OBJECT);

        if (null == geoObject)
        {
            throw new PipeletExecutionException("Mandatory input parameter \'GeoObject\' not available in pipeline dictionary.");
        }

        if (geoObject instanceof Country)
		{
	        // Cascading and plain removal are separate repository calls, so their behaviour with
	        // dependent objects is decided by the repository.
	        if (cfg_cascade)
	            regionRepository.removeCountryCascading((Country) geoObject);
	        else
	            regionRepository.removeCountry((Country) geoObject);
		}
        else if (geoObject instanceof StateProvince)
		{
			if (cfg_cascade)
				regionRepository.removeStateProvinceCascading((StateProvince) geoObject);
			else
				regionRepository.removeStateProvince((StateProvince) geoObject);
		}
        else if (geoObject instanceof Location)
		{
            // Locations are always removed the same way, whatever the Cascade setting.
            regionRepository.removeLocation((Location) geoObject);
		}
        else
        {
            // Any other GeoObject subtype throws, so a new subtype needs its own branch here.
            throw new PipeletExecutionException("Type of GeoObject with id " + geoObject.getId() + " is unknown");
        }


        return PIPELET_NEXT;
    }

    public void init()
    {
        // Boolean.valueOf is true only for "true", ignoring case. A missing or any other value
        // leaves cascading off.
        cfg_cascade = Boolean.valueOf((String) getConfiguration().get(CN_CASCADE));
    }

}
