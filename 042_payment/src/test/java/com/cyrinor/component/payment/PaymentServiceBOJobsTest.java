/*
 * Checks payment service business objects end to end. The BeforeAll method boots the Server and
 * runs four example pipelines once, keeping their dictionaries in static fields for the first four
 * tests. The later tests build their own step lists and run them through the run helper. The
 * configuration helper builds a payment configuration from nothing, so that the user group,
 * currency and application rules can be tested one at a time. TestPayment supplies the authorized
 * basket payment. Values are read back as strings through text and compared with the toString
 * forms of results, money and transactions.
 */
package com.cyrinor.component.payment;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.standin.Pipeline;
import com.cyrinor.standin.Server;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** The jobs of 042_payment as the start runs them (examples/PaymentServiceBOs, ...), then the rules they rest on. */
class PaymentServiceBOJobsTest
{
    /**
     * These dictionaries are filled once by boot and shared by the tests below, so no test may
     * change them.
     */
    private static PipelineDictionary services;
    private static PipelineDictionary capabilities;
    /**
     * Holds everything the capabilities pipeline printed, captured rather than sent to System.out.
     */
    private static String capabilitiesPrinted;
    private static PipelineDictionary orderCreation;
    private static PipelineDictionary orderChain;

    @BeforeAll
    static void boot() throws Exception
    {
        Server.boot(System.out);
        services = Server.run(Pipeline.read(Path.of("examples/PaymentServiceBOs.pipeline")), null);
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        // The stream is created with autoflush on. The buffer is read only after run returns, and
        // toString decodes it with the platform default charset.
        capabilities = Server.run(Pipeline.read(Path.of("examples/PaymentServiceCapabilities.pipeline")), new PrintStream(printed, true));
        capabilitiesPrinted = printed.toString();
        orderCreation = Server.run(Pipeline.read(Path.of("examples/PaymentOrderCreation.pipeline")), null);
        orderChain = Server.run(Pipeline.read(Path.of("examples/OrderPaymentChain.pipeline")), null);
    }

    /**
     * Runs the given steps in order as a pipeline named test, with no output stream.
     */
    private static PipelineDictionary run(String... steps) throws Exception
    {
        return Server.run(new Pipeline("test", List.of(steps)), null);
    }

    private static String text(PipelineDictionary dict, String key)
    {
        // The Object cast keeps the generic get from selecting String.valueOf(char[]); a missing
        // key reads as "null".
        return String.valueOf((Object)dict.get(key));
    }

    /** The steps that make a payment configuration of the ID in ExampleOrg for the stand-in's card service under the
        payment service API, of a user group and currencies, assigned to the application if asked. */
    private static List<String> configuration(String id, String group, String currencies, boolean assigned)
    {
        // Steps run in list order, so later steps use names that earlier ones bound, such as Org,
        // Configuration and Group. For example, configuration("PAY-42-T-RULES", "PAY42_T_RULES",
        // "EUR", true) makes configuration PAY-42-T-RULES for service STANDIN_API_CARD with the
        // user group PAY42_T_RULES and the single currency EUR. The PaymentServiceBO is looked up
        // by the configuration's UUID only after all of these values are set.
        List<String> steps = new ArrayList<>(List.of("pipelet com.cyrinor.component.application.pipelet.GetApplicationBO",
                        "create Org domain ExampleOrg", "create App application",
                        "create ServiceConfigurationFactory instance com.cyrinor.beehive.bts.internal.payment.PaymentServiceConfigurationPOFactory",
                        "create ConfigurationFactory instance com.cyrinor.beehive.bts.internal.payment.PaymentConfigurationPOFactory",
                        "eval Configuration ConfigurationFactory:create(Org, \"" + id + "\", \"STANDIN_API_CARD\")",
                        "eval ServiceConfiguration ServiceConfigurationFactory:create(Org, \"" + id + "\")",
                        "call Configuration:setServiceConfiguration(ServiceConfiguration)",
                        "call Configuration:setManagedServiceConfigUUID(\"StandinPaymentApi\")",
                        "create UserGroupMgr instance com.cyrinor.beehive.core.capi.user.UserGroupMgr",
                        "eval Group UserGroupMgr:createUserGroup(\"" + group + "\", Org)", "create GroupIDs iterator " + group,
                        "call Configuration:putMultipleStrings(\"userGroupIDs\", GroupIDs)", "create Currencies iterator " + currencies,
                        "call Configuration:putMultipleStrings(\"currencies\", Currencies)", "eval ConfigurationID Configuration:UUID",
                        "eval Repository ApplicationBO:Repository(\"PaymentServiceBORepository\")",
                        "eval PaymentServiceBO Repository:PaymentServiceBOByID(ConfigurationID)"));
        // The assignment steps are appended after the PaymentServiceBO lookup. With false, the
        // configuration stays unassigned, which is how the ApplicationNotAssigned case is reached.
        if (assigned)
        {
            steps.add("create AssignmentFactory instance com.cyrinor.beehive.bts.internal.payment.PaymentConfigurationApplicationAssignmentPOFactory");
            steps.add("call AssignmentFactory:create(Configuration, App)");
        }
        return steps;
    }

