package com.cyrinor.component.promotion.pipelet.rebate;

import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.component.promotion.capi.RebateBO;
import com.cyrinor.component.promotion.capi.RebateBORepository;

/**
 * Deletes the given rebate object from the repository
 */
public class DeleteRebateBO extends Pipelet
{
    /**
     * Key for the RebateBORepository instance
     */
    public static final String DN_REBATE_BOREPOSITORY = "RebateBORepository";

    /**
     * Key for the rebate object to delete.
     */
    public static final String DN_REBATE = "Rebate";

    /**
     * Pipeline entry point
     */
    public int execute(PipelineDictionary dict)
    {
        RebateBO rebateBO = (RebateBO) dict.getRequired(DN_REBATE);

        RebateBORepository rebateBORepository = (RebateBORepository) dict.getRequired(DN_REBATE_BOREPOSITORY);

        // No result is checked and there is no error exit; a failed delete can only show up as an
        // exception from the repository.
        rebateBORepository.deleteRebateBO(rebateBO);
        
        return PIPELET_NEXT;
    }
}
