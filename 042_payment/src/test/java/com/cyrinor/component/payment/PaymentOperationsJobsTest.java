/*
 * Boots the server and runs the capture/refund example once; one test reads only that dictionary.
 * The other two tests build an authorized basket payment from TestPayment's steps and then call
 * the payment code directly, outside any pipeline. They set the current app context themselves
 * before those calls. One reaches reduce through an anonymous handler subclass. The other wires a
 * reduce extension to proxies, so that the service's answer is fixed by the test.
 */
package com.cyrinor.component.payment;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.cyrinor.api.service.common.v1.Result;
import com.cyrinor.api.service.payment.v1.PaymentService;
import com.cyrinor.api.service.payment.v1.capability.Reduce;
import com.cyrinor.api.service.payment.v1.result.ReduceResult;
import com.cyrinor.beehive.core.capi.app.AppContextUtil;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.component.payment.capi.PaymentBO;
import com.cyrinor.component.payment.capi.PaymentServiceBO;
import com.cyrinor.component.payment.internal.PaymentServiceBOReduceExtensionImpl;
import com.cyrinor.component.payment.internal.handlerchain.PaymentReverseAuthorizationOrderCreationHandler;
import com.cyrinor.standin.Pipeline;
import com.cyrinor.standin.Server;

import java.lang.reflect.Proxy;
import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** 042_payment's operations on a basket's payment as the start runs them (examples/PaymentCaptureRefund, ...). */
class PaymentOperationsJobsTest
{
    /**
     * Written once in boot and only read afterwards.
     */
    private static PipelineDictionary captureRefund;

    @BeforeAll
    static void boot() throws Exception
    {
        Server.boot(System.out);
        captureRefund = Server.run(Pipeline.read(Path.of("examples/PaymentCaptureRefund.pipeline")), null);
    }

    /**
     * The cast to Object selects String.valueOf(Object), so a missing key reads as "null".
     */
    private static String text(PipelineDictionary dict, String key)
    {
        return String.valueOf((Object)dict.get(key));
    }

    @Test
    void reduceCaptureAndRefundAPaymentThroughTheCapabilitiesAndSetItsStatus()
    {
        // Worked sequence: the authorization is reduced to USD 50.00, USD 30.00 is captured and
        // USD 10.00 refunded, and each step sets its own status. A last capture then asks for more
        // than the USD 20.00 left and fails.
        assertEquals("AUTHORIZED", text(captureRefund, "ReducedStatus"));
        assertEquals("USD 50.00", text(captureRefund, "ReducedAuthorized"));
        assertEquals("CAPTURED", text(captureRefund, "CapturedStatus"));
        assertEquals("USD 30.00", text(captureRefund, "Captured"));
        assertEquals("REFUNDED", text(captureRefund, "RefundedStatus"));
        assertEquals("USD 10.00", text(captureRefund, "Refunded"));
        assertEquals(true, text(captureRefund, "RefundHistory").contains("Status=Success"));
        assertEquals(true, text(captureRefund, "Result").contains("InvalidCaptureAmount"), "USD 20.00 are left to capture");
    }

    /** The reversal of an authorization by reducing it to zero (PAY-OP4-CAPTURE reduces) voids it. */
    @Test
    void aReversalThatReducesTheAuthorizationToZeroVoidsIt() throws Exception
    {
        // The extra step sets the transaction's MaxReduceByAmount entry to the basket's Total, so
        // the whole authorized amount may be reduced.
        PipelineDictionary dict = Server.run(new Pipeline("test", TestPayment.authorizedBasketPaymentSteps("PAY-OP4-CAPTURE", "rex.op4",
                        "call Test:Transaction:put(\"MaxReduceByAmount\", Total)")), null);
        TestPayment payment = dict.get("Test");
        AppContextUtil.setCurrentAppContext(Server.getAppContext(Server.getApplication()));
        // The anonymous subclass exists only to call the handler's reduce from this test. The
        // expected outcome is a successful result and the transaction status VOIDEDAUTHORIZATION.
        String reduced = String.valueOf(new PaymentReverseAuthorizationOrderCreationHandler()
        {
            Object reverse(PaymentBO paymentBO)
            {
                return reduce(paymentBO);
            }
        }.reverse(payment.getPaymentBO()));
        assertEquals(true, reduced.startsWith("Result(Success"), reduced);
        assertEquals("VOIDEDAUTHORIZATION", String.valueOf(payment.getTransaction().get("Status")));
    }

    /** A service that takes a reduction but gives no transaction amount in its result leaves the authorized amount. */
    @Test
    void aReductionWithoutTheTransactionAmountKeepsTheAuthorizedAmount() throws Exception
    {
        PipelineDictionary dict = Server.run(new Pipeline("test", TestPayment.authorizedBasketPaymentSteps("PAY-OP4-CAPTURE", "ria.op4",
                        "call Test:Transaction:put(\"MaxReduceByAmount\", Total)",
                        "create Part money USD 10.00")), null);
        TestPayment payment = dict.get("Test");
        // A successful result whose ReduceResult carries no transaction amount.
        Result<ReduceResult> taken = new Result<>(new ReduceResult());
        taken.setState("Success");
        // getCapability returns the proxy itself, which also implements Reduce, and canBeReduced
        // returns true. Every other call returns the prepared result.
        PaymentService service = (PaymentService)Proxy.newProxyInstance(getClass().getClassLoader(),
                        new Class<?>[] { PaymentService.class, Reduce.class },
                        (p, m, a) -> m.getName().equals("getCapability") ? p : m.getName().equals("canBeReduced") ? (Object)true : taken);
        PaymentServiceBO real = dict.get("Service");
        // Forwards every call to the real service BO except getPaymentService, which returns the
        // proxy above.
        PaymentServiceBO serviceBO = (PaymentServiceBO)Proxy.newProxyInstance(getClass().getClassLoader(),
                        new Class<?>[] { PaymentServiceBO.class }, (p, m, a) -> m.getName().equals("getPaymentService") ? service : m.invoke(real, a));
        PaymentServiceBOReduceExtensionImpl extension = new PaymentServiceBOReduceExtensionImpl("Reduce", serviceBO);
        // The extension is built by hand, so its injected members are filled here before use.
        NamingMgr.injectMembers(extension);
        AppContextUtil.setCurrentAppContext(Server.getAppContext(Server.getApplication()));
        // Reduces by USD 10.00. Because the result has no amount, the authorized amount is not
        // lowered to 25.00 − 10.00 = 15.00 but stays at USD 25.00.
        assertEquals("Success", extension.reduceByAmount(payment.getPaymentBO(), dict.get("Part"), null).getState());
        assertEquals("USD 25.00", String.valueOf(payment.getPaymentBO().getPaymentTransactionBO().getAmountAuthorized()));
    }
}