    @Test
    void givesTheApplicablePaymentServicesOfTheRepositorySortedByPosition()
    {
        // The repository also holds other examples' services, so only the PAY-42- IDs are
        // compared; the expected order, INVOICE then CARD then OFFLINE, is the position order.
        assertEquals(List.of("PAY-42-INVOICE", "PAY-42-CARD", "PAY-42-OFFLINE"), services.<List<String>>get("ServiceConfigurationIDs").stream()
                        .filter(id -> id.startsWith("PAY-42-")).toList(), "the example's services among those of other examples");
        assertEquals("PaymentProviderApi(STANDIN_API_CARD)", text(services, "CardService"));
        assertEquals("[CardParameters[creditCardExpiryMonth, creditCardExpiryYear, creditCardNumber, cvc]]",
                        text(services, "CardParameters"));
        assertEquals("USD 1.50", text(services, "CardCost"));
        // Looking the card service up by its service configuration gives the same BO as CardBO.
        assertEquals((Object)services.get("CardBO"), services.get("ByServiceConfiguration"));
        assertEquals(true, text(services, "AllServices").contains("NewPaymentServiceProxy(PaymentProviderApi(STANDIN_API_CARD))"));
        assertEquals("true", text(services, "CardActive"));
        assertEquals("false", text(services, "OfflineActive"));
        // The inactive offline service is NotApplicable with the reason ServiceNotRunnable. The
        // card service is Restricted by MinOrderAmount in the small basket and Applicable in the
        // other basket.
        assertEquals(true, text(services, "OfflineApplicability").startsWith("Result(NotApplicable"));
        assertEquals(true, text(services, "OfflineApplicability").contains("ServiceNotRunnable"));
        assertEquals(true, text(services, "CardInSmallBasket").startsWith("Result(Restricted"));
        assertEquals(true, text(services, "CardInSmallBasket").contains("MinOrderAmount"));
        assertEquals(true, text(services, "CardInBasket").startsWith("Result(Applicable"));
        // OFFLINE is missing from both the applicable and the assignable IDs, in line with its
        // NotApplicable result above.
        assertEquals("[PAY-42-INVOICE, PAY-42-CARD]", text(services, "ApplicableIDs"));
        assertEquals("[PAY-42-INVOICE, PAY-42-CARD]", text(services, "AssignableIDs"));
    }

    @Test
    void offersTheCapabilitiesOfTheServiceAndValidatesItsInstruments()
    {
        // Only the capabilities the service supports are bound in the dictionary; Capture and
        // Refund stay null.
        assertEquals(true, capabilities.get("Authorize") != null && capabilities.get("Cancel") != null);
        assertNull(capabilities.get("Capture"), "a capability the service does not support");
        assertNull(capabilities.get("Refund"));
        assertEquals(true, capabilitiesPrinted.contains("IsOpenTender  -> yes"));
        assertEquals("Success", text(capabilities, "Validated"));
        assertEquals((Object)capabilities.get("PaymentServiceBO"), capabilities.get("InstrumentService"));
        // The account identifier shows only the last four characters of the card number and masks
        // the rest.
        assertEquals("***************1111", text(capabilities, "AccountIdentifier"));
        assertEquals("true", text(capabilities, "Default"));
        // Uniqueness fails here with NotUnique, while otherCardDataIsUnique... gets Success for a
        // different number.
        assertEquals(true, text(capabilities, "Unique").startsWith("Result(Failure"));
        assertEquals(true, text(capabilities, "Unique").contains("NotUnique"));
        assertNull(capabilities.get("Deleted"), "the instrument's payment instrument info is gone");
    }

