package com.cyrinor.component.region.pipelet;

import com.cyrinor.beehive.core.capi.common.CreateException;
import com.cyrinor.beehive.core.capi.log.Logger;
import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipeletExecutionException;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.component.region.capi.region.Region;
import com.cyrinor.component.region.capi.region.RegionRepository;

/**
 * Pipelet to create a region. Returns PIPELET_NEXT if successful, or PIPELET_ERROR otherwise.
 */
public class CreateRegion extends Pipelet
{
    /**
     * input dictionary key for the ID of the new region.
     */
    public static final String DN_ID = "ID";

    /**
     * output dictionary key for the new created region.
     */
    public final static String DN_REGION = "Region";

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
        // Missing inputs throw. A duplicate ID or a failed creation takes the PIPELET_ERROR exit.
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
        Region region = null;
        try
        {
            // An existing region with this ID takes the error exit without logging, unlike the
            // other create pipelets.
            region = regionRepository.getRegion(id);
            if (region != null)
            {
                return PIPELET_ERROR;
            }
            // The Region key is written only after a successful create.
            region = regionRepository.createRegion(id);
        }
        catch (CreateException e)
        {
            Logger.error(this, "Could not create region '{}' for domain '{}'. Caused by : " + e.getMessage(), id, regionRepository.getDomain().getDomainName());
            return PIPELET_ERROR;
        }
        dict.put(DN_REGION, region);
        return PIPELET_NEXT;
    }
}
