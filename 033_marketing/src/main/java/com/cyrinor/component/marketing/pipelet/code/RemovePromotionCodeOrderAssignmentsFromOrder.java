package com.cyrinor.component.marketing.pipelet.code;

import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipeletExecutionException;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.component.order.capi.OrderBO;
import com.cyrinor.component.order.capi.extension.OrderBOPromotionCodeExtension;

/**
 * This pipelet removes all promotion code order assignments from the given order.<br/>
 * All assignments will be removed from the promotion codes.
 */
public class RemovePromotionCodeOrderAssignmentsFromOrder extends Pipelet
{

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
        // get the OrderBO
        OrderBO orderBO = (OrderBO) dict.get("OrderBO");
        // get the extension
        OrderBOPromotionCodeExtension orderBOPromotionCodeExtension = orderBO
                        .getExtension(OrderBOPromotionCodeExtension.class);

        // now release all promotion codes
        orderBOPromotionCodeExtension.releasePromotionCodes();

        // Reached only when OrderBO exists and has the extension. A missing order or extension
        // throws a NullPointerException before this point.
        return PIPELET_NEXT;
    }

}
