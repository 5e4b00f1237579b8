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

    int getInvoiceStatus();

    void setInvoiceStatus(int value);

    int getPaymentStatus();

    void setPaymentStatus(int value);

    String getBasketID();

    void setBasketID(String value);

    String getOriginalBuyerName();

    void setOriginalBuyerName(String value);

    String getCompanyName();

    void setCompanyName(String value);

    String getCompanyName2();

    void setCompanyName2(String value);

    String getCustomerID();

    void setCustomerID(String value);

    String getCustomerNo();

    void setCustomerNo(String value);

    String getCustomerTypeID();

    void setCustomerTypeID(String value);

    String getDepartment();

    void setDepartment(String value);

    String getExternalReferenceID();

    void setExternalReferenceID(String value);

    String getTaxationID();

    void setTaxationID(String value);

    String getPriceDisplayTypeName();

    void setPriceDisplayTypeName(String value);

    String getPriceDisplayTypeText();

    void setPriceDisplayTypeText(String value);

    String getRecurringOrderID();

    void setRecurringOrderID(String value);

    boolean getRecurringOrderIDNull();

    void setRecurringOrderIDNull(boolean flag);

    boolean isTaxExempt();

    void setTaxExempt(boolean value);

    void setOrderType(int orderType);

    void setExportStatus(int exportStatus);

    void setShippingStatus(int shippingStatus);

    void setInvoiceUsedAsPackingSlip(boolean flag);

    void setBuyerFirstName(String name);

    void setBuyerLastName(String name);

    void setBuyerName(String name);

    void setSessionID(String sessionID);

    void setShipFromAddressID(String addressID);

    com.cyrinor.beehive.core.capi.profile.Address getShipFromAddress();

    void setParentOrder(Order order);

    Order getParentOrder();

    java.util.Iterator<Order> createChildOrdersIterator();

    int getChildOrdersCount();

    void addToPaymentInstrumentInfo(com.cyrinor.beehive.bts.capi.payment.PaymentInstrumentInfo info);

    /** The payment transactions of the order. */
    java.util.Iterator<com.cyrinor.beehive.bts.capi.payment.PaymentTransaction> createPaymentTransactionIterator();
    /** The ID of the session that the order was placed in (its attribute SessionID), or null. */
    default String getSessionID()
    {
        return getString("SessionID");
    }
}
