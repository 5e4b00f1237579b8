/*
 * Boots Server once and runs six example pipelines in a fixed order, keeping each run's dictionary
 * and, for the decisions and operations runs, the text they print. Most tests turn dictionary
 * values into strings and compare them, or search the printed text for "name  -> outcome" lines.
 * Others run short step lists through run and call the service adapters, the validator and the
 * provider class directly, checking exceptions and boolean results.
 */
package com.cyrinor.component.payment;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.component.payment.capi.AbstractPaymentService;
import com.cyrinor.component.payment.capi.PaymentBO;
import com.cyrinor.component.payment.capi.PaymentInstrumentBO;
import com.cyrinor.standin.Pipeline;
import com.cyrinor.standin.Server;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Path;
import java.util.Collection;
import java.util.List;
import java.util.TreeSet;
import java.util.stream.Collectors;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** The jobs of 041_payment as the start runs them (examples/PaymentServices, ...), then the rules they rest on. */
class PaymentJobsTest
{
    /**
     * There is one dictionary per example pipeline, each filled once in boot and only read by the
     * tests.
     */
    private static PipelineDictionary services;
    private static PipelineDictionary cleanup;
    private static PipelineDictionary parameters;
    private static PipelineDictionary decisions;
    /**
     * This holds everything the decisions run printed, searched by substring so that the order and
     * surroundings of its lines are not checked.
     */
    private static String decisionsPrinted;
    private static PipelineDictionary operations;
    private static String operationsPrinted;
    private static PipelineDictionary defaults;

    @BeforeAll
    static void boot() throws Exception
    {
        Server.boot(System.out);
        services = Server.run(Pipeline.read(Path.of("examples/PaymentServices.pipeline")), null);
        cleanup = Server.run(Pipeline.read(Path.of("examples/PaymentConfigurationCleanup.pipeline")), null);
        parameters = Server.run(Pipeline.read(Path.of("examples/PaymentParameters.pipeline")), null);
        // Each captured run gets a fresh buffer, so operationsPrinted holds nothing from the
        // decisions run, and each text is read only after its run has returned.
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        decisions = Server.run(Pipeline.read(Path.of("examples/PaymentDecisions.pipeline")), new PrintStream(printed, true));
        decisionsPrinted = printed.toString();
        printed = new ByteArrayOutputStream();
        operations = Server.run(Pipeline.read(Path.of("examples/PaymentOperations.pipeline")), new PrintStream(printed, true));
        operationsPrinted = printed.toString();
        defaults = Server.run(Pipeline.read(Path.of("examples/PaymentInstrumentDefault.pipeline")), null);
    }

    /**
     * Runs the steps, one per string, as a pipeline named test, without capturing what it prints.
     */
    private static PipelineDictionary run(String... steps) throws Exception
    {
        return Server.run(new Pipeline("test", List.of(steps)), null);
    }

    /**
     * The cast to Object selects String.valueOf(Object); with the generic result of get alone, the
     * more specific char[] overload would be chosen and fail at run time. A missing key gives the
     * text "null".
     */
    private static String text(PipelineDictionary dict, String key)
    {
        return String.valueOf((Object)dict.get(key));
    }

    @Test
    void offersTheProvidersOfTheServiceFrameworkAsPaymentServices()
    {
        assertEquals("STANDIN_INVOICE", text(services, "ServiceID"));
        assertEquals("true", text(services, "Managed"));
        assertEquals("false", text(services, "RedirectPossible"));
        assertEquals("cyrinor.payment.STANDIN_INVOICE.timeout", text(services, "PropertyKey"));
        assertEquals("PaymentStdInformation[]", text(services, "ParameterDefinitions"));
        assertEquals("PaymentServiceConfiguration(PAY-J1-INVOICE)", text(services, "ServiceConfigured"));
        assertEquals("true", text(services, "Active"));
        assertEquals("false", text(services, "RedirectActive"), "the service configuration is not active");
        assertEquals("NotApplicable", text(services, "FallbackApplicability"));
    }

