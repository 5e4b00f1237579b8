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

    /** The buyer's first name, as on the invoice-to address. */
    @Override
    public String getBuyerFirstName()
    {
        return getInvoiceToAddress() == null ? null : getInvoiceToAddress().getFirstName();
    }

    /** The buyer's last name, as on the invoice-to address. */
    @Override
    public String getBuyerLastName()
    {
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
    public String getBasketID()
    {
        return (String)get("basketID");
    }

    /** The payment instrument infos whose attribute lineItemCtnrID names the order. */
    @Override
    @SuppressWarnings("unchecked")
    public java.util.Iterator<PaymentInstrumentInfo> createPaymentInstrumentInfoIterator()
    {
        return new java.util.ArrayList<PaymentInstrumentInfo>(NamingMgr.getInstance().lookupFactory(PaymentInstrumentInfoPO.class)
                        .getObjectsBySQLWhere("lineItemCtnrID=?", new Object[] { getUUID() })).iterator();
    }

    @Override
    public void addToPaymentInstrumentInfo(PaymentInstrumentInfo info)
    {
        ((PaymentInstrumentInfoPO)info).setLineItemCtnr(this);
        touch();
    }

    public void setBasketID(String basketID)
    {
        set("basketID", basketID);
    }
}