    @Test
    void copiesTheBasketsPaymentsWithTheirTransactionsAndHistoryToTheOrder()
    {
        assertEquals("STOPPED", text(orderCreation, "ResultType"), "held while the copied payment is pending");
        // Only one of the basket's payments reaches the order.
        assertEquals(1, ((java.util.Collection<?>)orderCreation.get("OrderPayments")).size(), "the payment without origin stays behind");
        assertEquals("PAY-42-O-CARD", text(orderCreation, "OrderPaymentServiceConfiguration"));
        assertEquals("USD 60.00", text(orderCreation, "OrderPaymentAmount"));
        // Mapped must hold the basket payment's UUID as a key.
        assertTrue(((java.util.Map<?, ?>)orderCreation.get("Mapped")).containsKey(text(orderCreation, "PaymentUUID")));
        assertEquals("USD 60.00", text(orderCreation, "OrderTransactionAmount"));
        assertEquals("USD 60.00", text(orderCreation, "OrderTransactionAuthorized"));
        assertEquals("true", text(orderCreation, "OrderTransactionPending"), "custom attributes of the transaction");
        // The transaction's description equals the order's document number, and its payer prints
        // as User(id) with the id taken from PamID.
        assertEquals(text(orderCreation, "DocumentNo"), text(orderCreation, "OrderTransactionDescription"));
        assertEquals("User(" + text(orderCreation, "PamID") + ")", text(orderCreation, "OrderTransactionPayer"));
        assertEquals("Authorize", text(orderCreation, "OrderHistoryEvent"));
        assertEquals("Pending", text(orderCreation, "OrderHistoryStatus"));
    }

    /** J5 with 039_orderprocess's order payments: a pending authorization holds the chain, the order PENDING; an
        order whose payment needs no authorization runs through, NEW. */
    @Test
    void authorizesTheOrdersPaymentsAndSetsTheOrderStatus()
    {
        // The card order stops at WaitingForPendingPayments because its authorization is still
        // pending. The invoice order runs to COMPLETED and keeps its single payment.
        assertEquals("STOPPED", text(orderChain, "CardResultType"));
        assertEquals("WaitingForPendingPayments", text(orderChain, "CardStop"));
        assertEquals("PAY-OP2-CARD", text(orderChain, "CardOrderPaymentService"));
        assertEquals("AUTHORIZED", text(orderChain, "CardTransactionStatus"));
        assertEquals("true", text(orderChain, "CardTransactionPending"));
        assertEquals("PENDING", text(orderChain, "CardOrderStatus"));
        assertEquals("COMPLETED", text(orderChain, "InvoiceResultType"));
        assertEquals("1", text(orderChain, "InvoiceOrderPayments"));
        assertEquals("NEW", text(orderChain, "InvoiceOrderStatus"));
    }

