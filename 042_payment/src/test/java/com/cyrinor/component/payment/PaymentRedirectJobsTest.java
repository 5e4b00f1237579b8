/*
 * Runs the redirect-after-checkout example pipeline once for the whole class. From its dictionary
 * the tests check that the order chain stops for the buyer's redirect and that the later callback
 * authorizes the payment. They also check that approval filters the redirecting payment service
 * out of the service lists.
 */
package com.cyrinor.component.payment;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.component.payment.internal.FallbackPaymentServiceBOImpl;
import com.cyrinor.standin.Pipeline;
import com.cyrinor.standin.Server;

import java.nio.file.Path;
import java.util.Collection;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** A redirecting payment service's jobs as the start runs them (examples/PaymentRedirectAfterCheckout). */
class PaymentRedirectJobsTest
{
    private static PipelineDictionary redirect;

    @BeforeAll
    static void boot() throws Exception
    {
        Server.boot(System.out);
        // This single run, kept in a static field by the BeforeAll method, is what both tests
        // read, so neither test may change it.
        redirect = Server.run(Pipeline.read(Path.of("examples/PaymentRedirectAfterCheckout.pipeline")), null);
    }

    private static String text(String key)
    {
        // The Object cast keeps the generic get from selecting String.valueOf(char[]). A missing
        // key reads as "null" and fails the comparison instead of throwing.
        return String.valueOf((Object)redirect.get(key));
    }

    @Test
    void theChainStopsForTheRedirectAndTheCallbackAuthorizesThePayment()
    {
        assertEquals("STOPPED", text("ResultType"));
        assertTrue(text("ChainRedirectURI").startsWith("https://localhost:8443/standin-payment/pay?TransactionID=STANDIN-"));
        assertEquals("true", text("PendingAfterOrder"));
        // %3D is the URL encoding of "=", so an encoded OrderID parameter shows that the redirect
        // URL carries the order's callback URLs inside it.
        assertTrue(text("RedirectURL").contains("OrderID%3D"), "041 J5: the callback URLs of the order");
        assertEquals("AUTHORIZED", text("CallbackStatus"));
        assertEquals("false", text("CallbackPending"));
        assertEquals("USD 36.00", text("Authorized"));
        assertTrue(text("CallbackHistory").contains("RedirectStatus=SUCCESS"));
    }

    @Test
    void approvalDropsTheRedirectingService()
    {
        for (String key : new String[] { "WithoutRedirect", "FilteredPaymentServiceBOs" })
        {
            Collection<?> services = redirect.get(key);
            // After the redirecting service is dropped, each list holds exactly one service, the
            // FallbackPaymentServiceBOImpl.
            assertEquals(1, services.size(), key);
            assertTrue(services.iterator().next() instanceof FallbackPaymentServiceBOImpl, key);
        }
    }
}
