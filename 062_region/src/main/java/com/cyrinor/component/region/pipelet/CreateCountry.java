package com.cyrinor.component.region.pipelet;

import com.cyrinor.beehive.core.capi.common.CreateException;
import com.cyrinor.beehive.core.capi.log.Logger;
import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipeletExecutionException;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.component.region.capi.geoobject.Country;
import com.cyrinor.component.region.capi.region.RegionRepository;

/**
 * Pipelet to create a country. Returns PIPELET_NEXT if successful, or PIPELET_ERROR otherwise.
 */
public class CreateCountry extends Pipelet
{
    /**
     * input dictionary key for the ID of the new country.
     */
    public static final String DN_ID = "ID";

    /**
     * output dictionary key for the new created country.
     */
    public final static String DN_COUNTRY = "Country";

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
        // Missing inputs throw. A duplicate or a failed creation takes the PIPELET_ERROR exit
        // instead.
        RegionRepository regionRepository = (RegionRepository) dict.get(DN_REGION_REPOSITORY);
        if (null == regionRepository)
        {
            throw new PipeletExecutionException("Mandatory input parameter '" + DN_REGION_REPOSITORY + "' not available in pipeline dictionary.");
        }
        String id = (String) dict.get(DN_ID);
        if (null == id)
        {
            throw new PipeletExecutionException("Mandatory input parameter '" + DN_ID + "' not available in pipeline dictionary.");
        }
        // Checks for an existing country with this ID first, so a duplicate is reported as an
        // error instead of being passed to createCountry.
        Country ctry = regionRepository.getCountry(id);
        if (ctry != null)
        {
            Logger.error(this, "Could not create country '{}' for domain '{}'. Country already exists", id, regionRepository.getDomain().getDomainName());
            return PIPELET_ERROR;
        }
        try
        {
            // A CreateException is logged with its message and mapped to PIPELET_ERROR. The output
            // key is set only on success.
            ctry = regionRepository.createCountry(id);
        }
        catch (CreateException e)
        {
            Logger.error(this, "Could not create country '{}' for domain '{}'. Caused by : " + e.getMessage(), id, regionRepository.getDomain().getDomainName());
            return PIPELET_ERROR;
        }
        dict.put(DN_COUNTRY, ctry);
        return PIPELET_NEXT;
    }
}
