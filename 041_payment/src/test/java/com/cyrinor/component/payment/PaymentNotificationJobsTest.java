/*
 * Boots Server, runs the payment notification pipeline once and checks keys of its dictionary. It
 * covers a pending payment authorized by the provider's notification, and three orders (held back,
 * completed and declined) after the payment synchronization sub-chain.
 */
package com.cyrinor.component.payment;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.cyrinor.api.service.common.v1.Result;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.component.payment.capi.PaymentBO;
import com.cyrinor.standin.Pipeline;
import com.cyrinor.standin.Server;

import java.nio.file.Path;
import java.util.Collection;
import java.util.List;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** 041_payment J6's notification of a pending authorization, as the start runs it (examples/PaymentNotification). */
class PaymentNotificationJobsTest
{
    private static PipelineDictionary dict;

    @BeforeAll
    static void boot() throws Exception
    {
        Server.boot(System.out);
        dict = Server.run(Pipeline.read(Path.of("examples/PaymentNotification.pipeline")), null);
    }

    @Test
    void theProvidersNotificationAuthorizesThePendingPayment()
    {
        // The payment must be pending before the notification, so the later AUTHORIZED status
        // comes from the notification itself.
        assertEquals(true, (Boolean)dict.get("PendingBeforeNotification"));
        assertEquals((String)dict.get("PaymentID"), ((PaymentBO)dict.get("PaymentBO")).getID());
        assertEquals("AUTHORIZED", dict.get("NotifiedStatus"));
        assertEquals(false, (Boolean)dict.get("NotifiedPending"));
        // The Object cast selects String.valueOf(Object) over the char[] overload that the generic
        // get would otherwise match.
        assertEquals("USD 50.00", String.valueOf((Object)dict.get("NotifiedAmount")));
        assertEquals("Success", String.valueOf(((java.util.Map<?, ?>)dict.get("NotificationHistory")).get("Status")));
    }

    @Test
    void theNotificationRunsThePaymentSynchronizationSubChainOfTheOrderHeldBack()
    {
        // Each order's fields go into one list, so a failure shows all of them at once; the held
        // order stops while waiting for pending payments and stays PENDING.
        assertEquals(List.of("STOPPED", "WaitingForPendingPayments", "PENDING"),
                        List.of(String.valueOf((Object)dict.get("HeldResultType")), dict.get("HeldStop"), dict.get("HeldOrderStatus")));
        assertEquals(List.of("COMPLETED", "NEW", "AUTHORIZED", "2"), List.of(String.valueOf((Object)dict.get("CompletedResultType")),
                        dict.get("CompletedOrderStatus"), dict.get("CompletedPaymentStatus"), String.valueOf((Object)dict.get("CompletedBasketStatus"))));
        assertEquals((Object)dict.get("OrderDate"), dict.get("LastOrderDate"));
        // For the declined order the authorization is voided, the result is rolled back with
        // FailedPayments, and the order is cancelled and not on hold.
        assertEquals(List.of("VOIDEDAUTHORIZATION", "ROLLED_BACK", "[FailedPayments]", "PAYMENTCANCELLED", "false"),
                        List.of(dict.get("DeclinedPaymentStatus"), String.valueOf((Object)dict.get("DeclinedResultType")),
                                        String.valueOf((Object)dict.get("DeclinedFailures")), dict.get("DeclinedOrderStatus"),
                                        String.valueOf((Object)dict.get("DeclinedOnHold"))));
        // There must be exactly one reversal result, and it must be Success.
        assertEquals(List.of("Success"), ((Collection<?>)dict.get("DeclinedReversals")).stream().map(r -> ((Result<?>)r).getState()).toList());
    }
}
