package com.cyrinor.component.requisition.pipelet.requisition;

import com.cyrinor.beehive.bts.capi.orderprocess.OrderProcessMgr;
import com.cyrinor.beehive.bts.capi.orderprocess.OrderProcessMgrHelper;
import com.cyrinor.beehive.bts.capi.orderprocess.ServiceLineItem;
import com.cyrinor.beehive.core.capi.common.RemoveException;
import com.cyrinor.beehive.core.capi.common.SystemException;
import com.cyrinor.beehive.core.capi.log.LogScope;
import com.cyrinor.beehive.core.capi.log.Logger;
import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipeletExecutionException;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;

/**
 * Removes a service line item from an order context object.<br>
 * <P>
 * <em>Input parameter: </em>
 * <ul>
 * <li>ServiceLineItem ServiceLineItem</li>
 * </ul>
 * <P>
 * <em>Results: </em>
 * <ul>
 * <li>Success: If ServiceLineItem removed.</li>
 * </ul>
 */
public class RemoveServiceLineItem extends Pipelet {

    /**
     * 
     * This constant represents the input parameter to pick up the service line
     * item for removal.
     */
    public static final String DN_SERVICE_LINE_ITEM = "ServiceLineItem";

    /**
     * Pipelet's execute method
     * 
     * @return PIPELET_NEXT always
     * @exception PipeletExecutionException
     *                - thrown in case of missing required parameters
     * @exception SystemException
     *                - thrown in case of technical problems
     */
    public int execute(PipelineDictionary dict)
            throws PipeletExecutionException, SystemException {

        ServiceLineItem servLineItem = (ServiceLineItem) dict
                .get(DN_SERVICE_LINE_ITEM);

        // A missing line item is an error, not a no-op.
        if (null == servLineItem) {
            throw new PipeletExecutionException(
                    "Mandatory input parameter 'ServiceLineItem' not available in pipeline dictionary.");
        }

        // The manager is chosen by the line item's container, so the item must still be attached
        // to one.
        OrderProcessMgr omgr = OrderProcessMgrHelper.getOrderProcessMgr(servLineItem
                .getLineItemCtnr());

        try {
            omgr.removeServiceLineItem(servLineItem);
        } catch (RemoveException ex) {
            Logger.log(LogScope.ERROR, "requisition", this,
                            "requisition.Exception", ex);
        }

        return PIPELET_NEXT;
    }
}
