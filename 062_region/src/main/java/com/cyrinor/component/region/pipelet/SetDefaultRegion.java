package com.cyrinor.component.region.pipelet;

import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipeletExecutionException;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.component.region.capi.region.Region;
import com.cyrinor.component.region.capi.region.RegionRepository;

/**
 * Pipelet to set a region as default (or to unset it from this status).
 *
 */
public class SetDefaultRegion extends Pipelet
{
    /**
     * Boolean flag, describing whether the region is the default region or not.
     */
    public static final String DN_DEFAULT = "Default";

    /**
     * The Region object to be changed.
     */
    public static final String DN_REGION = "Region";

    /**
     * Allowed value for the Default input dictionary entry.
     */
    protected static final String ISDEFAULT = "true";

    /**
     * The region repository object used to access the regions.
     */
    public static final String DN_REGION_REPOSITORY = "RegionRepository";

    /**
     * Executes the change of the default status of a region.
     *
     * @param dict The pipeline dictionary
     * @return 1 to follow default flow.
     * @throws PipeletExecutionException
     */
    public int execute(PipelineDictionary dict) throws PipeletExecutionException
    {
        // Repository and region are both checked before the flag is read, so a missing one aborts
        // without changing the default status.
        RegionRepository region = (RegionRepository)dict.get(DN_REGION_REPOSITORY);
        if (null == region)
        {
            throw new PipeletExecutionException("Mandatory input parameter '" + DN_REGION_REPOSITORY + "' not available in pipeline dictionary.");
        }

        Region regionObj = (Region)dict.get(DN_REGION);
        if (null == regionObj)
        {
            throw new PipeletExecutionException("Mandatory input parameter '" + DN_REGION + "' not available in pipeline dictionary.");
        }

        String isDefault = (String)dict.get(DN_DEFAULT);
        // Any value other than "true" (case ignored), including a missing entry, "yes" or "1",
        // takes the unset branch. Omitting Default therefore actively clears the default status
        // rather than leaving it unchanged.
        if (null != isDefault && ISDEFAULT.equalsIgnoreCase(isDefault))
        {
            // "TRUE" or "True" also reach this call, because equalsIgnoreCase is used.
            region.setDefaultRegion(regionObj);
        }
        else
        {
            region.unsetDefaultRegion(regionObj);
        }

        return 1;
    }
}
