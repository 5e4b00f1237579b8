/* Stand-in of the host's persistent order (see Order): a line item container of an order type (a state of
   the group "OrderType"), with export and shipping statuses. */
package com.cyrinor.beehive.bts.internal.orderprocess;

import com.cyrinor.beehive.bts.capi.payment.PaymentInstrumentInfo;
import com.cyrinor.beehive.bts.internal.payment.PaymentInstrumentInfoPO;
import com.cyrinor.beehive.bts.capi.orderprocess.fulfillment.Order;
import com.cyrinor.beehive.bts.capi.state.StateDefinition;
import com.cyrinor.beehive.bts.capi.state.StateDefinitionMgr;
import com.cyrinor.beehive.core.capi.domain.ExtensibleObjectPOKey;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.orm.capi.common.ORMObjectFactory;

public class OrderPO extends LineItemCtnrPO implements Order
{
    /** The state group of an order's status, and of its types. */
    public static final String STATUS_GROUP = "OrderStatus";
    public static final String TYPE_GROUP = "OrderType";

    public OrderPO(ORMObjectFactory factory, ExtensibleObjectPOKey key)
    {
        super(factory, key);
    }

    @Override
    protected String getStatusGroup()
    {
        return STATUS_GROUP;
    }

    private int number(String name)
    {
        Integer value = (Integer)get(name);
        return value == null ? 0 : value;
    }

    /** The buyer's first name that was set, else the one of the invoice-to address. */
    @Override
    public String getBuyerFirstName()
    {
        if (stored("buyerFirstName") != null)
        {
            return stored("buyerFirstName");
        }
        return getInvoiceToAddress() == null ? null : getInvoiceToAddress().getFirstName();
    }

    /** The buyer's last name that was set, else the one of the invoice-to address. */
    @Override
    public String getBuyerLastName()
    {
        if (stored("buyerLastName") != null)
        {
            return stored("buyerLastName");
        }
        return getInvoiceToAddress() == null ? null : getInvoiceToAddress().getLastName();
    }

    @Override
    public int getOrderType()
    {
        return number("orderType");
    }

    public void setOrderType(int orderType)
    {
        set("orderType", orderType);
    }

    @Override
    public String getOrderTypeStateName()
    {
        StateDefinition definition = NamingMgr.getManager(StateDefinitionMgr.class).getStateDefinition(TYPE_GROUP, getOrderType());
        return definition == null ? null : definition.getStateName();
    }

    @Override
    public int getExportStatus()
    {
        return number("exportStatus");
    }

    public void setExportStatus(int exportStatus)
    {
        set("exportStatus", exportStatus);
    }

    @Override
    public int getShippingStatus()
    {
        return number("shippingStatus");
    }

    public void setShippingStatus(int shippingStatus)
    {
        set("shippingStatus", shippingStatus);
    }

    @Override
    public boolean isInvoiceUsedAsPackingSlip()
    {
        return Boolean.TRUE.equals(get("invoiceUsedAsPackingSlip"));
    }

    public void setInvoiceUsedAsPackingSlip(boolean flag)
    {
        set("invoiceUsedAsPackingSlip", flag);
    }

    @Override
    public int getInvoiceStatus()
    {
        Integer value = (Integer)get("invoiceStatus");
        return value == null ? 0 : value;
    }

    @Override
    public void setInvoiceStatus(int value)
    {
        set("invoiceStatus", value);
    }

    @Override
    public int getPaymentStatus()
    {
        Integer value = (Integer)get("paymentStatus");
        return value == null ? 0 : value;
    }

    @Override
    public void setPaymentStatus(int value)
    {
        set("paymentStatus", value);
    }

    @Override
    public String getBasketID()
    {
        return (String)get("basketID");
    }

    @Override
    public void setBasketID(String value)
    {
        set("basketID", value);
    }

    @Override
    public String getOriginalBuyerName()
    {
        return (String)get("originalBuyerName");
    }

    @Override
    public void setOriginalBuyerName(String value)
    {
        set("originalBuyerName", value);
    }

    @Override
    public String getCompanyName()
    {
        return (String)get("companyName");
    }

    @Override
    public void setCompanyName(String value)
    {
        set("companyName", value);
    }

    @Override
    public String getCompanyName2()
    {
        return (String)get("companyName2");
    }

    @Override
    public void setCompanyName2(String value)
    {
        set("companyName2", value);
    }

    @Override
    public String getCustomerID()
    {
        return (String)get("customerID");
    }

    @Override
    public void setCustomerID(String value)
    {
        set("customerID", value);
    }

    @Override
    public String getCustomerNo()
    {
        return (String)get("customerNo");
    }

    @Override
    public void setCustomerNo(String value)
    {
        set("customerNo", value);
    }

    @Override
    public String getCustomerTypeID()
    {
        return (String)get("customerTypeID");
    }

    @Override
    public void setCustomerTypeID(String value)
    {
        set("customerTypeID", value);
    }

    @Override
    public String getDepartment()
    {
        return (String)get("department");
    }

    @Override
    public void setDepartment(String value)
    {
        set("department", value);
    }

    @Override
    public String getExternalReferenceID()
    {
        return (String)get("externalReferenceID");
    }