    @Test
    void givesAPaymentConfigurationsCurrenciesApplicationsAndCosts()
    {
        assertEquals("true", text(services, "SupportsEUR"));
        assertEquals("false", text(services, "SupportsUSD"));
        assertEquals("[example]", text(services, "ConfigurationApplications"));
        assertEquals("EUR 2.50", text(services, "CostOfPayment"));
        assertEquals("EUR 1000", text(services, "CostMaxOrderAmount"));
        assertEquals("FullTax", text(services, "CostTaxClass"));
        assertEquals("true", text(services, "ConfigurationPiiSaveAllowed"));
    }

    @Test
    void removesThePaymentConfigurationsOfADeletedServiceConfiguration()
    {
        assertNull(cleanup.get("RetiredAfter"));
        assertNull(cleanup.get("CardAfter"));
        assertNull(cleanup.get("CardServiceAfter"), "with its payment service configuration");
        assertNull(cleanup.get("DebitAfter"));
        assertEquals("PaymentConfiguration(PAY-J8-INVOICE, service STANDIN_INVOICE, currencies [])", text(cleanup, "InvoiceAfter"),
                        "the payment configurations of other service configurations stay");
    }

    /**
     * Reduces each violation's text to its constraint's simple name: the regex consumes everything
     * up to the last ".Name.message}" and keeps Name, so
     * {com.cyrinor.component.payment.internal.validation.LuhnChecksum.message} becomes
     * LuhnChecksum. The TreeSet sorts the names and drops repeats, so the result does not depend
     * on the order or number of violations, and a missing key fails with a NullPointerException at
     * stream().
     */
    private static String violations(PipelineDictionary dict, String key)
    {
        Collection<?> violations = dict.get(key);
        return violations.stream().map(v -> v.toString().replaceAll(".*\\.(\\w+)\\.message}", "$1"))
                        .collect(Collectors.toCollection(TreeSet::new)).toString();
    }

    @Test
    void checksCardDataByTheConstraintsOfItsParameters()
    {
        assertEquals("[]", violations(parameters, "ValidViolations"), "spaces and dashes in a card number are ignored");
        // Each of the three constraints fails at least once, and any repeats are folded together
        // by the TreeSet.
        assertEquals("[CreditCardExpiryDateConstraint, LengthRangeConstraint, LuhnChecksum]", violations(parameters, "InvalidViolations"));
        // Keeps only the first word inside "Result(", for example Failure from "Result(Failure,
        // ...)".
        assertEquals("Failure", text(parameters, "Result").replaceAll("Result\\((\\w+),.*", "$1"));
        assertEquals(true, text(parameters, "Result").contains("PaymentParametersIncompatible"),
                        "the fallback payment service takes no card parameters");
    }

    @Test
    void makesTheInstrumentGivenByIDTheDefaultOfAUserAndOfABasket()
    {
        assertEquals("true", text(defaults, "FirstWasDefault"));
        assertEquals("false", text(defaults, "FirstDefault"), "the other instruments are cleared");
        assertEquals("true", text(defaults, "SecondDefault"));
        assertEquals(text(defaults, "SecondID"), text(defaults, "UserDefaultID"));
        assertEquals("false", text(defaults, "BasketFirstDefault"));
        assertEquals("true", text(defaults, "BasketSecondDefault"));
    }

    @Test
    void decidesOnTheFallbackServiceAndKeepsItsCurrency()
    {
        // A printed line is a name, two spaces, "-> " and the outcome, and the search must match
        // that spacing exactly.
        assertEquals(true, decisionsPrinted.contains("IsOpenTender  -> yes"));
        assertEquals(true, decisionsPrinted.contains("IsCapturingAuthorization  -> no"));
        assertEquals(true, decisionsPrinted.contains("IsPaymentServiceApplicable  -> notApplicable"));
        assertEquals("EUR 49.90", text(decisions, "TransactionAmount"));
    }

