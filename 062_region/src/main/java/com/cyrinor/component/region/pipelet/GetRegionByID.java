package com.cyrinor.component.region.pipelet;

import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipeletExecutionException;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.component.region.capi.region.Region;
import com.cyrinor.component.region.capi.region.RegionRepository;

/**
 * The Class GetRegionByID, searches for a unique region object via the given ID and returns the found
 * entity from the given region repository.
 */
public class GetRegionByID extends Pipelet {
    
    /** The Constant DN_ID. */
    public final static String DN_ID = "ID";
    
    /** The Constant DN_REGION. */
    public final static String DN_REGION = "Region";
    
    /** The Constant DN_REGION_REPOSITORY. */
    public final static String DN_REGION_REPOSITORY = "RegionRepository";

    /**
     * Puts the region with the given ID into the dictionary, if it is found.
     * 
     * @param dict
     *            the dict
     * @return the int
     * @throws PipeletExecutionException
     *             the pipelet execution exception
     */
    public int execute(final PipelineDictionary dict) throws PipeletExecutionException {
        // Repository and ID are both mandatory. The repository is checked first, so it is the one
        // reported when both are missing.
        RegionRepository regionRepository = (RegionRepository) dict.get(DN_REGION_REPOSITORY);

        if (null == regionRepository)
            throw new PipeletExecutionException("Mandatory input parameter \'RegionRepository\' not "
                            + "available in pipeline dictionary.");

        String id = (String) dict.get(DN_ID);

        if (null == id)
            throw new PipeletExecutionException("Mandatory input parameter \'ID\' not available in "
                            + "pipeline dictionary.");

        Region region = regionRepository.getRegion(id);

        // Exit 2 signals an unknown region ID; the 'Region' output is then not set.
        if (region == null) {
            return 2;
        } else {
            dict.put(DN_REGION, region);
        }
        return PIPELET_NEXT;
    }
}
