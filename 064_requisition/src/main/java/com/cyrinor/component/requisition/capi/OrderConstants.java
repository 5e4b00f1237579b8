package com.cyrinor.component.requisition.capi;

/**
 * This interface contains the order constants.
 */
public interface OrderConstants extends com.cyrinor.beehive.bts.capi.orderprocess.fulfillment.OrderConstants
{
    /**
     * Order is rejected.
     *
     * @deprecated
     */
    @Deprecated
    int ORDER_REJECTED = 7;

    /**
     * Order delivery is not started.
     *
     * @deprecated  Use
     *              {@link RequisitionConstants#DELIVERYSTATEGROUP_NOT_DELIVERED} instead
     */
    @Deprecated
    int ORDER_NOTDELIVERED = 0;

    /**
     * Order delivery is partly started.
     *
     * @deprecated  Use
     *              {@link RequisitionConstants#DELIVERYSTATEGROUP_PART_DELIVERED} instead
     */
    @Deprecated
    int ORDER_PARTDELIVERED = 1;

    /**
     * Order delivery is finished.
     *
     * @deprecated  Use
     *              {@link RequisitionConstants#DELIVERYSTATEGROUP_DELIVERED} instead
     */
    @Deprecated
    int ORDER_DELIVERED = 2;

    /**
     * Order is not confirmed.
     *
     * @deprecated  Use
     *              {@link RequisitionConstants#APPROVALSTATEGROUP_NOT_APPROVED} instead
     */
    @Deprecated
    int ORDER_NOTCONFIRMED = 0;

    /**
     * Order is partly confirmed.
     *
     * @deprecated  Use
     *              {@link RequisitionConstants#APPROVALSTATEGROUP_PART_APPROVED} instead
     */
    @Deprecated
    int ORDER_PARTCONFIRMED = 1;

    /**
     * Order is confirmed.
     *
     * @deprecated  Use
     *              {@link RequisitionConstants#APPROVALSTATEGROUP_APPROVED} instead
     */
    @Deprecated
    int ORDER_CONFIRMED = 2;

    /**
     * Order payment is not received.
     *
     * @deprecated
     */
    @Deprecated
    int ORDER_PAYMENTNOTRECEIVED = 0;

    /**
     * Order payment is partly received.
     *
     * @deprecated
     */
    @Deprecated
    int ORDER_PAYMENTPARTRECEIVED = 1;

    /**
     * Order payment is received.
     *
     * @deprecated
     */
    @Deprecated
    int ORDER_PAYMENTRECEIVED = 2;

    /**
     * Order payment requires manual intervention.
     *
     * @deprecated
     */
    @Deprecated
    int ORDER_PAYMENT_MANUAL_INTERVENTION_NEEDED = 3;

    /**
     * Order deliver status.
     *
     * @deprecated  Use
     *              {@link RequisitionConstants#DELIVERYSTATEGROUP} instead
     */
    @Deprecated
    String STATEGROUP_ORDERDELIVERYSTATUS = "OrderDeliveryStatus";

    /**
     * Order confirmation status.
     *
     * @deprecated  Use
     *              {@link RequisitionConstants#APPROVALSTATEGROUP} instead
     */
    @Deprecated
    String STATEGROUP_ORDERCONFIRMATIONSTATUS = "OrderConfirmationStatus";

    /**
     * Order payment received status.
     *
     * @deprecated
     */
    @Deprecated
    String STATEGROUP_ORDERPAYMENTRECEIVALSTATUS = "OrderPaymentReceivalStatus";

    /**
     * LineItem is in requisition working basket and not yet ordered.
     *
     * @deprecated  Use
     *              {@link RequisitionConstants#ORDERSTATEGROUP_NOT_ORDERED} instead
     */
    @Deprecated
    int LINEITEM_NEW = 10;

    /**
     * LineItem is confirmed.
     *
     * @deprecated  Use
     *              {@link RequisitionConstants#REQUISITION_APPROVED} instead
     */
    @Deprecated
    int LINEITEM_CONFIRMED = 11;

    /**
     * LineItem is partly ordered.
     *
     * @deprecated  Use
     *              {@link RequisitionConstants#ORDERSTATEGROUP_PART_ORDERED} instead
     */
    @Deprecated
    int LINEITEM_PARTSHIPPED = 12;

    /**
     * LineItem is ordered.
     *
     * @deprecated  Use
     *              {@link RequisitionConstants#ORDERSTATEGROUP_ORDERED} instead
     */
    @Deprecated
    int LINEITEM_SHIPPED = 13;

    /**
     * LineItem is rejected.
     */
    @Deprecated
    int LINEITEM_REJECTED = 14;

    /**
     * LineItem is partly delivered.
     *
     * @deprecated  Use
     *              {@link RequisitionConstants#DELIVERYSTATEGROUP_PART_DELIVERED} instead
     */
    @Deprecated
    int LINEITEM_PARTDELIVERED = 20;

    /**
     * LineItem is delivered.
     *
     * @deprecated  Use
     *              {@link RequisitionConstants#DELIVERYSTATEGROUP_DELIVERED} instead
     */
    @Deprecated
    int LINEITEM_DELIVERED = 21;

    /**
     * LineItem is cancelled.
     */
    @Deprecated
    int LINEITEM_CANCELLED = 22;

    /**
     * LineItem supplier ID.
     */
    @Deprecated
    String LINEITEM_SUPPLIER_ID = "SupplierID";

    /**
     * LineItem cost center.
     */
    @Deprecated
    String LINEITEM_COSTCENTER_UUID = "CostCenterUUID";

    /**
     * LineItem commodity group ID.
     */
    @Deprecated
    String LINEITEM_COMMODITYGROUP_UUID = "CommodityGroupUUID";

    /**
     * LineItem requisition domain ID.
     */
    @Deprecated
    String LINEITEM_ROUTEDTODOMAIN = "RoutingDomainTarget";

    /**
     * Order routing was already executed to create requisition orders.
     */
    @Deprecated
    String ORDER_ROUTINGCREATED = "CreatedByRouting";

    /**
     * Order source organization name.
     */
    @Deprecated
    String ORDER_SOURCEORGANISATIONNAME = "SourceOrganisationName";
}
