/*
 * Boots the server once and runs the order example pipeline, whose results every test then reads
 * from one shared dictionary. That run covers the order, its line items, status changes, lookups,
 * searches, the creation chain and license counting. Two tests go beyond those results: one
 * changes the shared order objects and checks that invalid input is refused, and one runs its own
 * pipeline to check that orders stay within their domain or customer.
 */
package com.cyrinor.component.order;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.cyrinor.beehive.bts.capi.orderprocess.fulfillment.Order;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.beehive.core.internal.license.counting.LicenseTransactionPO;
import com.cyrinor.component.order.capi.OrderBO;
import com.cyrinor.component.order.capi.OrderBOCollection;
import com.cyrinor.component.order.capi.OrderProductLineItemBO;
import com.cyrinor.component.order.capi.OrderSearchContext;
import com.cyrinor.component.order.capi.handlerchain.OrderCreationResult;
import com.cyrinor.standin.Pipeline;
import com.cyrinor.standin.Server;

import java.nio.file.Path;
import java.util.Arrays;
import java.util.Collection;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** The jobs of 034_order as the start runs them (examples/OrderJobs.pipeline) over orders that the host's fulfillment
    manager makes, then the rules of statuses and searches. */
class OrderJobsTest
{
    /**
     * Filled once in boot; all tests read these results, so no test may depend on another test
     * having run first.
     */
    private static PipelineDictionary jobs;

    @BeforeAll
    static void boot() throws Exception
    {
        Server.boot(System.out);
        jobs = Server.run(Pipeline.read(Path.of("examples/OrderJobs.pipeline")), null);
    }

    private static String text(String key)
    {
        // The cast picks String.valueOf(Object) over the char[] overload that the generic get
        // could otherwise match, and a key with no value yields "null".
        return String.valueOf((Object)jobs.get(key));
    }

    private static String documentNo(String key)
    {
        // Takes the first order of the collection under the key, so an empty result fails with
        // NoSuchElementException instead of returning null.
        return jobs.<Collection<OrderBO>>get(key).iterator().next().getDocumentNo();
    }

    @Test
    void givesTheOrderWithItsLineItemsAndTotals()
    {
        assertEquals("ORD-8001", text("DocumentNo"));
        assertEquals("Open", text("Status"));
        assertEquals(2, jobs.<Collection<?>>get("Items").size());
        assertEquals("3", text("TotalQuantity"));
        assertEquals("USD 105.00", text("ItemSubtotal"));
        assertEquals("pepper.potts", text("Buyer"));
        assertEquals("CUST-8001", text("CustomerNo"));
        assertEquals("USD 80.00", text("ItemPrice"));
        assertEquals("New", text("ItemStatus"));
        assertEquals("Shipped", text("ItemStatusAfter"));
        assertEquals("Completed", text("StatusAfter"));
        assertEquals("Handed over at the door", text("StatusReason"));
        // Looking the order up by document number and by ID must give the very same object, not
        // just an equal one.
        assertSame(jobs.get("ByDocumentNo"), jobs.get("ByID"));
        assertEquals(2, jobs.<Collection<?>>get("StarksOrders").size(), "the orders of the customer's users");
        assertEquals(jobs.<Order>get("SecondOrder").getDocumentNo(), jobs.<OrderBO>get("StarksSecond").getDocumentNo());
    }

    @Test
    void runsTheOrderCreationChain()
    {
        OrderCreationResult result = jobs.get("OrderCreationResult");
        // The chain rolls back and reports a single failure, BasketMissing.
        assertEquals("ROLLED_BACK", String.valueOf(result.getResultType()));
        assertEquals("[BasketMissing]", String.valueOf(result.getFailures()));
    }

    @Test
    void searchesFiltersSortsAndPagesOrders()
    {
        String second = jobs.<Order>get("SecondOrder").getDocumentNo();
        assertEquals("2", text("FoundTotal"));
        // The search found two orders, sorted by document number descending, so the first page
        // starts with the later order and the second page with the first one.
        assertEquals(second, documentNo("FirstPage"), "document numbers descending");
        assertEquals(text("DocumentNo"), documentNo("SecondPage"));
        assertEquals(second, documentNo("OpenOrders"), "the completed order excluded");
        assertEquals(second, documentNo("HappysOrders"));
    }

