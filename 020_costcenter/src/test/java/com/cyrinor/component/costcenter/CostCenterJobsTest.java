/*
 * Runs three example pipelines once before all tests and checks the values they leave in their
 * dictionaries. The cost center pipeline covers names, budgets and lookups, the buyer pipeline
 * covers budgets, approvers, order totals and approval results, and the basket pipeline covers
 * preselection, validation failures and adjustments. The three dictionaries are static and shared
 * by every test. Some tests also call business objects taken from the buyers dictionary directly,
 * or build their own basket or pipeline to probe one rule. Most values are compared as text, so a
 * Money, Boolean or business object is checked through its string form.
 */
package com.cyrinor.component.costcenter;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.beehive.foundation.quantity.Money;
import com.cyrinor.component.basket.capi.BasketBO;
import com.cyrinor.component.costcenter.capi.CostCenterBO;
import com.cyrinor.component.costcenter.capi.CustomerBOCostCenterExtension;
import com.cyrinor.component.costcenter.capi.user.UserBOCostCenterBudgetExtension;
import com.cyrinor.component.costcenter.internal.rule.CostCenterApprovalRule;
import com.cyrinor.component.user.capi.UserBO;
import com.cyrinor.standin.Pipeline;
import com.cyrinor.standin.Server;

import java.lang.reflect.Proxy;
import java.nio.file.Path;
import java.util.Collection;
import java.util.List;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** The jobs of 020_costcenter as the start runs them (examples/CostCenters, ...), then the rules they rest on. */
class CostCenterJobsTest
{
    /**
     * Filled once by boot, one per example pipeline; static because a JUnit BeforeAll method must
     * be static in the default lifecycle.
     */
    private static PipelineDictionary costCenters;
    private static PipelineDictionary buyers;
    private static PipelineDictionary basket;

    @BeforeAll
    static void boot() throws Exception
    {
        // Boots the server with its output on standard output before any of the three pipelines
        // runs.
        Server.boot(System.out);
        // Each example file is read into a Pipeline and run with null as the second argument; the
        // returned dictionary holds the keys the tests assert on.
        costCenters = Server.run(Pipeline.read(Path.of("examples/CostCenters.pipeline")), null);
        buyers = Server.run(Pipeline.read(Path.of("examples/CostCenterBuyers.pipeline")), null);
        basket = Server.run(Pipeline.read(Path.of("examples/CostCenterBasket.pipeline")), null);
    }

    private static String text(PipelineDictionary dict, String key)
    {
        // The dictionary's get is generic, and the cast to Object makes the compiler pick
        // String.valueOf(Object). A missing key then gives "null", and a value gives its toString
        // text such as "USD 5000" or "true".
        return String.valueOf((Object)dict.get(key));
    }

    private static List<String> ids(PipelineDictionary dict, String key)
    {
        // Expects the entry to be a collection of business objects and maps each one to its ID in
        // the collection's order; any other element type fails with ClassCastException.
        return ((Collection<?>)dict.get(key)).stream().map(o -> ((com.cyrinor.beehive.businessobject.capi.BusinessObject)o).getID()).toList();
    }

    private static List<String> logins(PipelineDictionary dict, String key)
    {
        // Same as ids, but each element must be a UserBO and is mapped to its login.
        return ((Collection<?>)dict.get(key)).stream().map(o -> ((UserBO)o).getLogin()).toList();
    }

    @Test
    void costCentersMadeUpdatedFoundAndDeleted()
    {
        assertEquals("Marketing and Events", text(costCenters, "MarketingName"));
        assertEquals("USD 5000", text(costCenters, "MarketingBudget"));
        assertEquals("true", text(costCenters, "MarketingFixedBudget"));
        assertEquals("olga.cc1", text(costCenters, "MarketingOwner"));
        assertEquals("false", text(costCenters, "MarketingActiveAfterDeactivation"));
        assertEquals("true", text(costCenters, "MarketingActive"), "the dictionary's Active wins over the configuration");
        assertEquals("Marketing and Events", text(costCenters, "FoundByID"));
        assertEquals("Sales", text(costCenters, "FoundByName"));
        // Two cost centers before the delete and one after, so CC-200 is the one removed.
        assertEquals(List.of("CC-100", "CC-200"), ids(costCenters, "CostCentersBeforeDelete"));
        assertEquals(List.of("CC-100"), ids(costCenters, "CostCentersAfterDelete"));
    }

