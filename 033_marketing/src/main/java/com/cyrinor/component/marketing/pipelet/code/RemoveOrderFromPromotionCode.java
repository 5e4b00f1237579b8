package com.cyrinor.component.marketing.pipelet.code;

import com.cyrinor.beehive.bts.capi.orderprocess.fulfillment.Order;
import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipeletExecutionException;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.component.marketing.capi.code.PromotionCode;

/**
 * This pipelet removes an order from a promotion code.
 */
public class RemoveOrderFromPromotionCode extends Pipelet
{

    /**
     * Promotion code to remove the order from
     */
    public static final String DN_PROMOTION_CODE = "PromotionCode";

    /**
     * Order to remove from the promotion code
     */
    public static final String DN_ORDER = "Order";

    /**
     * This default pipelet method will be called from within the workflow while we have
     * the context of a currently open transaction for the current pipeline thread and
     * application context.
     * You can start sub-transaction from this point if required (e.g. for use cases where
     * this pipelet should continue working in case of back-office or proxy user access
     * violations).
     * 
     * @param dict
     *            the {@link PipelineDictionary} passed to the pipelet
     * @return the status code to be returned
     * @throws PipeletExecutionException
     *             an exception which leads the workflow engine to
     *             stop immediately the executing workflow call stack
     */
    @Override
    public int execute(PipelineDictionary dict) throws PipeletExecutionException
    {
        // getRequired is used here instead of a manual null check, so a missing Order or
        // PromotionCode is reported by the dictionary.
        Order order = (Order) dict.getRequired(DN_ORDER);
        PromotionCode promotionCode = (PromotionCode) dict.getRequired(DN_PROMOTION_CODE);

        promotionCode.removeFromOrder(order);

        // A reuse count of 0 skips the status reset. Otherwise the order is detached first, so
        // getOrderCount reflects the removal. For example, with 3 reuses and 3 orders, removing
        // one leaves 2 < 3 and sets status 0.
        if (promotionCode.getPromotionCodeGroup().getNumberOfReuses() != 0)
        {
            if (promotionCode.getOrderCount() < promotionCode.getPromotionCodeGroup().getNumberOfReuses())
            {
                // Status is only ever lowered to 0 here, never raised.
                promotionCode.setStatus(0);
            }
        }
        return PIPELET_NEXT;
    }

}
