/* Stand-in of the host's persistent payment transaction (see PaymentTransaction): its attributes name its
   payment instrument info (paymentInstrumentInfoID), order (orderID) and payer (paymentPayerID); its history
   entries are the PaymentHistoryPOs whose paymentTransactionID is its UUID. */
package com.cyrinor.beehive.bts.internal.payment;

import com.cyrinor.beehive.bts.capi.orderprocess.fulfillment.Order;
import com.cyrinor.beehive.bts.capi.payment.ManagedPaymentServiceProvider;
import com.cyrinor.beehive.bts.capi.payment.PaymentHistory;
import com.cyrinor.beehive.bts.capi.payment.PaymentService;
import com.cyrinor.beehive.bts.capi.payment.PaymentTransaction;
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
    /** The payment instrument info of the transaction (set by its factory). */
    public static RelationDescription paymentInstrumentInfoPORelation = null;

    public PaymentTransactionPO(ORMObjectFactory factory, ExtensibleObjectPOKey key)
    {
        super(factory, key);
    }

    private Object get(String name)
    {
        return getAttributeValueByName(name);
    }

    private void set(String name, Object value)
    {
        setAttributeValue(getFactory().getClassDescription().getAttributeDescription(name), value);
    }

    @Override
    public String getDescription()
    {
        return (String)get("description");
    }

    @Override
    public void setDescription(String description)
    {
        set("description", description);
    }

    @Override
    public boolean getDescriptionNull()
    {
        return get("description") == null;
    }

    @Override
    public int getStatus()
    {
        Integer status = (Integer)get("status");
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
        return get("status") == null;
    }

    @Override
    public Order getOrder()
    {
        return get("orderID") == null ? null : (Order)NamingMgr.getInstance().lookupFactory(
                        com.cyrinor.beehive.bts.internal.orderprocess.OrderPO.class).getObjectByPrimaryKeyObject(
                                        new ExtensibleObjectPOKey((String)get("orderID")));
    }

    @Override
    public void setOrder(Order order)
    {
        set("orderID", order == null ? null : order.getUUID());
    }

    @Override
    public boolean getOrderIDNull()
    {
        return get("orderID") == null;
    }

    @Override
    public Money getAmount()
    {
        return (Money)get("amount");
    }

    @Override
    public void setAmount(Money amount)
    {
        set("amount", amount);
    }

    @Override
    public boolean getAmountNull()
    {
        return get("amount") == null;
    }

    @Override
    public Money getAmountCaptured()
    {
        return (Money)get("amountCaptured");
    }

    @Override
    public void setAmountCaptured(Money amount)
    {
        set("amountCaptured", amount);
    }

    @Override
    public boolean getAmountCapturedNull()
    {
        return get("amountCaptured") == null;
    }

    @Override
    public Money getAmountPaid()
    {
        return (Money)get("amountPaid");
    }

    @Override
    public void setAmountPaid(Money amount)
    {
        set("amountPaid", amount);
    }

    @Override
    public boolean getAmountPaidNull()
    {
        return get("amountPaid") == null;
    }

    @Override
    public User getPaymentPayer()
    {
        return get("paymentPayerID") == null ? null : new User((String)get("paymentPayerID"));
    }

    @Override
    public void setPaymentPayer(User user)
    {
        set("paymentPayerID", user == null ? null : user.getID());
    }

    @Override
    public String getPaymentPayeeID()
    {
        return (String)get("paymentPayeeID");
    }

    @Override
    public void setPaymentPayeeID(String payeeID)
    {
        set("paymentPayeeID", payeeID);
    }

    @Override
    public boolean getPaymentPayeeIDNull()
    {
        return get("paymentPayeeID") == null;
    }

    @Override
    public Iterator<PaymentHistory> createPaymentHistoryIterator()
    {
        List<PaymentHistory> result = new ArrayList<>();
        for (Object o : NamingMgr.getInstance().lookupFactory(PaymentHistoryPO.class).getAllObjects())
        {
            if (getUUID().equals(((PaymentHistoryPO)o).getAttributeValueByName("paymentTransactionID")))
            {
                result.add((PaymentHistory)o);
            }
        }
        return result.iterator();
    }

    /** The payment service of the transaction's payment instrument info, by the managed payment service provider. */
    @Override
    public PaymentService getPaymentService()
    {
        PaymentInstrumentInfoPO info = (PaymentInstrumentInfoPO)getRelatedObject(paymentInstrumentInfoPORelation);
        return info == null || info.getPaymentService() == null ? null
                        : NamingMgr.getManager(ManagedPaymentServiceProvider.class).getPaymentServiceByID(info.getPaymentService(), null);
    }
}
