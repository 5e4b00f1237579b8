/*
 * Runs the reverse-authorization example, in which the second of two payments is declined. It
 * checks that order creation rolls back with AuthorizationFailed. It also checks that the first,
 * already authorized payment ends with a voided authorization and that the order ends as
 * PAYMENTCANCELLED.
 */
package com.cyrinor.component.payment;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.cyrinor.beehive.core.capi.app.AppContextUtil;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.component.order.capi.OrderBO;
import com.cyrinor.component.order.capi.handlerchain.OrderCreationResult;
import com.cyrinor.component.orderprocess.capi.order.OrderBOPaymentExtension;
import com.cyrinor.component.payment.capi.PaymentBO;
import com.cyrinor.standin.Pipeline;
import com.cyrinor.standin.Server;

import java.nio.file.Path;
import java.util.Iterator;

import org.junit.jupiter.api.Test;

/** 042_payment J5's authorization of two payments, the second declined, and the reversal of the first, as the start
    runs it (examples/PaymentReverseAuthorization). */
class PaymentReverseAuthorizationJobsTest
{
    @Test
    void aDeclinedAuthorizationRollsTheChainBackAndCancelsTheAuthorizedPayment() throws Exception
    {
        Server.boot(System.out);
        PipelineDictionary dict = Server.run(Pipeline.read(Path.of("examples/PaymentReverseAuthorization.pipeline")), null);
        OrderCreationResult result = dict.get("OrderCreationResult");
        assertEquals("ROLLED_BACK", String.valueOf(result.getResultType()));
        assertTrue(result.getFailures().contains("AuthorizationFailed"));
        // The order and its payments are read here, outside Server.run, so the context of the
        // booted application is made current first.
        AppContextUtil.setCurrentAppContext(Server.getAppContext(Server.getApplication()));
        OrderBO order = result.getOrder();
        Iterator<PaymentBO> payments = order.getExtension(OrderBOPaymentExtension.class).getPaymentBOs().iterator();
        // This relies on the order in which the payments iterate: the first is the USD 30.00 card
        // payment whose authorization is voided, and the second is the declined USD 120.00
        // payment.
        PaymentBO card = payments.next();
        assertEquals("USD 30.00", String.valueOf(card.getPaymentTotalAmount()));
        assertEquals("USD 120.00", String.valueOf(payments.next().getPaymentTotalAmount()));
        // VOIDEDAUTHORIZATION on the card shows that the earlier authorization was reversed after
        // the second payment was declined.
        assertEquals("VOIDEDAUTHORIZATION", card.getPaymentTransactionBO().getStatus());
        assertEquals("PAYMENTCANCELLED", order.getStatus());
    }
}
