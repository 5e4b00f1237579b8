package com.cyrinor.component.payment;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.component.payment.capi.PaymentBO;
import com.cyrinor.standin.Pipeline;
import com.cyrinor.standin.Server;

import java.nio.file.Path;

import org.junit.jupiter.api.Test;

/** 041_payment J6's notification of a pending authorization, as the start runs it (examples/PaymentNotification). */
class PaymentNotificationJobsTest
{
    @Test
    void j6TheProvidersNotificationAuthorizesThePendingPayment() throws Exception
    {
        Server.boot(System.out);
        PipelineDictionary dict = Server.run(Pipeline.read(Path.of("examples/PaymentNotification.pipeline")), null);
        assertEquals(true, (Boolean)dict.get("PendingBeforeNotification"));
        assertEquals((String)dict.get("PaymentID"), ((PaymentBO)dict.get("PaymentBO")).getID());
        assertEquals("AUTHORIZED", dict.get("NotifiedStatus"));
        assertEquals(false, (Boolean)dict.get("NotifiedPending"));
        assertEquals("USD 50.00", String.valueOf((Object)dict.get("NotifiedAmount")));
        assertEquals("Success", String.valueOf(((java.util.Map<?, ?>)dict.get("NotificationHistory")).get("Status")));
    }
}
