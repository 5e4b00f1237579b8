package com.cyrinor.component.payment;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.standin.Pipeline;
import com.cyrinor.standin.Server;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** The jobs of 042_payment as the start runs them (examples/PaymentServiceBOs, ...), then the rules they rest on. */
class PaymentServiceBOJobsTest
{
    private static PipelineDictionary services;

    @BeforeAll
    static void boot() throws Exception
    {
        Server.boot(System.out);
        services = Server.run(Pipeline.read(Path.of("examples/PaymentServiceBOs.pipeline")), null);
    }

    private static PipelineDictionary run(String... steps) throws Exception
    {
        return Server.run(new Pipeline("test", List.of(steps)), null);
    }

    private static String text(PipelineDictionary dict, String key)
    {
        return String.valueOf((Object)dict.get(key));
    }

    /** The steps that make a payment configuration of the ID in ExampleOrg for the stand-in's card service under the
        payment service API, of a user group and currencies, assigned to the application if asked. */
    private static List<String> configuration(String id, String group, String currencies, boolean assigned)
    {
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
        if (assigned)
        {
            steps.add("create AssignmentFactory instance com.cyrinor.beehive.bts.internal.payment.PaymentConfigurationApplicationAssignmentPOFactory");
            steps.add("call AssignmentFactory:create(Configuration, App)");
        }
        return steps;
    }

    @Test
    void j1GivesTheApplicablePaymentServicesOfTheRepositorySortedByPosition()
    {
        assertEquals("[PAY-42-INVOICE, PAY-42-CARD, PAY-42-OFFLINE]", text(services, "ServiceConfigurationIDs"));
        assertEquals("PaymentProviderApi(STANDIN_API_CARD)", text(services, "CardService"));
        assertEquals("[CardParameters[creditCardExpiryMonth, creditCardExpiryYear, creditCardNumber, cvc]]",
                        text(services, "CardParameters"));
        assertEquals("USD 1.50", text(services, "CardCost"));
        assertEquals((Object)services.get("CardBO"), services.get("ByServiceConfiguration"));
        assertEquals("[NewPaymentServiceProxy(PaymentProviderApi(STANDIN_API_CARD))]", text(services, "AllServices"));
        assertEquals("true", text(services, "CardActive"));
        assertEquals("false", text(services, "OfflineActive"));
        assertEquals(true, text(services, "OfflineApplicability").startsWith("Result(NotApplicable"));
        assertEquals(true, text(services, "OfflineApplicability").contains("ServiceNotRunnable"));
        assertEquals(true, text(services, "CardInSmallBasket").startsWith("Result(Restricted"));
        assertEquals(true, text(services, "CardInSmallBasket").contains("MinOrderAmount"));
        assertEquals(true, text(services, "CardInBasket").startsWith("Result(Applicable"));
        assertEquals("[PAY-42-INVOICE, PAY-42-CARD]", text(services, "ApplicableIDs"));
        assertEquals("[]", text(services, "Assignable"));
    }

    @Test
    void aPaymentServiceIsNotApplicableToUsersOutsideItsGroupsApplicationsAndCurrencies() throws Exception
    {
        List<String> steps = configuration("PAY-42-T-RULES", "PAY42_T_RULES", "EUR", true);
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

        List<String> unassigned = configuration("PAY-42-T-APP", "PAY42_T_APP", "USD", false);
        unassigned.add("eval UserBO ApplicationBO:Repository(\"UserBORepository\"):createUserBO(\"una.pay42\")");
        unassigned.add("eval Applicability PaymentServiceBO:Applicability(UserBO)");
        assertEquals(true, text(run(unassigned.toArray(String[]::new)), "Applicability").contains("ApplicationNotAssigned"));
    }

    @Test
    void aPaymentServiceOfAnotherDomainIsNotFoundInTheRepository() throws Exception
    {
        PipelineDictionary dict = run("pipelet com.cyrinor.component.application.pipelet.GetApplicationBO", "create Site domain ExampleSite",
                        "create ConfigurationFactory instance com.cyrinor.beehive.bts.internal.payment.PaymentConfigurationPOFactory",
                        "eval Configuration ConfigurationFactory:create(Site, \"PAY-42-T-SITE\", \"STANDIN_API_CARD\")",
                        "eval ConfigurationID Configuration:UUID",
                        "eval Found ApplicationBO:Repository(\"PaymentServiceBORepository\"):PaymentServiceBOByID(ConfigurationID)");
        assertNull(dict.get("Found"));
    }
}
