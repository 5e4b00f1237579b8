package com.cyrinor.component.region.pipelet;

import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipeletExecutionException;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.component.region.capi.geoobject.Country;
import com.cyrinor.component.region.capi.geoobject.Location;
import com.cyrinor.component.region.capi.region.RegionRepository;

/**
   This pipelet reads a location by ID and country
   @input dictionary entry 'RegionRepository' as RegionRepository
   @input dictionary entry 'ParentCountry' as Country
   @input dictionary entry 'ID' as String
   @return dictionary entry 'Location' as Location
*/

public class GetLocationByIDAndCountry extends Pipelet
{
	/**
	 * DN_ID This name of the input dictionary entry "ID" as String
	 */
	public final static String DN_ID = "ID";

	/**
	 * DN_PARENT_COUNTRY This name of the input dictionary entry "ParentCountry" as Country
	 */
	public final static String DN_PARENT_COUNTRY = "ParentCountry";

	/**
	 * DN_LOCATION This name of the output dictionary entry "Location" as Location
	 */
	public final static String DN_LOCATION = "Location";

	/**
	 * DN_REGION_REPOSITORY This name of the input dictionary entry "RegionRepository" as RegionRepository
	 */
	public final static String DN_REGION_REPOSITORY = "RegionRepository";

	/**
	 * All three inputs are mandatory and are checked in the order repository, ParentCountry, ID;
	 * the first missing one is reported.
	 */
	public int execute(PipelineDictionary dict) throws PipeletExecutionException
	{
		RegionRepository regionRepository = (RegionRepository) dict.get(DN_REGION_REPOSITORY);

		if (null == regionRepository)
			throw new PipeletExecutionException("Mandatory input parameter \'RegionRepository\' not available in pipeline dictionary.");

		Country country = (Country) dict.get(DN_PARENT_COUNTRY);

		if (null == country)
			throw new PipeletExecutionException("Mandatory input parameter \'ParentCountry\' not available in pipeline dictionary.");

		String id = (String) dict.get(DN_ID);

		if (null == id)
			throw new PipeletExecutionException("Mandatory input parameter \'ID\' not available in pipeline dictionary.");

		// Location IDs are looked up within the given country, so the same ID may resolve
		// differently under another country.
		Location location = regionRepository.getLocation(id, country);

		// A miss returns exit 2 and leaves any previous 'Location' entry untouched.
		if (location == null)
			return 2;
		else
			dict.put(DN_LOCATION, location);

		return PIPELET_NEXT;
    }
}
