package com.cyrinor.component.payment;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.standin.Pipeline;
import com.cyrinor.standin.Server;

import java.nio.file.Path;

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
}
