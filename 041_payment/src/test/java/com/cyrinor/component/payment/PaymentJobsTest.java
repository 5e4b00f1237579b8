package com.cyrinor.component.payment;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.component.payment.capi.AbstractPaymentService;
import com.cyrinor.standin.Pipeline;
import com.cyrinor.standin.Server;

import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** The jobs of 041_payment as the start runs them (examples/PaymentServices, ...), then the rules they rest on. */
class PaymentJobsTest
{
    private static PipelineDictionary services;
    private static PipelineDictionary cleanup;

    @BeforeAll
    static void boot() throws Exception
    {
        Server.boot(System.out);
        services = Server.run(Pipeline.read(Path.of("examples/PaymentServices.pipeline")), null);
        cleanup = Server.run(Pipeline.read(Path.of("examples/PaymentConfigurationCleanup.pipeline")), null);
    }

    private static PipelineDictionary run(String... steps) throws Exception
    {
        return Server.run(new Pipeline("test", List.of(steps)), null);
    }

    private static String text(PipelineDictionary dict, String key)
    {
        return String.valueOf((Object)dict.get(key));
    }

    @Test
    void j1OffersTheProvidersOfTheServiceFrameworkAsPaymentServices()
    {
        assertEquals("STANDIN_INVOICE", text(services, "ServiceID"));
        assertEquals("true", text(services, "Managed"));
        assertEquals("false", text(services, "RedirectPossible"));
        assertEquals("cyrinor.payment.STANDIN_INVOICE.timeout", text(services, "PropertyKey"));
        assertEquals("PaymentStdInformation[]", text(services, "ParameterDefinitions"));
        assertEquals("PaymentServiceConfiguration(PAY-J1-INVOICE)", text(services, "ServiceConfigured"));
        assertEquals("PaymentServiceConfiguration(PAY-J1-INVOICE)", text(services, "ConfigurationServiceConfigured"));
        assertEquals("true", text(services, "Active"));
        assertEquals("false", text(services, "RedirectActive"), "the service configuration is not active");
        assertEquals("NotApplicable", text(services, "FallbackApplicability"));
    }

    @Test
    void j8RemovesThePaymentConfigurationsOfADeletedServiceConfiguration()
    {
        assertNull(cleanup.get("RetiredAfter"));
        assertNull(cleanup.get("CardAfter"));
        assertNull(cleanup.get("CardServiceAfter"), "with its payment service configuration");
        assertNull(cleanup.get("DebitAfter"));
        assertEquals("PaymentConfiguration(PAY-J8-INVOICE, service STANDIN_INVOICE, currencies [])", text(cleanup, "InvoiceAfter"),
                        "the payment configurations of other service configurations stay");
    }

    @Test
    void aPaymentServiceIsConfiguredOnceAndOnlyForItsOwnTransactions() throws Exception
    {
        PipelineDictionary dict = run("create Provider instance com.cyrinor.beehive.bts.capi.payment.ManagedPaymentServiceProvider",
                        "eval Adapter Provider:PaymentServiceByID(\"STANDIN_INVOICE\"):Delegate",
                        "eval Unknown Provider:PaymentServiceByID(\"NO_SUCH_SERVICE\")");
        AbstractPaymentService adapter = dict.get("Adapter");
        assertThrows(IllegalStateException.class, adapter::getPaymentServiceConfiguration, "not configured yet");
        assertNull(dict.get("Unknown"));
        PipelineDictionary configured = run("create Provider instance com.cyrinor.beehive.bts.capi.payment.ManagedPaymentServiceProvider",
                        "create Domain domain ExampleSite",
                        "create Factory instance com.cyrinor.beehive.bts.internal.payment.PaymentServiceConfigurationPOFactory",
                        "eval Configuration Factory:create(Domain, \"PAY-T-ONCE\")",
                        "eval Adapter Provider:PaymentServiceByID(\"STANDIN_INVOICE\", Domain, \"PAY-T-ONCE\"):Delegate");
        AbstractPaymentService once = configured.get("Adapter");
        assertThrows(IllegalStateException.class, () -> once.setPaymentServiceConfiguration(configured.get("Configuration")));
        assertThrows(IllegalArgumentException.class,
                        () -> new com.cyrinor.standin.PaymentProvider(null, Runnable.class), "a foreign service interface");
    }
}
