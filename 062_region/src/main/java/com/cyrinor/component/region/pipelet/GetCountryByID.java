package com.cyrinor.component.region.pipelet;

import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipeletExecutionException;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.component.region.capi.geoobject.Country;
import com.cyrinor.component.region.capi.region.RegionRepository;

/**
   This pipelet reads a country by ID
   @input dictionary entry 'RegionRepository' as RegionRepository
   @input dictionary entry 'ID' as String
   @return dictionary entry 'Country' as Country
*/

public class GetCountryByID extends Pipelet
{
	/**
	 * DN_ID This name of the input dictionary entry "ID" as String
	 */
	public final static String DN_ID = "ID";

	/**
	 * DN_COUNTRY This name of the output dictionary entry "Country" as Country
	 */
	public final static String DN_COUNTRY = "Country";

	/**
	 * DN_REGION_REPOSITORY This name of the input dictionary entry "RegionRepository" as RegionRepository
	 */
	public final static String DN_REGION_REPOSITORY = "RegionRepository";

	/**
	 * Returns 2, not PIPELET_NEXT, when no country has the given ID, so the pipeline can branch on
	 * a miss without an exception.
	 */
	public int execute(PipelineDictionary dict) throws PipeletExecutionException
	{
		RegionRepository regionRepository = (RegionRepository) dict.get(DN_REGION_REPOSITORY);

		// Both inputs are checked in order, so a missing repository is reported before a missing
		// ID.
		if (null == regionRepository)
            throw new PipeletExecutionException("Mandatory input parameter \'RegionRepository\' not available in pipeline dictionary.");

		String id = (String) dict.get(DN_ID);

		if (null == id)
            throw new PipeletExecutionException("Mandatory input parameter \'ID\' not available in pipeline dictionary.");

        Country country = regionRepository.getCountry(id);

        // On a miss nothing is written, so any earlier 'Country' entry in the dictionary stays as
        // it was.
        if (country == null)
            return 2;
        else
            dict.put(DN_COUNTRY, country);

        return PIPELET_NEXT;
    }
}
