/*
 * Sets line-item statuses and derives requisition state groups from them. execute takes a numeric
 * status from config StatusID or dictionary InputStatusID, and a group from dictionary
 * InputStatusGroup or config StatusGroup, then branches on the group. "Delivery" recalculates the
 * requisition's approval state from its items. "Requisition" with the ordered or delivered status
 * pushes an order's item states back to the requisition items they came from, resolved through
 * BasketMgr by origin ID, and recomputes each affected requisition's order or delivery state group
 * and status. Every other case writes the status onto a single item ID, a stream of IDs, all
 * requisition items and all order items. StatusType only affects that last, generic path.
 */
package com.cyrinor.component.requisition.pipelet.status;

import com.cyrinor.beehive.bts.capi.orderprocess.LineItemCtnr;
import com.cyrinor.beehive.bts.capi.orderprocess.ProductLineItem;
import com.cyrinor.beehive.bts.capi.orderprocess.basket.Basket;
import com.cyrinor.beehive.bts.capi.orderprocess.basket.BasketMgr;
import com.cyrinor.beehive.bts.capi.orderprocess.fulfillment.Order;
import com.cyrinor.beehive.core.capi.log.LogScope;
import com.cyrinor.beehive.core.capi.log.Logger;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipeletExecutionException;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.beehive.core.capi.pipeline.PipelineInitializationException;
import com.cyrinor.component.requisition.capi.RequisitionConstants;

import java.util.Iterator;

public class UpdateLineItemStatus extends Pipelet {

    /** IO parameters name */
    public static final String IO_LINEITEMID_NAME = "LineItemID";
    /**
     * Expected to be an Iterator of ID strings; it is consumed as it is read.
     */
    public static final String IO_LINEITEMIDS_NAME = "LineItemIDs";
    public static final String IO_INPUTSTATUSGROUP_NAME = "InputStatusGroup";
    public static final String IO_INPUTSTATUSID_NAME = "InputStatusID";
    public static final String IO_REQUISITION_NAME = "Requisition";
    public static final String IO_ORDER_NAME = "Order";

    /** Configuration values */
    private String cfg_statusGroup;
    private String cfg_statusID;
    /**
     * Default "Status"; used only by setLineItemStatus. The order and delivery propagation methods
     * always write Status directly.
     */
    private String cfg_statusType;

    private BasketMgr basketMgr;

