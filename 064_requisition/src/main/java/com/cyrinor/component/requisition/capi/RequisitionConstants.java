package com.cyrinor.component.requisition.capi;

/**
 * Status codes for requisitions and their line items. Each state group below uses its own order of
 * magnitude, and every group uses -1 as its error value.
 */
public interface RequisitionConstants
{
    /**
     *  Requisition status composing
     */
    int REQUISITION_COMPOSING = 0;

    /**
     * Requisition status order.
     */
    int REQUISITION_ORDERED = 2;

    /**
     * Requisition status submitted
     */
    int REQUISITION_SUBMITTED = 11;

    /**
     * Requisition status approved
     */
    int REQUISITION_APPROVED = 12;

    /**
     * Requisition status partly approved
     */
    int REQUISITION_PARTLY_APPROVED = 13;

    /**
     *  Requisition status refused
     */
    int REQUISITION_REFUSED = 14;

    /**
     *  Requisition status completed
     */
    int REQUISITION_COMPLETED = 15;

    /**
     *  Requisition status cancelled
     */
    int REQUISITION_CANCELLED = 19;

    /**
     *  Requisition status rejected
     */
    int REQUISITION_REJECTED = 20;

    /**
     *  requisition lineitem is still in composing
     */
    int LINEITEM_COMPOSING = 1;

    /**
     *  requisition lineitem is submitted
     */
    int LINEITEM_SUBMITTED = 2;

    /**
     *  requisition lineitem is approved
     */
    int LINEITEM_APPROVED = 3;

    /**
     *  requisition lineitem is refused
     */
    int LINEITEM_REFUSED = 4;

    /**
     *  requisition lineitem is executed ordered
     */
    int LINEITEM_ORDERED = 5;

    /**
     *  requisition lineitem is cancelled
     */
    int LINEITEM_CANCELED = 6;

    /**
     *  requisition lineitem is delivered
     */
    int LINEITEM_DELIVERED = 7;

    /**
     *  requisition lineitem is partly delivered
     */
    int LINEITEM_PARTLY_DELIVERED = 8;

    /**
     *  requisition lineitem is rejected
     */
    int LINEITEM_REJECTED = 9;

    /**
     *  requisition basket type
     */
    int REQUISITION_BASKETTYPE = 10;

    /**
     *  recurring requisition basket type
     */
    int RECURRING_REQUISITION_BASKETTYPE = 11;

    /**
     *  State group name for requisitions
     */
    String REQUISITIONSTATEGROUP = "RequisitionStateGroup";

    /**
     *  State group status for requisitions
     */
    int REQUISITIONSTATEGROUP_NOT_REQUISITION = 10;
    /**
     * Requisition group values step by 10, from 10 (not a requisition) up to 50 (cancelled).
     */
    int REQUISITIONSTATEGROUP_COMPOSING = 20;
    int REQUISITIONSTATEGROUP_SUBMITTED = 30;
    int REQUISITIONSTATEGROUP_COMPLETED = 40;
    int REQUISITIONSTATEGROUP_CANCELLED = 50;
    /**
     * Shared by all four state groups, so -1 alone does not tell which group failed.
     */
    int REQUISITIONSTATEGROUP_ERROR = -1;

    /**
     *  State group name for approval status of requisitions
     */
    String APPROVALSTATEGROUP = "ApprovalStateGroup";

    /**
     *  State group status for requisitions
     */
    int APPROVALSTATEGROUP_NOT_APPROVED = 100;
    /**
     * Approval group values step by 100, so they never overlap the requisition group's range.
     */
    int APPROVALSTATEGROUP_PART_APPROVED = 200;
    int APPROVALSTATEGROUP_APPROVED = 300;
    int APPROVALSTATEGROUP_REFUSED = 400;
    int APPROVALSTATEGROUP_ERROR = -1;

    /**
     *  State group name for order status of requisitions
     */
    String ORDERSTATEGROUP = "OrderStateGroup";

    /**
     *  State group status for requisitions
     */
    int ORDERSTATEGROUP_NOT_ORDERED = 1000;
    /**
     * Order group values step by 1000.
     */
    int ORDERSTATEGROUP_PART_ORDERED = 2000;
    int ORDERSTATEGROUP_ORDERED = 3000;
    int ORDERSTATEGROUP_ERROR = -1;

    /**
     *  State group name for delivery status of requisitions
     */
    String DELIVERYSTATEGROUP = "DeliveryStateGroup";

    /**
     *  State group status for requisitions
     */
    int DELIVERYSTATEGROUP_NOT_DELIVERED = 10000;
    /**
     * Delivery group values step by 10000. A value's magnitude alone shows which of the four
     * groups it belongs to.
     */
    int DELIVERYSTATEGROUP_PART_DELIVERED = 20000;
    int DELIVERYSTATEGROUP_DELIVERED = 30000;
    int DELIVERYSTATEGROUP_ERROR = -1;
}