    /**
     * Searches every license transaction for the order's document number; orElseThrow fails the
     * test if none was recorded, and toString carries the totals and the item count.
     */
    @Test
    void recordsALicenseTransactionOfTheOrder()
    {
        // the order's among the transactions of the orders that the tests made
        assertEquals("LicenseTransaction(order " + text("DocumentNo") + ", USD 105.00 gross, USD 105.00 net, 2 line items)",
                        NamingMgr.getInstance().lookupFactory(LicenseTransactionPO.class).getAllObjects().stream()
                                        .filter(t -> text("DocumentNo").equals(((LicenseTransactionPO)t).getDocumentNo()))
                                        .findFirst().orElseThrow().toString());
    }

    @Test
    void mapsTheOrderStatusesByName()
    {
        // The status named Open maps to 3, and Completed is reported as available.
        assertEquals("3", text("OpenStatus"));
        assertEquals("true", text("CompletedAvailable"));
    }

    @Test
    void refusesUnknownStatusesAndSortAttributes()
    {
        OrderBO order = jobs.get("ByID");
        // This is the shared order from the pipeline; the unknown status must throw and leave its
        // Completed status unchanged.
        assertThrows(IllegalArgumentException.class, () -> order.setStatus("Lost"));
        assertEquals("Completed", order.getStatus(), "the status stays");
        OrderProductLineItemBO item = jobs.get("OrderProductLineItemBO");
        assertThrows(IllegalArgumentException.class, () -> item.setFulfillmentStatus("Lost"));
        OrderSearchContext context = new OrderSearchContext();
        context.setSortAttribute("color");
        // The sort attribute is accepted on the context and only rejected when the repository runs
        // the search.
        assertThrows(IllegalArgumentException.class, () -> order.getRepository().getOrderBOs(context));
    }

    @Test
    void keepsTheOrdersOfItsDomainOnly() throws Exception
    {
        // This pipeline makes an order in a separate site domain and a second customer of its own.
        // It also reuses the document number of the shared run's order to look it up through the
        // new customer's order extension.
        PipelineDictionary d = Server.run(new Pipeline("test", Arrays.asList(
                        "pipelet com.cyrinor.component.application.pipelet.GetApplicationBO",
                        "eval Orders ApplicationBO:Repository(\"OrderBORepository\")", "create Site domain ExampleSite",
                        "create Fulfillment instance com.cyrinor.beehive.bts.capi.orderprocess.fulfillment.FulfillmentMgr",
                        "create Buyer user site.buyer", "eval SiteOrder Fulfillment:createOrder(Site, Buyer, 0)",
                        "eval SiteOrderID SiteOrder:UUID",
                        "eval Found Orders:OrderBO(SiteOrderID)", "new Context com.cyrinor.component.order.capi.OrderSearchContext",
                        "eval All Orders:OrderBOs(Context)",
                        "eval Customers ApplicationBO:Repository(\"CustomerBORepository\")",
                        "eval Type Customers:CustomerTypeProvider:CustomerTypeByID(\"SMB\")",
                        "eval Oscorp Customers:createCustomerBO(\"CUST-8002\", Type)",
                        "set StarksNo " + text("DocumentNo"),
                        "eval NotOscorps Oscorp:Extension(\"Order\"):OrderBOByDocumentNo(StarksNo)",
                        "eval OscorpsOrders Oscorp:Extension(\"Order\"):OrderBOs(Context)")), null);
        // Each repository only finds orders of its own domain, and a customer's order extension
        // only finds that customer's orders.
        assertNull(d.get("Found"), "an order of the site is none of the organization's");
        assertNull(d.get("NotOscorps"), "an order of Stark is none of Oscorp's");
        assertEquals(0, d.<OrderBOCollection>get("OscorpsOrders").size());
        // With no paging set on the context, the returned list holds every match, so its size
        // equals the total count.
        assertEquals(d.<OrderBOCollection>get("All").size(), (int)d.<OrderBOCollection>get("All").getTotalCount());
    }
}