    @Test
    void readsACallbackFromTheRequestAndRefusesAnAmbiguousNotification()
    {
        // The map's text shows the three query parameters as read, with Card keeping its
        // comma-separated value as one string.
        assertEquals("{RedirectResultStatus=success, Token=T-41, Card=visa,amex}", text(decisions, "QueryParameters"));
        // The BasketBO put into the dictionary must be the basket whose ID the callback named.
        assertEquals(decisions.get("BasketID"), ((com.cyrinor.component.basket.capi.BasketBO)decisions.get("BasketBO")).getID());
        assertEquals(true, decisionsPrinted.contains("NotificationStartNode  -> Error"));
        assertEquals(true, text(decisions, "ErrorMessage").startsWith("Both a basket ID and an order ID"));
    }

    @Test
    void aCallbackNeedsAKnownStatusAndBasket() throws Exception
    {
        // The unknown status "maybe" ends the pipelet with an error, so the step after it never
        // runs, and a null Reached proves that.
        PipelineDictionary unknownStatus = run("create Request request", "call Request:ServletRequest:setQueryString(\"RedirectResultStatus=maybe\")",
                        "pipelet com.cyrinor.component.payment.pipelet.GetCallbackBeforeCheckoutResult", "set Reached yes");
        assertEquals("No valid result state passed with request parameters of callback request.", text(unknownStatus, "ErrorMessage"));
        assertNull(unknownStatus.get("Reached"));
        // Here the status is valid but set in the dictionary rather than the query string, and the
        // basket ID matches no basket; with no query string, QueryParameters is an empty map.
        PipelineDictionary unknownBasket = run("create Request request", "set RedirectResultStatus cancel", "set BasketID NO-SUCH-BASKET",
                        "pipelet com.cyrinor.component.payment.pipelet.GetCallbackBeforeCheckoutResult");
        assertEquals("No basket found for the ID passed with request parameters of the callback request.", text(unknownBasket, "ErrorMessage"));
        assertEquals("{}", text(unknownBasket, "QueryParameters"));
    }

    @Test
    void aServiceTellsTheSameInstrumentByItsCustomAttributesAndRefusesABasketWithoutTotal() throws Exception
    {
        // A and B carry the same IBAN custom attribute and C a different one, and the basket's
        // grand total is EUR 0.
        PipelineDictionary dict = run("create Provider instance com.cyrinor.component.payment.internal.ManagedPaymentServiceProviderImpl",
                        "eval Adapter Provider:PaymentServiceByID(\"STANDIN_INVOICE\"):Delegate", "create Domain domain ExampleSite",
                        "create Factory instance com.cyrinor.beehive.bts.internal.payment.PaymentInstrumentInfoPOFactory",
                        "eval A Factory:create(Domain)", "eval B Factory:create(Domain)", "eval C Factory:create(Domain)",
                        "call A:putString(\"IBAN\", \"DE02120300000000202051\")", "call B:putString(\"IBAN\", \"DE02120300000000202051\")",
                        "call C:putString(\"IBAN\", \"DE02500105170137075030\")", "create Basket basket EUR", "create Total money EUR 0",
                        "call Basket:setGrandTotalGrossPricePC(Total)");
        AbstractPaymentService adapter = dict.get("Adapter");
        // Sameness follows the attributes, not identity, because A and B are distinct objects;
        // null compares as different rather than throwing.
        assertEquals(true, adapter.isSamePaymentInstrument(dict.get("A"), dict.get("B")));
        assertEquals(false, adapter.isSamePaymentInstrument(dict.get("A"), dict.get("C")));
        assertEquals(false, adapter.isSamePaymentInstrument(dict.get("A"), null));
        // verifyBasketValidForPayment reports through this map as well as through its result.
        java.util.Map<String, String> messages = new java.util.HashMap<>();
        assertEquals(false, adapter.verifyBasketValidForPayment(dict.get("Basket"), messages), "a basket of no amount");
        assertEquals("NotDisplay", messages.get("ERROR_ASSIGNABLE"));
    }

