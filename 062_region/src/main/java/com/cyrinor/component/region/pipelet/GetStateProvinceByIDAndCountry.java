package com.cyrinor.component.region.pipelet;

import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipeletExecutionException;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.component.region.capi.geoobject.Country;
import com.cyrinor.component.region.capi.geoobject.StateProvince;
import com.cyrinor.component.region.capi.region.RegionRepository;

/**
   This pipelet reads a state by ID and country
   @input dictionary entry 'RegionRepository' as RegionRepository
   @input dictionary entry 'ID' as String
   @input dictionary entry 'ParentCountry' as Country
   @return dictionary entry 'StateProvince' as StateProvince
*/

public class GetStateProvinceByIDAndCountry extends Pipelet
{
	/**
	 * DN_PARENT_COUNTRY This name of the input dictionary entry "ParentCountry" as Country
	 */
	public final static String DN_PARENT_COUNTRY = "ParentCountry";

	/**
	 * DN_ID This name of the input dictionary entry "ID" as String
	 */
	public final static String DN_ID = "ID";

	/**
	 * DN_STATE_PROVINCE This name of the output dictionary entry "StateProvince" as StateProvince
	 */
	public final static String DN_STATE_PROVINCE = "StateProvince";

	/**
	 * DN_REGION_REPOSITORY This name of the input dictionary entry "RegionRepository" as RegionRepository
	 */
	public final static String DN_REGION_REPOSITORY = "RegionRepository";

    /**
     * Input checks run in the order repository, ID, ParentCountry; note this differs from the
     * order used for locations.
     */
    public int execute(final PipelineDictionary dict) throws PipeletExecutionException
    {
        RegionRepository regionRepository = (RegionRepository) dict.get(DN_REGION_REPOSITORY);

        if (null == regionRepository)
            throw new PipeletExecutionException("Mandatory input parameter \'RegionRepository\' not available in pipeline dictionary.");

        String id = (String) dict.get(DN_ID);

        if (null == id)
            throw new PipeletExecutionException("Mandatory input parameter \'ID\' not available in pipeline dictionary.");

        Country parentCountry = (Country) dict.get(DN_PARENT_COUNTRY);

        if (null == parentCountry)
            throw new PipeletExecutionException("Mandatory input parameter \'ParentCountry\' not available in pipeline dictionary.");

        // A state/province ID is only unique within its parent country, so the country is part of
        // the key.
        StateProvince stateProvince = regionRepository.getStateProvince(id, parentCountry);

        // A miss returns exit 2 and leaves any previous 'StateProvince' entry in place.
        if (stateProvince == null)
            return 2;
        else
            dict.put(DN_STATE_PROVINCE, stateProvince);

        return PIPELET_NEXT;
    }
}
