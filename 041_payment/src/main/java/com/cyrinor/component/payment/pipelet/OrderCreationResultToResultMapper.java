package com.cyrinor.component.payment.pipelet;

import com.cyrinor.api.service.common.v1.Result;
import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipeletExecutionException;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.component.order.capi.handlerchain.OrderCreationResult;

/**
 * Converts the <em>OrderCreationResult</em> into a <em>Result</em>.
 */
public class OrderCreationResultToResultMapper extends Pipelet
{
    /**
     * Converts an order creation result into a service result.
     * 
     * @param dict
     *            The pipeline dictionary.
     */
    @Override
    public int execute(PipelineDictionary dict) throws PipeletExecutionException
    {
        // getRequired makes a missing "OrderCreationResult" entry fail the pipelet instead of
        // wrapping null.
        OrderCreationResult orderCreationResult = (OrderCreationResult)dict.getRequired("OrderCreationResult");
        // The state of the wrapping Result is not set here, so it keeps whatever default the
        // Result constructor gives.
        Result<OrderCreationResult> result = new Result<>(orderCreationResult);
        dict.put("Result", result);
        return PIPELET_NEXT;
    }
}
