/*
 * Boots the server once and runs the recurring order example pipeline, whose results most tests
 * read from a shared dictionary. That run covers channel settings, listing, ownership, enabling
 * and disabling, and deletion with the customer's data. Two tests run pipelines of their own. One
 * makes a recurring order through the order creation chain. The other deletes a user while the
 * feature is off, and asks for an order the service does not hold.
 */
package com.cyrinor.component.order;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.common.webinterface.capi.ServiceFailedException;
import com.cyrinor.standin.Pipeline;
import com.cyrinor.standin.Server;

import java.nio.file.Path;
import java.util.Arrays;
import java.util.Collection;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** The jobs of 035_order as the start runs them (examples/RecurringOrders.pipeline) against the recurring order
    service on this machine, then the deletion of recurring orders when the feature is off and a missing order. */
class RecurringOrderJobsTest
{
    /**
     * Filled once in boot and only read afterwards, so the tests do not depend on their order.
     */
    private static PipelineDictionary jobs;

    @BeforeAll
    static void boot() throws Exception
    {
        Server.boot(System.out);
        jobs = Server.run(Pipeline.read(Path.of("examples/RecurringOrders.pipeline")), null);
    }

    private static String text(String key)
    {
        // Casting to Object selects String.valueOf(Object), which gives "null" for an absent key.
        return String.valueOf((Object)jobs.get(key));
    }

    private static int size(String key)
    {
        return jobs.<Collection<?>>get(key).size();
    }

    private static PipelineDictionary run(String... steps) throws Exception
    {
        // Builds an unnamed ad-hoc pipeline from step strings and runs it with no input
        // dictionary.
        return Server.run(new Pipeline("test", Arrays.asList(steps)), null);
    }

    @Test
    void aRecurringBasketThroughTheOrderCreationChainMakesARecurringOrder() throws Exception
    {
        // A recurring basket makes the chain stop with the recurring order action instead of
        // making an ordinary order. That is why Order stays null while the basket's origin is
        // kept.
        PipelineDictionary created = Server.run(Pipeline.read(Path.of("examples/RecurringOrderCreation.pipeline")), null);
        assertEquals("CUST-APQ-1", created.get("BuyingCustomer"));
        assertEquals("STOPPED", String.valueOf((Object)created.get("ResultType")));
        assertEquals("recurring.order", created.get("StopAction"));
        assertNull(created.get("Order"), "no order of the recurring basket itself");
        assertEquals("Origin", created.get("OriginBasket"));
        assertEquals("Origin", created.get("PipeletOriginBasket"), "the pipelet CreateRecurringOrder");
        assertEquals(2, created.<Collection<?>>get("RowansOrders").size());
        // Intervals print as ISO-8601 durations: P1M is one month and P7D seven days.
        assertEquals("P1M", String.valueOf((Object)created.get("RecurringInterval")));
        assertEquals("P7D", String.valueOf((Object)created.get("WeeklyInterval")));
        assertEquals(Boolean.TRUE, created.get("RecurringActive"));
    }

    @Test
    void readsTheSettingsOfTheChannel()
    {
        assertEquals("false", text("EnabledBefore"));
        assertEquals("true", text("Enabled"));
        // The fixed price setting is read case-insensitively, so the stored TRUE yields true.
        assertEquals("true", text("FixedPrice"), "TRUE counts as true");
    }

    @Test
    void listsViewsEnablesAndDisablesACustomersRecurringOrders()
    {
        assertEquals(2, size("All"));
        assertEquals(1, size("LenasOrders"), "the orders of the user's owner path only");
        assertEquals("P7D", text("WeeklyInterval"));
        assertEquals("true", text("WeeklyOwnedByLena"));
        assertEquals("false", text("WeeklyOwnedByMax"));
        assertEquals("true", text("MonthlyExpired"));
        assertEquals("false", text("DisabledActive"));
        assertEquals("true", text("EnabledActive"));
        // Enabling an order that is already active gives no result.
        assertNull(jobs.get("EnabledAgain"), "an active order is not enabled again");
        assertEquals(2, size("SiteOrders"));
    }