    /** J2 and J4: the provider takes an authorization as a pending request; the status handler marks the transaction
        authorized and pending, the history entry logs the result; a notification finds it not authorized: the
        authorized amount is reset and the transaction voided. */
    @Test
    void anAuthorizationIsAPendingRequestThatTheProviderNeverConfirms() throws Exception
    {
        // authorizedBasketPaymentSteps builds a USD 25.00 basket for the login abe.pay42 and
        // authorizes its payment through PAY-42-V-CARD. The extra steps then print the TestPayment
        // transaction map, read the first history entry of TransactionPO, and send a notification
        // with an empty parameter map.
        PipelineDictionary dict = Server.run(new Pipeline("test", TestPayment.authorizedBasketPaymentSteps("PAY-42-V-CARD", "abe.pay42",
                        "eval AfterAuthorize Test:Transaction:toString",
                        "eval History TransactionPO:createPaymentHistoryIterator:next", "eval Logged History:String(\"Status\")",
                        "eval LoggedID History:String(\"TransactionID\")", "eval LoggedAmount History:Money(\"TransactionAmount\")",
                        "new Parameters java.util.HashMap", "eval Notified Authorize:onAuthorizeNotification(Payment, Parameters)",
                        "eval AfterNotification Test:Transaction:toString")), null);
        // Rebuilds the payment ID the same way TestPayment's getID does, "PAY-" plus the
        // transaction PO's UUID, so that the expected service transaction ID STANDIN-PAY-<uuid> is
        // known.
        String paymentID = "PAY-" + ((com.cyrinor.beehive.bts.internal.payment.PaymentTransactionPO)dict.get("TransactionPO")).getUUID();
        assertEquals(true, text(dict, "Authorized").startsWith("Result(Pending"));
        String afterAuthorize = text(dict, "AfterAuthorize");
        // AfterAuthorize is the HashMap's toString, whose key=value entries come in no set order,
        // so each check looks for a single key=value pair.
        assertEquals(true, afterAuthorize.contains("Status=AUTHORIZED") && afterAuthorize.contains("StatusPending=true"), afterAuthorize);
        assertEquals(true, afterAuthorize.contains("Amount=USD 25.00") && afterAuthorize.contains("ServiceTransactionID=STANDIN-" + paymentID),
                        afterAuthorize);
        assertEquals("Pending", text(dict, "Logged"));
        assertEquals("STANDIN-" + paymentID, text(dict, "LoggedID"));
        assertEquals("USD 25.00", text(dict, "LoggedAmount"));
        // The notification, sent with an empty parameter map, reports NotAuthorized and voids the
        // transaction.
        assertEquals(true, text(dict, "Notified").contains("NotAuthorized"));
        String afterNotification = text(dict, "AfterNotification");
        assertEquals(true, afterNotification.contains("Status=VOIDEDAUTHORIZATION") && afterNotification.contains("StatusPending=false"),
                        afterNotification);
        // "Amount=USD 0" matches whatever decimals the reset money prints after the zero, such as
        // "USD 0.00".
        assertEquals(true, afterNotification.contains("Amount=USD 0"), afterNotification);
    }

    @Test
    void otherCardDataIsUniqueAndAnInstrumentWithoutDataHasNoAccountIdentifier() throws Exception
    {
        // Reads the instrument's account identifier twice: before PropertyEngine sets the Held
        // values on it, giving null, and after, giving the masked number. Other, which holds a
        // different number, is then checked for uniqueness against the list that holds Instrument.
        PipelineDictionary dict = run("pipelet com.cyrinor.component.application.pipelet.GetApplicationBO", "create Org domain ExampleOrg",
                        "eval Service ApplicationBO:Repository(\"PaymentServiceBORepository\"):PaymentServiceBOByPaymentServiceConfigurationID(\"PAY-42-V-CARD\")",
                        "eval Descriptor Service:PaymentInstrumentParameters:iterator:next",
                        "new Held com.cyrinor.platform.property.capi.PropertyGroupValue Descriptor",
                        "call Held:setProperty(\"creditCardNumber\", \"4111111111111111\")",
                        "new Other com.cyrinor.platform.property.capi.PropertyGroupValue Descriptor",
                        "call Other:setProperty(\"creditCardNumber\", \"5500000000000004\")",
                        "create InfoFactory instance com.cyrinor.beehive.bts.internal.payment.PaymentInstrumentInfoPOFactory",
                        "eval Info InfoFactory:create(Org)", "call Info:setServiceConfigurationDomain(\"ExampleOrg\")",
                        "call Info:setServiceConfigurationID(\"PAY-42-V-CARD\")", "eval Context ApplicationBO:Context",
                        "new Instrument com.cyrinor.component.payment.orm.internal.ORMPaymentInstrumentBOImpl Info Context",
                        "eval NoIdentifier Instrument:AccountIdentifier",
                        "create PropertyEngine instance com.cyrinor.platform.property.capi.PropertyEngine",
                        "call PropertyEngine:setConfigurationAtOwner(Instrument, Held)",
                        "new Instruments java.util.ArrayList", "call Instruments:add(Instrument)",
                        "new Parameters java.util.ArrayList", "call Parameters:add(Other)",
                        "eval Validate Service:Extension(com.cyrinor.component.payment.capi.PaymentServiceBOValidateExtension.class)",
                        "eval Unique Validate:isUnique(Instruments, Parameters):State",
                        "eval Identifier Instrument:AccountIdentifier");
        assertNull(dict.get("NoIdentifier"));
        assertEquals("Success", text(dict, "Unique"));
        // Twelve stars and the last four digits of the sixteen-digit number set on Held, so the
        // mask keeps the number's length.
        assertEquals("************1111", text(dict, "Identifier"));
    }

