/* Stand-in of the host's order: a line item container made from the line items of baskets, of an order
   type, with an export status, a shipping status and whether the invoice serves as packing slip. */
package com.cyrinor.beehive.bts.capi.orderprocess.fulfillment;

import com.cyrinor.beehive.bts.capi.orderprocess.LineItemCtnr;

public interface Order extends LineItemCtnr
{
    String getBuyerFirstName();

    String getBuyerLastName();

    int getOrderType();

    /** The name of the order type in the state group "OrderType". */
    String getOrderTypeStateName();

    int getExportStatus();

    int getShippingStatus();

    boolean isInvoiceUsedAsPackingSlip();

    /** The UUID of the basket that the order was made from. */
    String getBasketID();

    /** The payment instrument infos of the order. */
    java.util.Iterator<com.cyrinor.beehive.bts.capi.payment.PaymentInstrumentInfo> createPaymentInstrumentInfoIterator();

    void addToPaymentInstrumentInfo(com.cyrinor.beehive.bts.capi.payment.PaymentInstrumentInfo info);
    /** The ID of the session that the order was placed in (its attribute SessionID), or null. */
    default String getSessionID()
    {
        return getString("SessionID");
    }
}