    @Override
    public void setExternalReferenceID(String value)
    {
        set("externalReferenceID", value);
    }

    @Override
    public String getTaxationID()
    {
        return (String)get("taxationID");
    }

    @Override
    public void setTaxationID(String value)
    {
        set("taxationID", value);
    }

    @Override
    public String getPriceDisplayTypeName()
    {
        return (String)get("priceDisplayTypeName");
    }

    @Override
    public void setPriceDisplayTypeName(String value)
    {
        set("priceDisplayTypeName", value);
    }

    @Override
    public String getPriceDisplayTypeText()
    {
        return (String)get("priceDisplayTypeText");
    }

    @Override
    public void setPriceDisplayTypeText(String value)
    {
        set("priceDisplayTypeText", value);
    }

    @Override
    public String getRecurringOrderID()
    {
        return (String)get("recurringOrderID");
    }

    @Override
    public void setRecurringOrderID(String value)
    {
        set("recurringOrderID", value);
    }

    @Override
    public boolean getRecurringOrderIDNull()
    {
        return get("recurringOrderID") == null;
    }

    @Override
    public void setRecurringOrderIDNull(boolean flag)
    {
        if (flag)
        {
            set("recurringOrderID", null);
        }
    }

    @Override
    public boolean isTaxExempt()
    {
        return Boolean.TRUE.equals(get("taxExempt"));
    }

    @Override
    public void setTaxExempt(boolean value)
    {
        set("taxExempt", value);
    }

    private String stored(String name)
    {
        return (String)get(name);
    }

    @Override
    public void setBuyerFirstName(String name)
    {
        set("buyerFirstName", name);
    }

    @Override
    public void setBuyerLastName(String name)
    {
        set("buyerLastName", name);
    }

    /** The buyer's name that was set, else the buyer's domain name. */
    @Override
    public String getBuyerName()
    {
        return stored("buyerName") != null ? stored("buyerName") : super.getBuyerName();
    }

    @Override
    public void setBuyerName(String name)
    {
        set("buyerName", name);
    }

    @Override
    public void setShipFromAddressID(String addressID)
    {
        set("shipFromAddressID", addressID);
    }

    @Override
    public com.cyrinor.beehive.core.capi.profile.Address getShipFromAddress()
    {
        return address(stored("shipFromAddressID"));
    }

    @Override
    public void setParentOrder(Order order)
    {
        set("parentOrderID", order == null ? null : order.getUUID());
    }

    @Override
    public Order getParentOrder()
    {
        return stored("parentOrderID") == null ? null : (Order)getFactory().getObjectByPrimaryKeyObject(new ExtensibleObjectPOKey(stored("parentOrderID")));
    }

    private java.util.List<Order> children()
    {
        java.util.List<Order> result = new java.util.ArrayList<>();
        for (Object o : NamingMgr.getInstance().lookupFactory(OrderPO.class).getAllObjects())
        {
            if (getUUID().equals(((OrderPO)o).stored("parentOrderID")))
            {
                result.add((Order)o);
            }
        }
        return result;
    }

    @Override
    public java.util.Iterator<Order> createChildOrdersIterator()
    {
        return children().iterator();
    }

    @Override
    public int getChildOrdersCount()
    {
        return children().size();
    }

    /** The payment instrument infos whose container (lineItemCtnrID) is the order. */
    @Override
    public java.util.Iterator<com.cyrinor.beehive.bts.capi.payment.PaymentInstrumentInfo> createPaymentInstrumentInfoIterator()
    {
        java.util.List<com.cyrinor.beehive.bts.capi.payment.PaymentInstrumentInfo> result = new java.util.ArrayList<>();
        for (Object o : NamingMgr.getInstance().lookupFactory(com.cyrinor.beehive.bts.internal.payment.PaymentInstrumentInfoPO.class).getAllObjects())
        {
            if (getUUID().equals(((com.cyrinor.beehive.orm.capi.common.ORMObject)o).getAttributeValueByName("lineItemCtnrID")))
            {
                result.add((com.cyrinor.beehive.bts.capi.payment.PaymentInstrumentInfo)o);
            }
        }
        return result.iterator();
    }

    @Override
    public void addToPaymentInstrumentInfo(com.cyrinor.beehive.bts.capi.payment.PaymentInstrumentInfo info)
    {
        ((com.cyrinor.beehive.bts.internal.payment.PaymentInstrumentInfoPO)info).setLineItemCtnr(this);
        touch();
    }

    /** The payment transactions whose order (orderID) is this one. */
    @Override
    public java.util.Iterator<com.cyrinor.beehive.bts.capi.payment.PaymentTransaction> createPaymentTransactionIterator()
    {
        java.util.List<com.cyrinor.beehive.bts.capi.payment.PaymentTransaction> result = new java.util.ArrayList<>();
        for (Object o : NamingMgr.getInstance().lookupFactory(com.cyrinor.beehive.bts.internal.payment.PaymentTransactionPO.class).getAllObjects())
        {
            if (getUUID().equals(((com.cyrinor.beehive.orm.capi.common.ORMObject)o).getAttributeValueByName("orderID")))
            {
                result.add((com.cyrinor.beehive.bts.capi.payment.PaymentTransaction)o);
            }
        }
        return result.iterator();
    }
}
