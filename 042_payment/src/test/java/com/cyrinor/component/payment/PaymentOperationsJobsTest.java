package com.cyrinor.component.payment;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.cyrinor.beehive.core.capi.app.AppContextUtil;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.component.payment.capi.PaymentBO;
import com.cyrinor.component.payment.internal.handlerchain.PaymentReverseAuthorizationOrderCreationHandler;
import com.cyrinor.standin.Pipeline;
import com.cyrinor.standin.Server;

import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** 042_payment's operations on a basket's payment as the start runs them (examples/PaymentCaptureRefund, ...). */
class PaymentOperationsJobsTest
{
    private static PipelineDictionary captureRefund;

    @BeforeAll
    static void boot() throws Exception
    {
        Server.boot(System.out);
        captureRefund = Server.run(Pipeline.read(Path.of("examples/PaymentCaptureRefund.pipeline")), null);
    }

    private static String text(PipelineDictionary dict, String key)
    {
        return String.valueOf((Object)dict.get(key));
    }

    @Test
    void j2J4ReduceCaptureAndRefundAPaymentThroughTheCapabilitiesAndSetItsStatus()
    {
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
        PipelineDictionary dict = Server.run(new Pipeline("test", List.of("pipelet com.cyrinor.component.application.pipelet.GetApplicationBO",
                        "create Org domain ExampleOrg",
                        "eval Service ApplicationBO:Repository(\"PaymentServiceBORepository\"):PaymentServiceBOByPaymentServiceConfigurationID(\"PAY-OP4-CAPTURE\")",
                        "pipelet com.cyrinor.component.basket.pipelet.GetBasketBORepositoryFromAppContext",
                        "eval UserBO ApplicationBO:Repository(\"UserBORepository\"):createUserBO(\"rex.op4\")",
                        "eval BasketBO BasketBORepository:createBasketBO(UserBO)",
                        "eval BasketPO BasketBO:Extension(com.cyrinor.beehive.core.capi.domain.PersistentObjectBOExtension.class):PersistentObject",
                        "create Total money USD 25.00", "call BasketPO:setGrandTotalGrossPricePC(Total)",
                        "create InfoFactory instance com.cyrinor.beehive.bts.internal.payment.PaymentInstrumentInfoPOFactory",
                        "eval Info InfoFactory:create(Org)",
                        "create TransactionFactory instance com.cyrinor.beehive.bts.internal.payment.PaymentTransactionPOFactory",
                        "eval TransactionPO TransactionFactory:create(Org, Info)",
                        "new Test com.cyrinor.component.payment.TestPayment Service BasketBO TransactionPO", "eval Payment Test:PaymentBO",
                        "eval Authorize Service:Extension(com.cyrinor.component.payment.capi.PaymentServiceBOAuthorizeExtension.class)",
                        "eval Authorized Authorize:authorize(Payment)", "call Test:Transaction:put(\"MaxReduceByAmount\", Total)")), null);
        TestPayment payment = dict.get("Test");
        AppContextUtil.setCurrentAppContext(Server.getAppContext(Server.getApplication()));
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
}