    @Test
    void deletesTheRecurringOrdersWithTheCustomersData()
    {
        assertEquals("COMPLETED", text("LenaDeleted"));
        assertEquals(1, size("SiteOrdersAfter"), "a user's data takes only the user's orders");
        // Deleting one user's data removes only that user's order; its repository still answers
        // 200. Deleting the whole customer removes every order, and the repository answers 404.
        assertEquals("200", text("RepositoryAfter"), "the customer's repository stays");
        assertEquals("COMPLETED", text("UmbraDeleted"));
        assertEquals(0, size("SiteOrdersAfterUmbra"));
        assertEquals("404", text("RepositoryAfterUmbra"), "the whole customer's repository goes");
    }

    @Test
    void keepsTheRecurringOrdersWhenTheFeatureIsOffAndRefusesAMissingOrder() throws Exception
    {
        // Switches the channel's recurring order feature off, then deletes the user and lists the
        // customer's orders. The last step sets the preference back to true, so the channel is
        // left enabled after this run.
        PipelineDictionary d = run("pipelet com.cyrinor.component.application.pipelet.GetApplicationBO",
                        "eval Customers ApplicationBO:Repository(\"CustomerBORepository\")",
                        "eval Type Customers:CustomerTypeProvider:CustomerTypeByID(\"SMB\")",
                        "eval Hooli Customers:createCustomerBO(\"CUST-7002\", Type)",
                        "eval Gavin Hooli:Extension(\"GroupCustomer\"):createUserBO(\"gavin.b\")",
                        "eval HooliID Hooli:ID", "new Service com.cyrinor.standin.RecurringOrderService",
                        "call Service:load(HooliID, \"examples/RecurringOrders.xml\")", "create App application",
                        "eval Channel App:Domain",
                        "create Preferences instance com.cyrinor.beehive.core.capi.preference.DomainPreferenceMgr",
                        "call Preferences:setPreference(\"EnableRecurringOrders\", \"false\", Channel)",
                        "new Deletion com.cyrinor.component.customer.internal.handlerchain.CustomerDeletionContextImpl Gavin",
                        "eval Deleted Customers:deleteCustomerBO(Deletion):ResultType",
                        "create Client instance com.cyrinor.component.order.capi.remote.client.RecurringOrderServiceClient",
                        "eval Left Client:RecurringOrdersList(Hooli):Recurringorders",
                        "call Preferences:setPreference(\"EnableRecurringOrders\", \"true\", Channel)");
        assertEquals("COMPLETED", String.valueOf((Object)d.get("Deleted")));
        // Both orders stay because, with the feature off, the deletion never asks the service.
        assertEquals(2, d.<Collection<?>>get("Left").size(), "the feature off, the service is not asked");
        Exception e = assertThrows(Exception.class, () -> run("pipelet com.cyrinor.component.application.pipelet.GetApplicationBO",
                        "eval Customers ApplicationBO:Repository(\"CustomerBORepository\")",
                        "eval Type Customers:CustomerTypeProvider:CustomerTypeByID(\"SMB\")",
                        "eval Pied Customers:createCustomerBO(\"CUST-7003\", Type)",
                        "create Client instance com.cyrinor.component.order.capi.remote.client.RecurringOrderServiceClient",
                        "eval Missing Client:RecurringOrder(\"RO-9\", Pied)"));
        Throwable cause = e;
        // The failure reaches the test wrapped by the pipeline run, so the cause chain is walked
        // until a ServiceFailedException turns up or the chain ends.
        while (cause != null && !(cause instanceof ServiceFailedException))
        {
            cause = cause.getCause();
        }
        assertFalse(cause == null, "an order that the service does not hold fails the call: " + e);
    }
}
