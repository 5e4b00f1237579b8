package com.cyrinor.component.promotion.pipelet.rebate;

import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.component.promotion.capi.RebateBO;
import com.cyrinor.component.promotion.capi.RebateBORepository;

/**
 * Retrieves a Rebate object from the repository based on the rebate ID. If no such Rebate
 * can be found, the pipelet returns with PIPELET_ERROR. For this reason, this pipelet is perfect to
 * check if there is already an Rebate with such an ID.
 */
public class GetRebateBOByID extends Pipelet
{
    /**
     * Key for the RebateBORepository instance.
     */
    public static final String DN_REBATE_BOREPOSITORY = "RebateBORepository";

    /**
     * Key for the rebate ID.
     */
    public static final String DN_ID = "ID";

    /**
     * Key for the retrieved rebate.
     */
    public static final String DN_REBATE = "Rebate";

    /**
     * Pipeline entry point
     */
    public int execute(PipelineDictionary dict)
    {
        String id = (String) dict.getRequired(DN_ID);

        RebateBORepository rebateBORepository = (RebateBORepository) dict.getRequired(DN_REBATE_BOREPOSITORY);

        // An unknown ID gives null rather than an exception, and leads to the error exit.
        RebateBO rebateBO = rebateBORepository.getRebateBOByID(id);

        if (rebateBO == null)
        {
            // The dictionary is not changed on this exit, which lets callers use it to check
            // whether a rebate ID is already taken.
            return PIPELET_ERROR;
        }
        dict.put(DN_REBATE, rebateBO);

        return PIPELET_NEXT;
    }
}
