package com.cyrinor.component.region.pipelet;

import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipeletExecutionException;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.component.region.capi.region.Region;
import com.cyrinor.component.region.capi.region.RegionRepository;

/**
 * This pipelet removes a {@link Region} object. 
 *
 * <P>
 * Pipeline Dictionary Input:
 * </P>
 * <ul>
 * <li>'RegionRepository' as {@link RegionRepository}</li>
 * <li>'Region' {@link Region}</li>
 * </ul>
 */
public class RemoveRegion extends Pipelet {

    /**
     * DN_REGION This name of the input dictionary entry "Region" as Region
     */
    public final static String DN_REGION = "Region";

    /**
     * DN_REGION_REPOSITORY This name of the input dictionary entry "RegionRepository" as RegionRepository
     */
    public final static String DN_REGION_REPOSITORY = "RegionRepository";

    /**
     * Execute
     * 
     * @param dict
     *            the dictionary
     * @return the int
     * @throws PipeletExecutionException
     *             the pipelet execution exception
     */
    public int execute(final PipelineDictionary dict) throws PipeletExecutionException {
        // Both inputs are mandatory; missing ones throw with the repository checked first.
        RegionRepository regionRepository = (RegionRepository) dict.get(DN_REGION_REPOSITORY);
        
        if (null == regionRepository) {
            throw new PipeletExecutionException("Mandatory input parameter 'RegionRepository' not available "
                            + "in pipeline dictionary.");
        }

        Region region = (Region) dict.get(DN_REGION);

        if (null == region) {
            throw new PipeletExecutionException("Mandatory input parameter 'Region' not available in pipeline dictionary.");
        }

        // Removal always continues with PIPELET_NEXT. Any failure has to come from the repository
        // as an exception.
        regionRepository.removeRegion(region);

        return PIPELET_NEXT;
    }

}