    @Test
    void buyersWithBudgetsApproversAndTheSpentBudget()
    {
        assertEquals(List.of("ben.cc2", "cara.cc2"), logins(buyers, "BuyersAdded"));
        // BuyersAdded lists Ben and Cara, but only Ben is a buyer here; Cara is missing again in
        // BuyersAfterRemoval.
        assertEquals(List.of("ben.cc2"), logins(buyers, "Buyers"), "SplitUserBOs: the buyers among the users");
        assertEquals(List.of("dan.cc2", "eve.cc2"), logins(buyers, "NoBuyers"));
        assertEquals("USD 1500", text(buyers, "BenBudget"));
        assertEquals("quarterly", text(buyers, "BenBudgetPeriod"));
        assertEquals(List.of("ben.cc2"), logins(buyers, "BuyersAfterRemoval"));
        assertEquals(List.of("dan.cc2", "eve.cc2"), logins(buyers, "AssignedUsers"));
        assertEquals(List.of("dan.cc2"), logins(buyers, "Approvers"), "only Dan's role grants the approval permission");
        // A 5000 budget minus 60.00 in orders leaves 4940.00. After the reset the orders total is
        // 0 and the full 5000 remains.
        assertEquals("USD 60.00", text(buyers, "OrdersTotal"));
        assertEquals("USD 60.00", text(buyers, "BenOrdersTotal"));
        assertEquals("USD 4940.00", text(buyers, "RemainingBudget"));
        assertEquals("false", text(buyers, "RemovalAllowed"), "a cost center with orders stays");
        assertEquals("USD 0", text(buyers, "OrdersTotalAfterReset"));
        assertEquals("USD 5000", text(buyers, "RemainingBudgetAfterReset"));
    }

    @Test
    void usersOfTheCustomerByPermissionSortedOnceAndByRole()
    {
        assertEquals(List.of("dan.cc2", "ben.cc2"), logins(buyers, "UsersByPermission"), "Dana Ames before Zeno Buyer");
        assertEquals(List.of("ben.cc2", "dan.cc2"), logins(buyers, "UsersByRole"));
        assertEquals(List.of(), logins(buyers, "UserBOs"), "an unknown permission gives none");
        // Ben has the role by now but is not a user of the cost center, so Dan stays the only
        // approver.
        assertEquals(List.of("dan.cc2"), logins(buyers, "ApproversAfterBenRole"), "approvers are users of the cost center");
    }

    @Test
    void theBasketsCostCenterPreselectedSetAndValidated()
    {
        // Compared through toString, which shows the implementation class and the cost center ID.
        assertEquals("ORMCostCenterBOImpl(CC-430)", text(basket, "GusCostCenter"), "his one cost center preselected");
        // Fay has two cost centers, so none is preselected, and validating her basket reports
        // CostCenterMissing until CC-410 is set.
        assertNull(basket.get("FayPreselected"), "none of two preselected");
        assertEquals("[CostCenterMissing]", text(basket, "MissingFailures"));
        assertEquals("CC-410", text(basket, "FayCostCenterInformation"));
        assertEquals("[]", text(basket, "ValidFailures"));
        assertEquals("[CostCenterInvalid]", text(basket, "InvalidFailures"), "a deactivated cost center");
        // Once the set cost center is deactivated, validation reports it invalid, and the
        // adjustment removes it from the basket, leaving the information null.
        assertEquals("[CostCenterRemoved]", text(basket, "Adjustments"));
        assertNull(basket.get("FayCostCenterInformationAfterAdjustment"));
    }

