/*
 * Boots the server, runs the BasketFallbackPayment example pipeline once, and checks the
 * dictionary it leaves: the fallback payment that was set, the payment service that replaced the
 * basket's, a single payment on the basket, and the order error that kept the order from
 * completing.
 */
package com.cyrinor.component.basket;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.standin.Pipeline;
import com.cyrinor.standin.Server;

import java.nio.file.Path;

import org.junit.jupiter.api.Test;

/** 012_basket J3's fallback payment of recurring orders as the start runs it (examples/BasketFallbackPayment). */
class BasketFallbackPaymentJobsTest
{
    @Test
    void setsTheChannelsFallbackPaymentWhenTheOrderDoesNotComplete() throws Exception
    {
        Server.boot(System.out);
        PipelineDictionary dict = Server.run(Pipeline.read(Path.of("examples/BasketFallbackPayment.pipeline")), null);
        // The cast to Object selects String.valueOf(Object), so a missing key reads as the text
        // null and fails the assertion instead of throwing.
        assertEquals("STANDIN_INVOICE", String.valueOf((Object)dict.get("PaymentFallback")));
        assertEquals("PAY-OP4-INVOICE", String.valueOf((Object)dict.get("BasketPaymentService")), "the card payment replaced");
        // Both sides are compared as objects, so the count must be stored as an Integer; a stored
        // Long 1 would not be equal to the boxed 1.
        assertEquals(1, (Object)dict.get("BasketPaymentCount"));
        assertEquals("order.creation.error.BasketAlreadyOnHold", String.valueOf((Object)dict.get("OrderError")));
    }
}
