package com.cyrinor.component.marketing.pipelet.code;

import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipeletExecutionException;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.component.marketing.capi.code.PromotionCode;

import java.util.Date;

/**
 * This pipelet updates a promotion code.
 * All parameters besides the {@link PromotionCode} parameter are optional and their values are only set if not null.
 */
public class UpdatePromotionCode extends Pipelet
{
    /**
     * promotion code
     */
    public static final String DN_PROMOTION_CODE = "PromotionCode";

    /**
     * status
     */
    public static final String DN_STATUS = "Status";

    /**
     * redemption date
     */
    public static final String DN_REDEMPTION_DATE = "RedemptionDate";

    /**
     * default implementation of pipelet
     * 
     * @param dict current pipeline dictionary
     * @return return code
     */
    @Override
    public int execute(PipelineDictionary dict) throws PipeletExecutionException
    {
        // Both optional inputs are read before the mandatory check, but nothing is written until
        // after it.
        Date redemptionDate = (Date) dict.get(DN_REDEMPTION_DATE);

        Integer status = (Integer) dict.get(DN_STATUS);

        PromotionCode promotionCode = (PromotionCode) dict.get(DN_PROMOTION_CODE);
        if (null == promotionCode)
        {
            throw new PipeletExecutionException("Mandatory input parameter 'PromotionCode' not available in pipeline dictionary.");
        }
        // Null means leave unchanged, so this pipelet can never clear a redemption date.
        if (null != redemptionDate)
        {
            promotionCode.setRedemptionDate(redemptionDate);
        }
        if (null != status)
        {
            // Any Integer is passed through without a range check. A non-Integer value fails at
            // the cast above.
            promotionCode.setStatus(status);
        }


        return PIPELET_NEXT;
    }
}
