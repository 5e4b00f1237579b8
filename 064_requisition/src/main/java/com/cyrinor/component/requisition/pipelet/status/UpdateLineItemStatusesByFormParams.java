/*
 * Sets each line item's status from a submitted form field. For every item of the dictionary's
 * requisition and then of its order, both optional, it reads the form value named by the prefix
 * plus the item UUID and parses it as an int. It then writes the result to Status or Status2 as
 * configured. A missing or non-numeric field aborts with PipeletExecutionException after earlier
 * items in the loop have already been set.
 */
package com.cyrinor.component.requisition.pipelet.status;

import com.cyrinor.beehive.bts.capi.orderprocess.ProductLineItem;
import com.cyrinor.beehive.bts.capi.orderprocess.basket.Basket;
import com.cyrinor.beehive.bts.capi.orderprocess.fulfillment.FulfillmentMgr;
import com.cyrinor.beehive.bts.capi.orderprocess.fulfillment.Order;
import com.cyrinor.beehive.core.capi.common.SystemException;
import com.cyrinor.beehive.core.capi.log.LogScope;
import com.cyrinor.beehive.core.capi.log.Logger;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipeletExecutionException;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.beehive.core.capi.pipeline.PipelineInitializationException;

import java.util.Iterator;

public class UpdateLineItemStatusesByFormParams extends Pipelet {

    /** IO parameter name */
    public static final String IO_REQUISITION_NAME = "Requisition";
    public static final String IO_ORDER_NAME = "Order";

    /** Configuration parameters */
    private String cfg_statusType;
    /**
     * Defaults to "LineItemStatus_" and is prepended to each item UUID to form the field name.
     */
    private String cfg_prefix;

    private FulfillmentMgr fulfillmentMgr;

    @SuppressWarnings("unchecked")
    @Override
    public void init() throws PipelineInitializationException, SystemException {
        cfg_statusType = (String) getConfiguration().get("StatusType");
        cfg_prefix = (String) getConfiguration().get("Prefix");

        if (cfg_prefix == null) {
            cfg_prefix = "LineItemStatus_";
        }

        if (cfg_statusType == null) {
            cfg_statusType = "Status";
        }

        fulfillmentMgr = (FulfillmentMgr) NamingMgr.getInstance().lookupManager("FulfillmentMgr");

        if (fulfillmentMgr == null) {
            Logger.log(LogScope.ERROR, "requisition", this, "requisition.Error", "FulfillmentMgr not found");
        }

    }

    @Override
    public int execute(PipelineDictionary dict) throws PipeletExecutionException, SystemException {
        Basket requisition = (Basket) dict.get(IO_REQUISITION_NAME);
        Order order = (Order) dict.get(IO_ORDER_NAME);

        // Requisition items are handled before order items; if both inputs are absent, execute
        // returns without changes.
        if (requisition != null) {
            Logger.log(LogScope.DEBUG, "requisition", this, "requisition.Debug", "Requisition found");
            Iterator requisitionLineItems = requisition.createProductLineItemsIterator();
            while (requisitionLineItems.hasNext()) {
                ProductLineItem pli = (ProductLineItem) requisitionLineItems.next();
                setLineItemStatus(pli, dict);
            }

        }

        if (order != null) {
            Logger.log(LogScope.DEBUG, "requisition", this, "requisition.Debug", "Order found");
            Iterator orderLineItems = order.createProductLineItemsIterator();
            while (orderLineItems.hasNext()) {
                ProductLineItem pli = (ProductLineItem) orderLineItems.next();
                setLineItemStatus(pli, dict);
            }

        }

        return Pipelet.PIPELET_NEXT;

    }

    private void setLineItemStatus(ProductLineItem pli, PipelineDictionary dict) throws PipeletExecutionException, SystemException {
        String uuid = pli.getUUID();
        // Example: prefix "LineItemStatus_" and UUID "abc" give the form field
        // "LineItemStatus_abc".
        String paramName = cfg_prefix + uuid;
        String lineItemStatus = dict.getFormValue(paramName);
        if (lineItemStatus == null) {
            throw new PipeletExecutionException("The form parameter " + paramName + " is not available.\n" +
                            "The " + cfg_statusType + " of line item uuid: " + uuid + " cannot be set.");
        }

        int status;
        try {
            // The field must hold a decimal int; surrounding whitespace or words fail the parse
            // and stop execution.
            status = Integer.parseInt(lineItemStatus);
        } catch (NumberFormatException e) {
            throw new PipeletExecutionException("The value of form parameter " + paramName + ": " + lineItemStatus + " is invalid. value:\n" +
                            "The " + cfg_statusType + " of line item uuid: " + uuid + " cannot be set.");
        }
        // Only "Status2" in any letter case writes Status2; the default "Status" and any other
        // value write Status.
        if (cfg_statusType.equalsIgnoreCase("Status2")) {
            pli.setStatus2(status);
        } else {
            pli.setStatus(status);
        }
        Logger.log(LogScope.DEBUG, "requisition", this, "requisition.Debug", "Set the " + cfg_statusType + " of line item uuid: " + uuid + " to "
                        + status);
    }
}
