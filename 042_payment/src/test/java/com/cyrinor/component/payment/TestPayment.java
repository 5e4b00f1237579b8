/*
 * Builds a PaymentBO for a basket out of JDK dynamic proxies, so that a payment service's
 * authorize extension can run against it in a pipeline. The payment proxy answers only the methods
 * listed in its switch. Its getPaymentTransaction returns a second proxy that records setter calls
 * in the transaction map and answers getters from that map. History entries are
 * PaymentHistoryEntryBOImpl objects over new history records that the factory creates for the
 * given transaction PO. The proxy helper handles default methods and equals, hashCode and toString
 * for both proxies.
 */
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
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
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

    /**
     * The payment proxy built in the constructor; the pipeline binds it as Payment through
     * getPaymentBO.
     */
    private final PaymentBO payment;

    /**
     * The pipeline steps that make a USD 25.00 basket ("BasketBO", "BasketPO", "Total") of a new user, a payment of it
     * with the service of the given configuration ID ("Service") as a TestPayment ("Test", "Payment", "TransactionPO")
     * and authorize it ("Authorize", "Authorized"), followed by the steps given.
     */
    public static List<String> authorizedBasketPaymentSteps(String serviceID, String login, String... more)
    {
        // The TestPayment is constructed from Service, BasketBO and TransactionPO, in the
        // constructor's argument order, and its payment is authorized before any extra step runs.
        List<String> steps = new ArrayList<>(List.of("pipelet com.cyrinor.component.application.pipelet.GetApplicationBO",
                        "create Org domain ExampleOrg",
                        "eval Service ApplicationBO:Repository(\"PaymentServiceBORepository\"):PaymentServiceBOByPaymentServiceConfigurationID(\"" + serviceID + "\")",
                        "pipelet com.cyrinor.component.basket.pipelet.GetBasketBORepositoryFromAppContext",
                        "eval UserBO ApplicationBO:Repository(\"UserBORepository\"):createUserBO(\"" + login + "\")",
                        "eval BasketBO BasketBORepository:createBasketBO(UserBO)",
                        "eval BasketPO BasketBO:Extension(com.cyrinor.beehive.core.capi.domain.PersistentObjectBOExtension.class):PersistentObject",
                        "create Total money USD 25.00", "call BasketPO:setGrandTotalGrossPricePC(Total)",
                        "create InfoFactory instance com.cyrinor.beehive.bts.internal.payment.PaymentInstrumentInfoPOFactory",
                        "eval Info InfoFactory:create(Org)",
                        "create TransactionFactory instance com.cyrinor.beehive.bts.internal.payment.PaymentTransactionPOFactory",
                        "eval TransactionPO TransactionFactory:create(Org, Info)",
                        "new Test com.cyrinor.component.payment.TestPayment Service BasketBO TransactionPO", "eval Payment Test:PaymentBO",
                        "eval Authorize Service:Extension(com.cyrinor.component.payment.capi.PaymentServiceBOAuthorizeExtension.class)",
                        "eval Authorized Authorize:authorize(Payment)"));
        // The extra steps come after the authorization, so they can read Authorized and the
        // transaction state it left.
        steps.addAll(List.of(more));
        return steps;
    }

    public TestPayment(PaymentServiceBO service, BasketBO basket, PaymentTransactionPO transactionPO)
    {
        // Returns the basket for every method of the extension.
        PaymentBOBasketExtension<?> basketExtension = proxy(PaymentBOBasketExtension.class, (p, m, a) -> basket);
        // A one-element array, so that the payment's lambda can return the transaction proxy that
        // is created after it; a local variable assigned later could not be captured.
        PaymentTransactionBO[] transactionBO = new PaymentTransactionBO[1];
        payment = proxy(PaymentBO.class, (p, m, a) -> switch (m.getName())
        {
            // PaymentServiceBOJobsTest rebuilds this same ID form to predict the service
            // transaction ID.
            case "getID" -> "PAY-" + transactionPO.getUUID();
            case "getPaymentService" -> service;
            case "getPaymentTransaction" -> transactionBO[0];
            case "getPaymentTotalAmount" -> basket.getGrandTotalGross();
            // Only PaymentBOBasketExtension is answered; any other extension type gives null.
            case "getExtension" -> a[0] == PaymentBOBasketExtension.class ? basketExtension : null;
            // Any other method throws and names itself, so a service that needs more of PaymentBO
            // fails at the call it makes.
            default -> throw new UnsupportedOperationException(m.getName());
        });
        transactionBO[0] = proxy(PaymentTransactionBO.class, (p, m, a) -> {
            String name = m.getName();
            if (name.equals("createPaymentHistoryEntryBO"))
            {
                // Each call creates a new history PO for the transaction in its domain, through
                // the factory looked up from NamingMgr. It wraps the PO in an entry, injects the
                // entry's members, and takes the event ID from the first argument.
                PaymentHistoryPOFactory histories = (PaymentHistoryPOFactory)NamingMgr.getInstance().lookupFactory(PaymentHistoryPO.class);
                PaymentHistoryEntryBOImpl entry = new PaymentHistoryEntryBOImpl((PaymentTransactionBO)p,
                                histories.create(transactionPO.getDomain(), transactionPO), service.getContext());
                NamingMgr.injectMembers(entry);
                entry.setEventID((String)a[0]);
                return entry;
            }
            // The four-argument setStatus must be checked before the generic set branch, which
            // would store only its first argument under "Status". Here the second argument becomes
            // StatusPending, and the other two are not kept.
            if (name.equals("setStatus") && a.length == 4)
            {
                transaction.put("Status", a[0]);
                transaction.put("StatusPending", a[1]);
                return null;
            }
            if (name.startsWith("set"))
            {
                // A setter stores its first argument under its name without the set prefix; for
                // example, setAmount(x) stores x under "Amount".
                transaction.put(name.substring(3), a[0]);
                return null;
            }
            // getStatus maps to "Status" and isStatusPending to "StatusPending". Any other name is
            // used as it is, so an unknown method such as foo reads the key "foo", normally null.
            String property = name.startsWith("get") ? name.substring(3) : name.startsWith("is") ? name.substring(2) : name;
            // StatusPending reads false when it was never set, since Boolean.TRUE.equals(null) is
            // false; other properties read null when unset.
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

    /**
     * Has the same shape as InvocationHandler, so the handlers above can be lambdas that proxy
     * wraps with the common handling.
     */
    private interface Call
    {
        Object call(Object proxy, java.lang.reflect.Method method, Object[] args) throws Throwable;
    }

    @SuppressWarnings("unchecked")
    private static <T> T proxy(Class<T> type, Call call)
    {
        // Default methods run their own bodies through invokeDefault. equals is identity, hashCode
        // is the identity hash, and toString is the interface's simple name, such as "PaymentBO".
        // Every other method goes to call, so without this handling toString on the payment would
        // reach the switch default and throw.
        InvocationHandler handler = (p, m, a) -> m.isDefault() ? InvocationHandler.invokeDefault(p, m, a)
                        : m.getDeclaringClass() == Object.class ? (m.getName().equals("equals") ? p == a[0]
                                        : m.getName().equals("hashCode") ? System.identityHashCode(p) : type.getSimpleName())
                                        : call.call(p, m, a);
        return (T)Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] { type }, handler);
    }
}