    @SuppressWarnings("unchecked")
    @Override
    public void init() throws PipelineInitializationException {
        cfg_statusGroup = (String) getConfiguration().get("StatusGroup");
        cfg_statusID = (String) getConfiguration().get("StatusID");
        cfg_statusType = (String) getConfiguration().get("StatusType");

        if (cfg_statusType == null) {
            cfg_statusType = "Status";
        }

        // A missing BasketMgr aborts initialization, because every ID-based lookup in this class
        // goes through it.
        basketMgr = (BasketMgr) NamingMgr.getInstance().lookupManager("BasketMgr");

        if (basketMgr == null) {
            throw new PipelineInitializationException("BasketMgr not found");
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    public int execute(PipelineDictionary dict) throws PipeletExecutionException {
        // Pipeline dictionary input values
        String lineItemID = (String) dict.get(IO_LINEITEMID_NAME);
        Iterator<String> lineItemIDs = (Iterator<String>) dict.get(IO_LINEITEMIDS_NAME);
        String inputStatusGroup = (String) dict.get(IO_INPUTSTATUSGROUP_NAME);
        String inputStatusID = (String) dict.get(IO_INPUTSTATUSID_NAME);
        Basket requisition = (Basket) dict.get(IO_REQUISITION_NAME);
        Order order = (Order) dict.get(IO_ORDER_NAME);
        String stateID = null;

        // A configured StatusID takes precedence over the dictionary value. If neither is present,
        // execution fails.
        if (cfg_statusID != null) {
            stateID = cfg_statusID;
        } else {
            if (inputStatusID == null) {
                throw new PipeletExecutionException("If the configuration parameter 'StateName"
                                + "' is not set the input parameter '" + IO_INPUTSTATUSID_NAME + "'must be available in pipeline dictionary.");
            }

            stateID = inputStatusID;
        }

        Logger.log(LogScope.DEBUG, "requisition", this, "requisition.Debug", "StateID: " + stateID);

        // Set paramter values
        int status;
        try {
            // The status must parse as a decimal int: "30" gives 30, while a non-numeric value
            // raises PipeletExecutionException.
            status = Integer.parseInt(stateID);
        } catch (NumberFormatException e) {
            throw new PipeletExecutionException("StatusName value '" + stateID + "' is not integer", e);
        }
        String stateGroup = null;
        // The precedence here is reversed compared with the status ID: a dictionary group wins
        // over the configured one.
        if (inputStatusGroup != null) {
            stateGroup = inputStatusGroup;
        } else {
            if (cfg_statusGroup == null) {
                throw new PipeletExecutionException("If the dictionary value '" + IO_INPUTSTATUSGROUP_NAME
                                + "' is not available the configuration parameter 'StatusGroup' must be set.");
            }

            stateGroup = cfg_statusGroup;
        }
        Logger.log(LogScope.DEBUG, "requisition", this, "requisition.Debug", "statusGroup: " + stateGroup);
        // Trimmed after logging, so a value of " Delivery " still selects the Delivery branch
        // below.
        stateGroup = stateGroup.trim();
        /*
         * For the delivery group the requisition is not set directly; its states are recalculated from the states of its line items.
         */
        if (stateGroup.equals("Delivery")) {
            // In this branch the parsed status and every line-item input are unused; only the
            // requisition's current item statuses are read.
            recalulateRequisitionStates(requisition);
            return Pipelet.PIPELET_NEXT;
        }

        /*
         * in this case we have four situations to handle 1.) all line items are unordered 2.) some items are already ordered and at least one item is not
         * ordered 3.) all items are ordered 4.) some items are not ordered and some are rejected
         */
        if (stateGroup.equals("Requisition")) {

            // Only these two statuses divert the Requisition group, and both expect the Order
            // input. Any other status in this group falls through to the generic path.
            if (status == RequisitionConstants.LINEITEM_ORDERED) {
                setStatusOfNotOrderedRequisitions(order);
                return Pipelet.PIPELET_NEXT;
            }

            if (status == RequisitionConstants.LINEITEM_DELIVERED) {
                setStatusOfOrderedRequisitions(order);
                return Pipelet.PIPELET_NEXT;
            }
        }

        // Set line items
        setLineItemStatusById(lineItemID, status);

        if (lineItemIDs != null) {
            Logger.log(LogScope.DEBUG, "requisition", this, "requisition.Debug", "LineItemIDs found");

            while (lineItemIDs.hasNext()) {
                String lid = lineItemIDs.next();
                setLineItemStatusById(lid, status);
            }
        }

        if (requisition != null) {
            Logger.log(LogScope.DEBUG, "requisition", this, "requisition.Debug", "Requisition found");
            setLineItemIterableStatus(requisition.createProductLineItemsIterator(), status);
        }

        if (order != null) {
            Logger.log(LogScope.DEBUG, "requisition", this, "requisition.Debug", "Order found");
            setLineItemIterableStatus(order.createProductLineItemsIterator(), status);
        }

        return Pipelet.PIPELET_NEXT;

    }

    /**
     * Throws when an ID is given but BasketMgr cannot resolve it, which stops any remaining
     * sources from being processed.
     */
    protected void setLineItemStatusById(String lineItemID, int status) throws PipeletExecutionException {
        if (lineItemID != null) {
            ProductLineItem pli = (ProductLineItem) basketMgr.resolveProductLineItemFromID(lineItemID);
            if (pli == null) {
                throw new PipeletExecutionException("ProductLineItem missing!");
            }
            setLineItemStatus(pli, status);
        }
    }

    protected void setLineItemIterableStatus(Iterator<? extends ProductLineItem> pliIter, int status) {

        while (pliIter.hasNext()) {
            ProductLineItem pli = (ProductLineItem) pliIter.next();
            setLineItemStatus(pli, status);
        }
    }

    /**
     * "Status" in any letter case writes Status; every other value, including "Status2" or a
     * misspelling, writes Status2.
     */
    protected void setLineItemStatus(ProductLineItem pli, int status) {
        if (cfg_statusType.equalsIgnoreCase("Status")) {
            pli.setStatus(status);
        } else {
            pli.setStatus2(status);
        }
    }

    /**
     * For each order item copied from a requisition item, marks that requisition item ORDERED and
     * then rescans its whole requisition to set OrderStateGroup. A requisition feeding several
     * order items is re-evaluated once per item, and each pass sees the earlier updates, so the
     * last pass decides the result. Example: a requisition with one SUBMITTED item and one item
     * just set to ORDERED becomes PART_ORDERED.
     */
    protected void setStatusOfNotOrderedRequisitions(Order order) {

        Iterator<? extends ProductLineItem> orderLineItems = order.createProductLineItemsIterator();
        while (orderLineItems.hasNext()) {
            ProductLineItem pliOrder = orderLineItems.next();
            // An origin ID equal to the item's own UUID means the item was created in the order
            // itself and has no requisition counterpart to resolve.
            if (pliOrder.getUUID().equals(pliOrder.getOriginID())) {
                // ignore own orderLineItems (origin is same as uuid)
                continue;
            }
            ProductLineItem pliRequisition = basketMgr.resolveProductLineItemFromID(pliOrder.getOriginID());
            pliRequisition.setStatus(RequisitionConstants.LINEITEM_ORDERED);

            LineItemCtnr requisition = pliRequisition.getLineItemCtnr();
            Iterator<? extends ProductLineItem> requisitionLineItems = requisition.createProductLineItemsIterator();
            boolean containsNotOrderedItems = false;
            boolean containsOrderedItems = false;
            while (requisitionLineItems.hasNext()) {
                ProductLineItem pli = requisitionLineItems.next();
                // Statuses outside both lists, such as rejected, canceled or refused, set neither
                // flag.
                switch (pli.getStatus()) {
                    case RequisitionConstants.LINEITEM_COMPOSING:
                    case RequisitionConstants.LINEITEM_SUBMITTED:
                    case RequisitionConstants.LINEITEM_APPROVED:
                        containsNotOrderedItems = true;
                        break;
                    case RequisitionConstants.LINEITEM_ORDERED:
                    case RequisitionConstants.LINEITEM_DELIVERED:
                    case RequisitionConstants.LINEITEM_PARTLY_DELIVERED:
                        containsOrderedItems = true;
                        break;
                }
            }

            // Ordered-only gives ORDERED, mixed gives PART_ORDERED, and unordered-only gives
            // NOT_ORDERED.
            if (containsOrderedItems && (containsNotOrderedItems == false)) {
                // all items are already ordered
                requisition.setState("OrderStateGroup", RequisitionConstants.ORDERSTATEGROUP_ORDERED);
            } else if (containsOrderedItems && containsNotOrderedItems) {
                // at least one item is ordered and another one is not
                requisition.setState("OrderStateGroup", RequisitionConstants.ORDERSTATEGROUP_PART_ORDERED);
            } else if (containsOrderedItems == false && containsNotOrderedItems) {
                // all items are note ordered yet
                requisition.setState("OrderStateGroup", RequisitionConstants.ORDERSTATEGROUP_NOT_ORDERED);
            } else {
                // all items are rejected
                requisition.setState("OrderStateGroup", RequisitionConstants.ORDERSTATEGROUP_NOT_ORDERED);
                // Reached when neither flag is set, meaning every item has an unlisted status or
                // the requisition has no items; the requisition is then also cancelled.
                requisition.setStatus(RequisitionConstants.REQUISITION_CANCELLED);
            }

        }

    }

    /**
     * Mirrors each order item's state onto its originating requisition item and then derives the
     * requisition's DeliveryStateGroup and status from all of its items, once per order item, so
     * the last pass per requisition decides.
     */
    protected void setStatusOfOrderedRequisitions(Order order) {

        Iterator<? extends ProductLineItem> orderLineItems = order.createProductLineItemsIterator();
        while (orderLineItems.hasNext()) {
            ProductLineItem pliOrder = orderLineItems.next();
            if (pliOrder.getUUID().equals(pliOrder.getOriginID())) {
                // ignore own orderLineItems (origin is same as uuid)
                continue;
            }
            ProductLineItem pliRequisition = basketMgr.resolveProductLineItemFromID(pliOrder.getOriginID());

            // Codes 1 and 10 to 13 map to ORDERED, 2 and 21 to DELIVERED, 3 and 22 to CANCELED,
            // and 20 to PARTLY_DELIVERED. Any other code leaves the requisition item's status as
            // it was.
            switch (pliOrder.getStatus()) {
                case 1:
                case 10:
                case 11:
                case 12:
                case 13:
                    pliRequisition.setStatus(RequisitionConstants.LINEITEM_ORDERED);
                    break;
                case 2:
                case 21:
                    pliRequisition.setStatus(RequisitionConstants.LINEITEM_DELIVERED);
                    break;
                case 3:
                case 22:
                    pliRequisition.setStatus(RequisitionConstants.LINEITEM_CANCELED);
                    break;
                case 20:
                    pliRequisition.setStatus(RequisitionConstants.LINEITEM_PARTLY_DELIVERED);
                    break;
            }

            // Runs after the first switch, so a Status2 of 14 overrides whatever status that
            // switch set, replacing it with REJECTED.
            switch (pliOrder.getStatus2()) {
                case 14:
                    pliRequisition.setStatus(RequisitionConstants.LINEITEM_REJECTED);
                    break;
            }
            // Status2 is copied only when the order item has one; otherwise the requisition item
            // keeps its own Status2.
            if (pliOrder.getStatus2Null() == false) {
                pliRequisition.setStatus2(pliOrder.getStatus2());
            }

            Logger.log(LogScope.DEBUG, "requisition", this, "requisition.Debug",
                            "UpdateLineItemStatus -->  pliRequisition:" + pliRequisition.getProductName() + "  Status:" + pliRequisition.getStatus());

            Basket requisition = (Basket) pliRequisition.getLineItemCtnr();
            Iterator<? extends ProductLineItem> requisitionLineItems = requisition.createProductLineItemsIterator();
            boolean isNot_Delivered = false;
            boolean isFull_Delivered = false;
            boolean isRejected = false;
            while (requisitionLineItems.hasNext()) {
                ProductLineItem pli = (ProductLineItem) requisitionLineItems.next();
                // break and continue act the same here, since nothing follows the switch in the
                // loop. A PARTLY_DELIVERED item sets both flags, so it always forces the mixed
                // case, and CANCELED items set no flag at all.
                switch (pli.getStatus()) {
                    case RequisitionConstants.LINEITEM_COMPOSING:
                    case RequisitionConstants.LINEITEM_SUBMITTED:
                    case RequisitionConstants.LINEITEM_APPROVED:
                    case RequisitionConstants.LINEITEM_ORDERED:
                        isNot_Delivered = true;
                        break;

                    case RequisitionConstants.LINEITEM_DELIVERED:
                        isFull_Delivered = true;
                        continue;
                    case RequisitionConstants.LINEITEM_PARTLY_DELIVERED:
                        isFull_Delivered = true;
                        isNot_Delivered = true;
                        continue;
                    case RequisitionConstants.LINEITEM_REJECTED:
                        isRejected = true;
                        continue;
                }
            }
            Logger.log(LogScope.DEBUG, "requisition", this, "requisition.Debug",
                            "UpdateLineItemStatus --> 0ld requisition.getStatus(): " + requisition.getStatus() + " DocumentNo: " + requisition.getDocumentNo()
                                            + " isFull_Delivered: " + isFull_Delivered + " isNot_Delivered: " + isNot_Delivered + " isRejected: " + isRejected);

            // requisition has only full delivered pli's
            if (isFull_Delivered && isNot_Delivered == false) {
                requisition.setState("DeliveryStateGroup", RequisitionConstants.DELIVERYSTATEGROUP_DELIVERED);
                requisition.setStatus(RequisitionConstants.REQUISITION_COMPLETED);
                // requisition has all types of pli's
            } else if (isFull_Delivered && isNot_Delivered) {
                requisition.setState("DeliveryStateGroup", RequisitionConstants.DELIVERYSTATEGROUP_PART_DELIVERED);
                requisition.setStatus(RequisitionConstants.REQUISITION_APPROVED);
                // requisition has not delivered pli's
            } else if (isFull_Delivered == false && isNot_Delivered) {
                requisition.setState("DeliveryStateGroup", RequisitionConstants.DELIVERYSTATEGROUP_NOT_DELIVERED);
                requisition.setStatus(RequisitionConstants.REQUISITION_APPROVED);
            } else {
                // Here no item is delivered or pending, for example only rejected or canceled
                // items. A single rejected item makes the status REJECTED instead of CANCELLED.
                requisition.setState("DeliveryStateGroup", RequisitionConstants.DELIVERYSTATEGROUP_NOT_DELIVERED);
                if (isRejected) {
                    requisition.setStatus(RequisitionConstants.REQUISITION_REJECTED);
                } else {
                    requisition.setStatus(RequisitionConstants.REQUISITION_CANCELLED);
                }
            }

            Logger.log(LogScope.DEBUG, "requisition", this, "requisition.Debug",
                            "UpdateLineItemStatus --> New requisition.getStatus(): " + requisition.getStatus());
        }

    }

    /**
     * Derives the approval state from item statuses, but only once no item is still composing or
     * submitted; otherwise nothing changes. Examples: approved plus refused gives PART_APPROVED;
     * only canceled sets status CANCELLED and leaves the approval group; canceled plus approved
     * gives APPROVED. With no items, or only unlisted statuses, nothing is set.
     */
    protected void recalulateRequisitionStates(Basket requisition) {
        Iterator<? extends ProductLineItem> requisitionLineItems = requisition.createProductLineItemsIterator();
        boolean hasSubmittedItems = false;
        boolean hasCancelledItems = false;
        boolean hasApprovedItems = false;
        boolean hasRefusedItems = false;
        while (requisitionLineItems.hasNext()) {
            ProductLineItem pli = requisitionLineItems.next();
            switch (pli.getStatus()) {
                case RequisitionConstants.LINEITEM_COMPOSING:
                case RequisitionConstants.LINEITEM_SUBMITTED:
                    hasSubmittedItems = true;
                    break;
                case RequisitionConstants.LINEITEM_APPROVED:
                case RequisitionConstants.LINEITEM_ORDERED:
                case RequisitionConstants.LINEITEM_DELIVERED:
                case RequisitionConstants.LINEITEM_PARTLY_DELIVERED:
                    hasApprovedItems = true;
                    break;
                case RequisitionConstants.LINEITEM_REFUSED:
                    hasRefusedItems = true;
                    break;
                case RequisitionConstants.LINEITEM_CANCELED:
                    hasCancelledItems = true;
                    break;
            }
        }
        if (!hasSubmittedItems) {
            if (hasCancelledItems && !hasApprovedItems && !hasRefusedItems) {
                requisition.setStatus(RequisitionConstants.REQUISITION_CANCELLED);
            } else if (hasApprovedItems && !hasRefusedItems) {
                requisition.setState("ApprovalStateGroup", RequisitionConstants.APPROVALSTATEGROUP_APPROVED);
            } else if (!hasApprovedItems && hasRefusedItems) {
                requisition.setState("ApprovalStateGroup", RequisitionConstants.APPROVALSTATEGROUP_REFUSED);
            } else if (hasApprovedItems && hasRefusedItems) {
                requisition.setState("ApprovalStateGroup", RequisitionConstants.APPROVALSTATEGROUP_PART_APPROVED);
            }
        }
    }

}
