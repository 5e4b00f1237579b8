package com.cyrinor.component.region.pipelet;

import com.cyrinor.beehive.core.capi.app.AppContextUtil;
import com.cyrinor.beehive.core.capi.log.Logger;
import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipeletExecutionException;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.component.region.capi.region.RegionRepository;

/**
 * The Class GetRegionRepository
 */
public class GetRegionRepository extends Pipelet {

    /**
     * This output key matches the input key read by the other region pipelets, so they can consume
     * the result directly.
     */
    public final static String DN_REGION_REPOSITORY = "RegionRepository";

    /**
     * The constant string for accessing the regionRepository
     */
    private final static String REGIONREPOSITORY_NAME = "regionRepository";

    /**
     * This is the main execute method of the pipelet. It looks up the region repository of the
     * current application.
     * 
     * @param dict
     *            the PipelineDictionary
     * @exception PipeletExecutionException
     *                the pipelet execution exception
     * @return int returns PIPELET_NEXT if successful
     */
    public int execute(PipelineDictionary dict) throws PipeletExecutionException {

        // The repository is resolved per call from the current application's named objects, so
        // each application gets its own instance.
        RegionRepository regionRepository =
                        (RegionRepository) AppContextUtil.getCurrentAppContext().getApp().getNamedObject(REGIONREPOSITORY_NAME);

        // A missing repository is logged and returned as exit 2, not thrown, unlike the consumers,
        // which throw on a missing repository.
        if (regionRepository == null) {
            Logger.error(this, "Unable to get region repository from component manager");
            return 2;
        }

        dict.put(DN_REGION_REPOSITORY, regionRepository);

        return PIPELET_NEXT;
    }

}
