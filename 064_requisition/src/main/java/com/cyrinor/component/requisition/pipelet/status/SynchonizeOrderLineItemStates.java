/*
 * Copies a line-item status from a source order onto the matching line items of a second order,
 * matching items by origin ID. The target order is taken from the dictionary entry "OrderToSync"
 * if present. Otherwise its UUID is read from a configured custom attribute of the source order
 * and resolved through the fulfillment manager looked up in init. Configuration decides which of
 * the two status fields is read on the source and which is written on the target. When no target
 * order can be found, the pipelet logs at debug level and continues without changing anything.
 */
package com.cyrinor.component.requisition.pipelet.status;

import com.cyrinor.beehive.bts.capi.orderprocess.ProductLineItem;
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

import java.util.HashMap;
import java.util.Iterator;

public class SynchonizeOrderLineItemStates extends Pipelet {

    /** IO parameter name */
    public static final String IO_ORDER_NAME = "Order";
    public static final String IO_ORDERTOSYNC_NAME = "OrderToSync";

    /** Configuration values */
    private String cfg_attributeNameUUID;
    /**
     * "Status2" in any letter case selects Status2 as the field read from source items; any other
     * value selects Status.
     */
    private String cfg_fromStatus;
    /**
     * "Status2" in any letter case selects Status2 as the field written on target items; any other
     * value selects Status.
     */
    private String cfg_toStatus;

    private FulfillmentMgr fulfillmentMgr;

    @SuppressWarnings("unchecked")
    @Override
    public void init() throws PipelineInitializationException, SystemException {
        // AttributeNameUUID names the custom attribute on the source order that holds the target
        // order's UUID; it defaults to "SellerOrderUUID".
        cfg_attributeNameUUID = (String) getConfiguration().get("AttributeNameUUID");
        cfg_fromStatus = (String) getConfiguration().get("FromStatus");
        cfg_toStatus = (String) getConfiguration().get("ToStatus");

        if (cfg_attributeNameUUID == null) {
            cfg_attributeNameUUID = "SellerOrderUUID";
        }

        // Looked up once and reused by every execute call; it is only consulted when "OrderToSync"
        // is absent from the dictionary.
        fulfillmentMgr = (FulfillmentMgr) NamingMgr.getInstance().lookupManager("FulfillmentMgr");

        if (fulfillmentMgr == null) {
            Logger.log(LogScope.ERROR, "requisition", this, "requisition.Error", "FulfillmentMgr not found");
        }

    }

    @Override
    public int execute(PipelineDictionary dict) throws PipeletExecutionException, SystemException {

        Order order = (Order) dict.get(IO_ORDER_NAME);
        if (order == null) {
            throw new PipeletExecutionException(
                            "Mandatory input parameter '" + IO_ORDER_NAME + "' not available in pipeline dictionary.");
        }

        Order orderDst = null;
        // An order passed in the dictionary takes precedence, so the attribute lookup runs only
        // when this entry is missing.
        Order orderToSync = (Order) dict.get(IO_ORDERTOSYNC_NAME);
        if (orderToSync == null) {
            Logger.log(LogScope.DEBUG, "requisition", this, "requisition.Debug",
                            "Resolving corresponding order from attribute: " + cfg_attributeNameUUID);
            String uuidOrderDst = order.getString(cfg_attributeNameUUID);

            // A missing attribute is not an error: the pipelet returns PIPELET_NEXT and leaves
            // both orders untouched.
            if (uuidOrderDst == null) {
                Logger.log(LogScope.DEBUG, "requisition", this, "requisition.Debug",
                                "Cannot find custom attribute: " + cfg_attributeNameUUID);
                return Pipelet.PIPELET_NEXT;
            }

            orderDst = fulfillmentMgr.resolveOrderFromID(uuidOrderDst);
            // An unresolvable UUID is also treated as nothing to sync, not as a failure.
            if (orderDst == null) {
                Logger.log(LogScope.DEBUG, "requisition", this, "requisition.Debug",
                                "Cannot find order uuid: " + uuidOrderDst);

                return Pipelet.PIPELET_NEXT;
            }

        } else {
            Logger.log(LogScope.DEBUG, "requisition", this, "requisition.Debug",
                            "Sync with order provided by dictionary");
            orderDst = orderToSync;
        }

        synchronizeProductLineItems(order, orderDst);

        return Pipelet.PIPELET_NEXT;

    }

    /**
     * Indexes destination items by origin ID first, so each source item needs one map lookup
     * instead of a rescan. If several destination items share an origin ID, later ones overwrite
     * earlier ones in the map, so only the last is updated. Source items with no match are
     * skipped. Example: source origins A and B against destination origins B and C updates only
     * the item with origin B.
     */
    @SuppressWarnings("unchecked")
    protected void synchronizeProductLineItems(Order order, Order orderDst) throws SystemException {

        // Setup map of destination pli
        HashMap hashMap = new HashMap();
        Iterator orderLineItemsDst = orderDst.createProductLineItemsIterator();
        while (orderLineItemsDst.hasNext()) {
            ProductLineItem pliDst = (ProductLineItem) orderLineItemsDst.next();
            hashMap.put(pliDst.getOriginID(), pliDst);
        }

        // Copy status to destination
        Iterator orderLineItemsSrc = order.createProductLineItemsIterator();
        while (orderLineItemsSrc.hasNext()) {
            ProductLineItem pliSrc = (ProductLineItem) orderLineItemsSrc.next();
            String originID = pliSrc.getOriginID();

            ProductLineItem pliDst = (ProductLineItem) hashMap.get(originID);
            if (pliDst != null) {
                setToStatus(pliDst, getFromStatus(pliSrc));
            }
        }
    }

    /**
     * FromStatus has no default, so it has to be present in configuration before execute runs.
     */
    protected int getFromStatus(ProductLineItem pli) throws SystemException {
        if (cfg_fromStatus.equalsIgnoreCase("Status2")) {
            return pli.getStatus2();
        } else {
            return pli.getStatus();
        }
    }

    /**
     * ToStatus likewise has no default.
     */
    protected void setToStatus(ProductLineItem pli, int status) throws SystemException {
        if (cfg_toStatus.equalsIgnoreCase("Status2")) {
            pli.setStatus2(status);
        } else {
            pli.setStatus(status);
        }
    }

}
