package com.cyrinor.component.payment;

import com.cyrinor.beehive.bts.internal.payment.PaymentHistoryPO;
import com.cyrinor.beehive.bts.internal.payment.PaymentHistoryPOFactory;
import com.cyrinor.beehive.bts.internal.payment.PaymentTransactionPO;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.component.basket.capi.BasketBO;
import com.cyrinor.component.payment.capi.PaymentBO;
import com.cyrinor.component.payment.capi.PaymentBOBasketExtension;
import com.cyrinor.component.payment.capi.PaymentServiceBO;
import com.cyrinor.component.payment.capi.PaymentTransactionBO;
import com.cyrinor.component.payment.internal.PaymentHistoryEntryBOImpl;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Proxy;
import java.util.HashMap;
import java.util.Map;

/**
 * A payment of a basket with the service and total given, as the tests' own stand-in for 039_orderprocess's payments
 * (not in the build): its transaction keeps what is set on it, its history entries are PaymentHistoryEntryBOImpl
 * over history entries of the given persistent transaction.
 */
public class TestPayment
{
    /** What the transaction keeps: its values by property name ("Status", "StatusPending", "Amount", ...). */
    public final Map<String, Object> transaction = new HashMap<>();

    private final PaymentBO payment;

    public TestPayment(PaymentServiceBO service, BasketBO basket, PaymentTransactionPO transactionPO)
    {
        PaymentBOBasketExtension<?> basketExtension = proxy(PaymentBOBasketExtension.class, (p, m, a) -> basket);
        PaymentTransactionBO[] transactionBO = new PaymentTransactionBO[1];
        payment = proxy(PaymentBO.class, (p, m, a) -> switch (m.getName())
        {
            case "getID" -> "PAY-" + transactionPO.getUUID();
            case "getPaymentService" -> service;
            case "getPaymentTransaction" -> transactionBO[0];
            case "getPaymentTotalAmount" -> basket.getGrandTotalGross();
            case "getExtension" -> a[0] == PaymentBOBasketExtension.class ? basketExtension : null;
            default -> throw new UnsupportedOperationException(m.getName());
        });
        transactionBO[0] = proxy(PaymentTransactionBO.class, (p, m, a) -> {
            String name = m.getName();
            if (name.equals("createPaymentHistoryEntryBO"))
            {
                PaymentHistoryPOFactory histories = (PaymentHistoryPOFactory)NamingMgr.getInstance().lookupFactory(PaymentHistoryPO.class);
                PaymentHistoryEntryBOImpl entry = new PaymentHistoryEntryBOImpl((PaymentTransactionBO)p,
                                histories.create(transactionPO.getDomain(), transactionPO), service.getContext());
                NamingMgr.injectMembers(entry);
                entry.setEventID((String)a[0]);
                return entry;
            }
            if (name.equals("setStatus") && a.length == 4)
            {
                transaction.put("Status", a[0]);
                transaction.put("StatusPending", a[1]);
                return null;
            }
            if (name.startsWith("set"))
            {
                transaction.put(name.substring(3), a[0]);
                return null;
            }
            String property = name.startsWith("get") ? name.substring(3) : name.startsWith("is") ? name.substring(2) : name;
            return property.equals("StatusPending") ? Boolean.TRUE.equals(transaction.get(property)) : transaction.get(property);
        });
    }

    public PaymentBO getPaymentBO()
    {
        return payment;
    }

    public Map<String, Object> getTransaction()
    {
        return transaction;
    }

    private interface Call
    {
        Object call(Object proxy, java.lang.reflect.Method method, Object[] args) throws Throwable;
    }

    @SuppressWarnings("unchecked")
    private static <T> T proxy(Class<T> type, Call call)
    {
        InvocationHandler handler = (p, m, a) -> m.isDefault() ? InvocationHandler.invokeDefault(p, m, a)
                        : m.getDeclaringClass() == Object.class ? (m.getName().equals("equals") ? p == a[0]
                                        : m.getName().equals("hashCode") ? System.identityHashCode(p) : type.getSimpleName())
                                        : call.call(p, m, a);
        return (T)Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] { type }, handler);
    }
}
