/* Stand-in of the host's persistent payment transaction (see PaymentTransaction): its amounts, description,
   status, order (attribute orderID), payer (paymentPayerID) and payee; its payment instrument info (attribute
   paymentInstrumentInfoID) gives its service. The pending flag, the service's transaction ID and the authorized
   and refunded amounts are custom attributes (StatusPending, ServiceTransactionID, AmountAuthorized,
   AmountRefunded), which travel with a copy of the transaction's custom attributes (042_payment's
   PaymentOrderCreationHandler copies them and the attributes above one by one). */
package com.cyrinor.beehive.bts.internal.payment;

import com.cyrinor.beehive.bts.capi.orderprocess.fulfillment.Order;
import com.cyrinor.beehive.bts.capi.payment.PaymentHistory;
import com.cyrinor.beehive.bts.capi.payment.PaymentService;
import com.cyrinor.beehive.bts.capi.payment.PaymentTransaction;
import com.cyrinor.beehive.bts.internal.orderprocess.OrderPO;
import com.cyrinor.beehive.core.capi.domain.ExtensibleObjectPO;
import com.cyrinor.beehive.core.capi.domain.ExtensibleObjectPOKey;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.core.capi.user.User;
import com.cyrinor.beehive.foundation.quantity.Money;
import com.cyrinor.beehive.orm.capi.common.ORMObjectFactory;
import com.cyrinor.beehive.orm.capi.description.RelationDescription;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class PaymentTransactionPO extends ExtensibleObjectPO implements PaymentTransaction
{
    /** The payment instrument info of the transaction. */
    public static RelationDescription paymentInstrumentInfoPORelation;

    public PaymentTransactionPO(ORMObjectFactory factory, PaymentTransactionPOKey key)
    {
        super(factory, key);
    }

    private void set(String name, Object value)
    {
        setAttributeValue(getFactory().getClassDescription().getAttributeDescription(name), value);
    }

    private Money money(String name)
    {
        Money money = (Money)getAttributeValueByName(name);
        return money == null ? Money.NOT_AVAILABLE : money;
    }

    private Money custom(String name)
    {
        Money money = getMoney(name);
        return money == null ? Money.NOT_AVAILABLE : money;
    }

    @Override
    public PaymentService getPaymentService()
    {
        PaymentInstrumentInfoPO info = (PaymentInstrumentInfoPO)getRelatedObject(paymentInstrumentInfoPORelation);
        return info == null ? null : info.getPaymentService();
    }

    @Override
    @SuppressWarnings("unchecked")
    public Iterator<PaymentHistory> createPaymentHistoryIterator()
    {
        List<PaymentHistory> entries = new ArrayList<>(NamingMgr.getInstance().lookupFactory(PaymentHistoryPO.class)
                        .getObjectsBySQLWhere("paymentTransactionID=?", new Object[] { getUUID() }));
        return entries.iterator();
    }

    @Override
    public Money getAmount()
    {
        return money("amount");
    }

    @Override
    public void setAmount(Money amount)
    {
        set("amount", amount);
    }

    @Override
    public boolean getAmountNull()
    {
        return getAttributeValueByName("amount") == null;
    }

    @Override
    public Money getAmountCaptured()
    {
        return money("amountCaptured");
    }

    @Override
    public void setAmountCaptured(Money amount)
    {
        set("amountCaptured", amount);
    }

    @Override
    public boolean getAmountCapturedNull()
    {
        return getAttributeValueByName("amountCaptured") == null;
    }

    @Override
    public Money getAmountPaid()
    {
        return money("amountPaid");
    }

    @Override
    public void setAmountPaid(Money amount)
    {
        set("amountPaid", amount);
    }

    @Override
    public boolean getAmountPaidNull()
    {
        return getAttributeValueByName("amountPaid") == null;
    }

    @Override
    public String getDescription()
    {
        return (String)getAttributeValueByName("description");
    }

    @Override
    public void setDescription(String description)
    {
        set("description", description);
    }

    @Override
    public boolean getDescriptionNull()
    {
        return getDescription() == null;
    }

    @Override
    public int getStatus()
    {
        Integer status = (Integer)getAttributeValueByName("status");
        return status == null ? 0 : status;
    }

    @Override
    public void setStatus(int status)
    {
        set("status", status);
    }

    @Override
    public boolean getStatusNull()
    {
        return getAttributeValueByName("status") == null;
    }

    @Override
    public Order getOrder()
    {
        String orderID = (String)getAttributeValueByName("orderID");
        return orderID == null ? null
                        : (Order)NamingMgr.getInstance().lookupFactory(OrderPO.class).getObjectByPrimaryKeyObject(new ExtensibleObjectPOKey(orderID));
    }

    @Override
    public void setOrder(Order order)
    {
        set("orderID", order == null ? null : order.getUUID());
    }

    @Override
    public boolean getOrderIDNull()
    {
        return getAttributeValueByName("orderID") == null;
    }

    @Override
    public User getPaymentPayer()
    {
        String userID = (String)getAttributeValueByName("paymentPayerID");
        return userID == null ? null : new User(userID);
    }

    @Override
    public void setPaymentPayer(User user)
    {
        set("paymentPayerID", user == null ? null : user.getID());
    }

    @Override
    public String getPaymentPayeeID()
    {
        return (String)getAttributeValueByName("paymentPayeeID");
    }

    @Override
    public void setPaymentPayeeID(String payeeID)
    {
        set("paymentPayeeID", payeeID);
    }

    @Override
    public boolean getPaymentPayeeIDNull()
    {
        return getPaymentPayeeID() == null;
    }

    @Override
    public boolean isStatusPending()
    {
        return Boolean.TRUE.equals(getBoolean("StatusPending"));
    }

    @Override
    public void setStatusPending(boolean pending)
    {
        putBoolean("StatusPending", pending);
    }

    @Override
    public String getServiceTransactionID()
    {
        return getString("ServiceTransactionID");
    }

    @Override
    public void setServiceTransactionID(String id)
    {
        putString("ServiceTransactionID", id);
    }

    @Override
    public Money getAmountAuthorized()
    {
        return custom("AmountAuthorized");
    }

    @Override
    public void setAmountAuthorized(Money amount)
    {
        putMoney("AmountAuthorized", amount);
    }

    @Override
    public Money getAmountRefunded()
    {
        return custom("AmountRefunded");
    }

    @Override
    public void setAmountRefunded(Money amount)
    {
        putMoney("AmountRefunded", amount);
    }

    @Override
    public String getOrderID()
    {
        return (String)getAttributeValueByName("orderID");
    }

    @Override
    public PaymentHistory addToPaymentHistory(String eventID)
    {
        PaymentHistoryPO entry = ((PaymentHistoryPOFactory)NamingMgr.getInstance().lookupFactory(PaymentHistoryPO.class))
                        .create(getDomain(), this);
        entry.setEventID(eventID);
        entry.setEventTime(new java.util.Date());
        return entry;
    }

    @Override
    public Iterator<PaymentHistory> createSortedPaymentHistoryIterator()
    {
        List<PaymentHistory> entries = new ArrayList<>();
        createPaymentHistoryIterator().forEachRemaining(entries::add);
        entries.sort(java.util.Comparator.comparing(PaymentHistory::getEventTime, java.util.Comparator.nullsFirst(java.util.Comparator.naturalOrder())));
        return entries.iterator();
    }

    @Override
    public String toString()
    {
        return "PaymentTransaction(" + getAmount() + ", status " + getStatus() + ")";
    }
}
