package com.cyrinor.component.region.pipelet;

import com.cyrinor.beehive.core.capi.common.CreateException;
import com.cyrinor.beehive.core.capi.log.Logger;
import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipeletExecutionException;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.component.region.capi.geoobject.Country;
import com.cyrinor.component.region.capi.geoobject.StateProvince;
import com.cyrinor.component.region.capi.region.RegionRepository;

/**
 * Pipelet to create a state province. Returns PIPELET_NEXT if successful, or PIPELET_ERROR otherwise.
 */
public class CreateStateProvince extends Pipelet
{
    /**
     * input dictionary key for the ID of the new state province.
     */
    public static final String DN_ID = "ID";

    /**
     * input dictionary key for the parent country of the new state province.
     */
    public final static String DN_PARENT_COUNTRY = "ParentCountry";

    /**
     * output dictionary key for the new created state province.
     */
    public final static String DN_STATE_PROVINCE = "StateProvince";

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
        // The repository is not null-checked here, unlike the parent country and ID. A missing
        // repository fails at the lookup below.
        RegionRepository regionRepository = (RegionRepository) dict.get(DN_REGION_REPOSITORY);
        Country ctry = (Country) dict.get(DN_PARENT_COUNTRY);
        if (null == ctry)
        {
            throw new PipeletExecutionException("Mandatory input parameter '" + DN_PARENT_COUNTRY + "' not available in pipeline dictionary.");
        }
        String id = (String) dict.get(DN_ID);
        if (null == id)
        {
            throw new PipeletExecutionException("Mandatory input parameter '" + DN_ID + "' not available in pipeline dictionary.");
        }
        // Duplicates are checked within the parent country. The same ID may exist under another
        // country.
        StateProvince stProvince = regionRepository.getStateProvince(id, ctry);
        if (stProvince != null)
        {
            Logger.error(this, "Could not create state province '{}' in country '{}' for domain '{}'. State province already exists.", id, ctry.getId(), regionRepository.getDomain().getDomainName());
            return PIPELET_ERROR;
        }
        try
        {
            // A CreateException is logged and mapped to PIPELET_ERROR, and nothing is written to
            // the StateProvince key.
            stProvince = regionRepository.createStateProvince(id, ctry);
        }
        catch (CreateException e)
        {
            Logger.error(this, "Could not create state province '{}' in country '{}' for domain '{}'. Caused by : " + e.getMessage(), id, ctry.getId(), regionRepository.getDomain().getDomainName());
            return PIPELET_ERROR;
        }
        dict.put(DN_STATE_PROVINCE, stProvince);
        return PIPELET_NEXT;
    }
}
