package com.cyrinor.component.promotion.pipelet.rebate;

import com.cyrinor.beehive.core.capi.common.CloningException;
import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.beehive.core.capi.pipeline.PipelineInitializationException;
import com.cyrinor.component.promotion.capi.RebateBO;
import com.cyrinor.component.promotion.capi.RebateBORepository;

/**
 * Creates Rebate object by source rebate object
 */
public class CreateRebateBOBySourceRebate extends Pipelet
{
    /**
     * Name of the configuration property to set whether the source rebate information
     * will be copied to the new one.
     */
    public static final String CN_COPY_REBATE = "CopyRebate";

    /**
     * Configuration parameter to set whether the source rebate information
     * will be copied to the new one.
     */
    private boolean cfg_copyRebate = false;

    /**
     * Key for the RebateBORepository instance
     */
    public static final String DN_REBATE_BOREPOSITORY = "RebateBORepository";

    /**
     * Key for a source rebate
     */
    public static final String DN_SOURCE_REBATE = "SourceRebate";

    /**
     * Key for the created rebate
     */
    public static final String DN_REBATE = "Rebate";

    /**
     * Pipeline entry point
     */
    public int execute(PipelineDictionary dict)
    {
        RebateBO sourceRebate = (RebateBO) dict.getRequired(DN_SOURCE_REBATE);

        RebateBORepository rebateBORepository = (RebateBORepository) dict.getRequired(DN_REBATE_BOREPOSITORY);

        RebateBO rebate = null;
        try
        {
            // The CopyRebate setting read in init decides whether the new rebate takes over the
            // source rebate's information.
            rebate = rebateBORepository.createRebateBO(sourceRebate, this.cfg_copyRebate);
        }
        catch (CloningException ce)
        {
            // A cloning failure is printed to standard error and turned into PIPELET_ERROR, so the
            // pipeline continues on its error exit.
            ce.printStackTrace();
            return PIPELET_ERROR;
        }
        if (rebate == null)
        {
            return PIPELET_ERROR;
        }
        dict.put(DN_REBATE, rebate);

        return PIPELET_NEXT;
    }

    /**
     * @see com.cyrinor.beehive.core.capi.pipeline.Pipelet#init()
     */
    @Override
    public void init() throws PipelineInitializationException
    {
        // A missing or non-"true" value gives false, because Boolean.valueOf only returns true for
        // "true", ignoring case. The setting is read once, so later configuration changes need a
        // new init.
        this.cfg_copyRebate = Boolean.valueOf((String) getConfiguration().get(CN_COPY_REBATE)).booleanValue();
    }
}
