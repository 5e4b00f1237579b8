package com.cyrinor.component.promotion.pipelet.rebate;

import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.component.promotion.capi.PromotionBO;
import com.cyrinor.component.promotion.capi.RebateBO;
import com.cyrinor.component.promotion.capi.RebateBORepository;

/**
 * Creates a RebateBO instance for the given promotion.
 */
public class CreateRebateBO extends Pipelet
{
    /**
     * Key for the RebateBORepository instance
     */
    public static final String DN_REBATE_BOREPOSITORY = "RebateBORepository";

    /**
     * Key for the PromotionBO instance to create the rebate for
     */
    public static final String DN_PROMOTION = "Promotion";

    /**
     * Key for the currency code for the rebate
     */
    public static final String DN_CURRENCY_CODE = "CurrencyCode";

    /**
     * Key for the created RebateBO instance
     */
    public static final String DN_REBATE = "Rebate";

    /**
     * Pipeline entry point
     */
    public int execute(PipelineDictionary dict)
    {
        String currencyCode = (String) dict.getRequired(DN_CURRENCY_CODE);
        PromotionBO promotion = (PromotionBO) dict.getRequired(DN_PROMOTION);

        RebateBORepository rebateBORepository = (RebateBORepository) dict.getRequired(DN_REBATE_BOREPOSITORY);
        // The rebate is built for the given promotion and currency; a null result from the
        // repository is treated as the only failure.
        RebateBO rebate = rebateBORepository.createRebateBO(promotion, currencyCode);

        if (rebate == null)
        {
            // On error no rebate is stored, so any earlier "Rebate" value in the dictionary is
            // left as it was.
            return PIPELET_ERROR;
        }
        dict.put(DN_REBATE, rebate);

        return PIPELET_NEXT;
    }
}