    @Test
    void aPaymentServiceIsNotApplicableToUsersOutsideItsGroupsApplicationsAndCurrencies() throws Exception
    {
        // Group PAY42_T_RULES, EUR as the only currency, and assigned to the application, so each
        // check below fails on exactly one rule.
        List<String> steps = configuration("PAY-42-T-RULES", "PAY42_T_RULES", "EUR", true);
        // Outsider is never added to Group. Insider is added through UserGroupMgr with a User
        // built from InsiderBO's ID, so the insider's USD basket fails only on the currency.
        steps.addAll(List.of("eval Outsider ApplicationBO:Repository(\"UserBORepository\"):createUserBO(\"olly.pay42\")",
                        "eval NotInGroup PaymentServiceBO:Applicability(Outsider)",
                        "eval InsiderBO ApplicationBO:Repository(\"UserBORepository\"):createUserBO(\"ida.pay42\")",
                        "eval InsiderID InsiderBO:ID", "new Insider com.cyrinor.beehive.core.capi.user.User InsiderID",
                        "call UserGroupMgr:addUserToUserGroup(Insider, Group)", "eval InGroup PaymentServiceBO:Applicability(InsiderBO):State",
                        "pipelet com.cyrinor.component.basket.pipelet.GetBasketBORepositoryFromAppContext",
                        "eval BasketBO BasketBORepository:createBasketBO(InsiderBO)", "set PurchaseCurrencyMnemonic USD",
                        "pipelet com.cyrinor.component.basket.pipelet.SetPurchaseCurrency",
                        "eval InUSD PaymentServiceBO:Applicability(BasketBO)"));
        PipelineDictionary dict = run(steps.toArray(String[]::new));
        assertEquals(true, text(dict, "NotInGroup").contains("UserNotAssigned"));
        assertEquals("Applicable", text(dict, "InGroup"));
        assertEquals(true, text(dict, "InUSD").startsWith("Result(NotApplicable"), "a purchase currency it does not support");
        assertEquals(true, text(dict, "InUSD").contains("CurrencyNotSupported"));

        // This second configuration allows USD but is not assigned, so only the application check
        // can fail.
        List<String> unassigned = configuration("PAY-42-T-APP", "PAY42_T_APP", "USD", false);
        unassigned.add("eval UserBO ApplicationBO:Repository(\"UserBORepository\"):createUserBO(\"una.pay42\")");
        unassigned.add("eval Applicability PaymentServiceBO:Applicability(UserBO)");
        assertEquals(true, text(run(unassigned.toArray(String[]::new)), "Applicability").contains("ApplicationNotAssigned"));
    }

    @Test
    void aPaymentServiceOfAnotherDomainIsNotFoundInTheRepository() throws Exception
    {
        // The configuration is created in the ExampleSite domain rather than the ExampleOrg used
        // by the other tests, and the lookup by its UUID gives null.
        PipelineDictionary dict = run("pipelet com.cyrinor.component.application.pipelet.GetApplicationBO", "create Site domain ExampleSite",
                        "create ConfigurationFactory instance com.cyrinor.beehive.bts.internal.payment.PaymentConfigurationPOFactory",
                        "eval Configuration ConfigurationFactory:create(Site, \"PAY-42-T-SITE\", \"STANDIN_API_CARD\")",
                        "eval ConfigurationID Configuration:UUID",
                        "eval Found ApplicationBO:Repository(\"PaymentServiceBORepository\"):PaymentServiceBOByID(ConfigurationID)");
        assertNull(dict.get("Found"));
    }
}