    @Test
    void aPaymentServiceIsConfiguredOnceAndOnlyForItsOwnTransactions() throws Exception
    {
        // PaymentServiceByID with only an ID yields an unconfigured adapter, and an unknown ID
        // yields null rather than an error.
        PipelineDictionary dict = run("create Provider instance com.cyrinor.component.payment.internal.ManagedPaymentServiceProviderImpl",
                        "eval Adapter Provider:PaymentServiceByID(\"STANDIN_INVOICE\"):Delegate",
                        "eval Unknown Provider:PaymentServiceByID(\"NO_SUCH_SERVICE\")");
        AbstractPaymentService adapter = dict.get("Adapter");
        assertThrows(IllegalStateException.class, adapter::getPaymentServiceConfiguration, "not configured yet");
        assertNull(dict.get("Unknown"));
        // With a domain and a configuration ID the adapter comes already configured, so a second
        // setPaymentServiceConfiguration throws: a configuration is set at most once.
        PipelineDictionary configured = run("create Provider instance com.cyrinor.component.payment.internal.ManagedPaymentServiceProviderImpl",
                        "create Domain domain ExampleSite",
                        "create Factory instance com.cyrinor.beehive.bts.internal.payment.PaymentServiceConfigurationPOFactory",
                        "eval Configuration Factory:create(Domain, \"PAY-T-ONCE\")",
                        "eval Adapter Provider:PaymentServiceByID(\"STANDIN_INVOICE\", Domain, \"PAY-T-ONCE\"):Delegate");
        AbstractPaymentService once = configured.get("Adapter");
        assertThrows(IllegalStateException.class, () -> once.setPaymentServiceConfiguration(configured.get("Configuration")));
        assertThrows(IllegalArgumentException.class,
                        () -> new com.cyrinor.standin.PaymentProvider(null, Runnable.class), "a foreign service interface");
    }

    @Test
    void makeABasketsPaymentThatCoversItsTotal()
    {
        assertEquals("USD 50.00", text(operations, "Uncovered"), "no payment yet: the basket's total is not covered");
        // The payment is tied to the service configuration PAY-OP3-CARD and to the run's
        // instrument, which is compared by ID.
        assertEquals("PAY-OP3-CARD", ((PaymentBO)operations.get("PaymentBO")).getPaymentServiceBO().getPaymentServiceConfigurationID());
        assertEquals(((PaymentInstrumentBO)operations.get("PaymentInstrumentBO")).getID(),
                        ((PaymentBO)operations.get("PaymentBO")).getPaymentInstrumentBO().getID());
        assertEquals(true, operationsPrinted.contains("IsBasketAmountCovered  -> yes"));
    }

    @Test
    void authorizesAndCancelsABasketsPayment()
    {
        // Authorization ends Pending, with status AUTHORIZED, the pending flag still true and a
        // history entry of Pending; cancelling then voids the authorization.
        assertEquals(true, operationsPrinted.contains("AuthorizePayment  -> Pending"));
        assertEquals("AUTHORIZED", text(operations, "AuthorizedStatus"));
        assertEquals("true", text(operations, "AuthorizedPending"));
        assertEquals("Pending", ((java.util.Map<?, ?>)operations.get("AuthorizeHistory")).get("Status"));
        assertEquals(true, operationsPrinted.contains("CancelPayment  -> Success"));
        assertEquals("VOIDEDAUTHORIZATION", text(operations, "CancelledStatus"));
        assertEquals(true, operationsPrinted.contains("CapturePayment  -> Error"), "the stand-in provider captures nothing");
    }

    @Test
    void aCompositeExpiryDateNotOfTheFormMonthSlashYearIsInvalid()
    {
        // The text has a one-digit month and a four-digit year, not the MM/yy form the constraint
        // describes, and null is passed for the validator context.
        assertEquals(false, new com.cyrinor.component.payment.internal.validation.CreditCardCompositeExpiryDateConstraintValidator()
                        .isValid("7/2029", null));
    }
}
