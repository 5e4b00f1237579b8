package com.cyrinor.component.payment;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.standin.Pipeline;
import com.cyrinor.standin.Server;

import java.nio.file.Path;

import org.junit.jupiter.api.Test;

/** The redirect before checkout as the start runs it (examples/PaymentRedirectBeforeCheckout). */
class PaymentRedirectBeforeCheckoutJobsTest
{
    @Test
    void j3J5TheBuyersReturnLetsTheChainMakeTheOrder() throws Exception
    {
        Server.boot(System.out);
        PipelineDictionary run = Server.run(Pipeline.read(Path.of("examples/PaymentRedirectBeforeCheckout.pipeline")), null);
        assertTrue(String.valueOf((Object)run.get("RedirectURL")).startsWith("https://localhost:8443/standin-payment/pay?TransactionID=STANDIN-"));
        assertEquals("Success", run.get("CallbackState"));
        assertTrue(String.valueOf((Object)run.get("CallbackHistory")).contains("RedirectStatus=SUCCESS"));
        assertEquals("COMPLETED", String.valueOf((Object)run.get("ResultType")));
        assertEquals("NEW", run.get("OrderStatus"));
    }
}
