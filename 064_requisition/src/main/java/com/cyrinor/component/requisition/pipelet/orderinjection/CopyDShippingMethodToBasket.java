package com.cyrinor.component.requisition.pipelet.orderinjection;

import com.cyrinor.beehive.bts.capi.orderprocess.basket.Basket;
import com.cyrinor.beehive.core.capi.common.SystemException;
import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipeletExecutionException;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.beehive.core.capi.pipeline.PipelineInitializationException;
import com.cyrinor.component.requisition.rapi.orderprocess.order.DOrder;

/**
 * Checks that the Basket and the DOrder are available in the pipeline dictionary; no shipping method is copied.
 * <br>
 * <strong>Input:</strong>
 * <ul>
 * <li>Basket</li>
 * <li>DOrder</li>
 * </ul>
 * <strong>Returns:</strong>
 * <ul>
 * <li><em>next</em></li>
 * </ul>
 */
public class CopyDShippingMethodToBasket extends Pipelet
{
    /**
     * Name of basket pipeline dictionary entry (input).
     */
    public static final String IO_BASKET_NAME = "Basket";

    /**
     * Name of domain order pipeline dictionary entry (input).
     */
    public static final String IO_DORDER_NAME = "DOrder";

    @Override
    public void init() throws PipelineInitializationException, SystemException
    {
    }

    @Override
    public int execute(PipelineDictionary dict) throws PipeletExecutionException, SystemException
    {
        Basket basket = (Basket)dict.get(IO_BASKET_NAME);
        if (basket == null)
        {
            throw new PipeletExecutionException(
                            "Mandatory input parameter '" + IO_BASKET_NAME + "' not available in pipeline dictionary.");
        }

        DOrder dOrder = (DOrder)dict.get(IO_DORDER_NAME);
        if (dOrder == null)
        {
            throw new PipeletExecutionException(
                            "Mandatory input parameter '" + IO_DORDER_NAME + "' not available in pipeline dictionary.");
        }

        // Only the presence of both inputs is checked; the basket is not changed and no shipping
        // method is read from the DOrder.
        return 1; // PIPELET_NEXT
    }
}