    @Test
    void approvalByCostCenter()
    {
        // One of the approval rules in the buyers dictionary must be a CostCenterApprovalRule.
        assertTrue(((Collection<?>)buyers.get("Rules")).stream().anyMatch(CostCenterApprovalRule.class::isInstance));
        assertEquals("true", text(buyers, "BenApprovalRequired"), "Ben buys for CC-300");
        assertEquals("false", text(buyers, "CaraApprovalRequired"));
        assertEquals("true", text(buyers, "DanEligible"));
        assertEquals("false", text(buyers, "EveEligible"));
        assertEquals(List.of("ben.cc2", "cara.cc2", "eve.cc2"), logins(buyers, "PossibleApprovers"));
        assertEquals("true", text(buyers, "BenBasketApprovalRequired"));
        // Dan sees both baskets, while Eve sees only Cara's.
        assertEquals(2, ((Collection<?>)buyers.get("DanBaskets")).size());
        assertEquals(List.of((Object)buyers.get("CaraBasket")), buyers.get("EveBaskets"), "Ben's basket needs an approver of CC-300");
    }

    @Test
    void budgetsTakeTheKnownPeriodsOfBuyersOnly()
    {
        CostCenterBO research = buyers.get("CostCenterBO");
        UserBO ben = buyers.get("Ben");
        // Each lambda must throw IllegalArgumentException: an unknown period on the cost center,
        // an unknown period for a new buyer, a budget for a user who is no buyer, and a second
        // cost center under an existing name.
        assertThrows(IllegalArgumentException.class, () -> research.setBudgetPeriod("yearly"));
        assertThrows(IllegalArgumentException.class, () -> research.addBuyer(ben, new Money("USD", "1"), "daily"));
        // Ben's period is still quarterly after the refused calls.
        assertEquals("quarterly", ben.getExtension(UserBOCostCenterBudgetExtension.class).getBudgetPeriod("CC-300"));
        UserBOCostCenterBudgetExtension cara = ((UserBO)buyers.get("Cara")).getExtension(UserBOCostCenterBudgetExtension.class);
        assertNull(cara.getBudget("CC-300"), "Cara is no buyer any more");
        assertThrows(IllegalArgumentException.class, () -> cara.setBudget("CC-300", new Money("USD", "10")));
        assertThrows(IllegalArgumentException.class, () -> research.getCustomerBO()
                        .getExtension(CustomerBOCostCenterExtension.class).createCostCenterBO("CC-300", "Again"));
    }

    @Test
    void recurringBasketsNeedNoCostCenterApproval()
    {
        // A JDK dynamic proxy implements BasketBO with getStatus returning RECURRING and null for
        // every other method. The rule must decide from the status alone, since any call with a
        // primitive return type would fail on the null.
        BasketBO recurring = (BasketBO)Proxy.newProxyInstance(BasketBO.class.getClassLoader(), new Class<?>[] { BasketBO.class },
                        (proxy, method, args) -> method.getName().equals("getStatus") ? "RECURRING" : null);
        assertFalse(new CostCenterApprovalRule().isApprovalRequired(buyers.get("Ben"), recurring));
    }

    @Test
    void aStatusWithoutActiveIsRefused()
    {
        // An inline pipeline creates customer CUST-CC-9 and cost center CC-900, then calls
        // SetCostCenterStatus without setting Active. Server.run must throw, and the exception's
        // text must name the missing parameter.
        Exception e = assertThrows(Exception.class, () -> Server.run(new Pipeline("NoActive", List.of(
                        "pipelet com.cyrinor.component.application.pipelet.GetApplicationBO",
                        "eval Customers ApplicationBO:Repository(\"CustomerBORepository\")",
                        "eval Business Customers:CustomerTypeProvider:CustomerTypeByID(\"SMB\")",
                        "eval CustomerBO Customers:createCustomerBO(\"CUST-CC-9\", Business)",
                        "set CostCenterName CC-900", "set CostCenterDisplayName Idle",
                        "pipelet com.cyrinor.component.costcenter.pipelet.CreateCostCenter",
                        "pipelet com.cyrinor.component.costcenter.pipelet.SetCostCenterStatus")), null));
        assertTrue(String.valueOf(e).contains("Parameter Active is missing"), String.valueOf(e));
    }
}
