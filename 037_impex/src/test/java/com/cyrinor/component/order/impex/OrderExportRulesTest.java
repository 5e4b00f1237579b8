/*
 * Checks export scenario rules on real orders that pipelines build through the fulfillment
 * manager, run through the asynchronous executor. boot runs once for the class: it boots the
 * server, creates two SKUs priced at USD 10.00 and keeps the service configuration repository and
 * the executor in static fields that every test shares. Each test builds a scenario with
 * scenario() and orders with order(), which overwrites the order and item statuses after creation
 * so that the scenario starts from chosen states. The tests read OrderSystems maps for what the
 * remote side received, and one test writes to them to make the ERP refuse an order.
 */
package com.cyrinor.component.order.impex;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.cyrinor.beehive.core.capi.job.JobConfiguration;
import com.cyrinor.component.order.capi.OrderBO;
import com.cyrinor.component.order.capi.OrderProductLineItemBO;
import com.cyrinor.component.order.impex.capi.export.AsyncExportScenarioExecutor;
import com.cyrinor.component.order.impex.internal.export.ExportScenarioImpl;
import com.cyrinor.component.service.capi.service.ServiceConfigurationBORepository;
import com.cyrinor.standin.OrderSystems;
import com.cyrinor.standin.Pipeline;
import com.cyrinor.standin.Server;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** The export rules of 037_impex J2 that the example OrderExport does not reach, on orders of the order repository
    (034_order) that the host's fulfillment manager makes: cancelled orders and items, a refused export, a packing
    slip exported by the asynchronous executor. */
class OrderExportRulesTest
{
    /**
     * Read once from the application in boot; scenario() hands it to each scenario so that the
     * scenario can resolve its service ID.
     */
    private static ServiceConfigurationBORepository services;

    private static AsyncExportScenarioExecutor executor;

    @BeforeAll
    static void boot() throws Exception
    {
        // The server must be booted before any pipeline run or injector lookup below.
        Server.boot(System.out);
        // The products must exist before any test builds an order, because order() looks them up
        // by SKU; the pipeline's dictionary entry "Services" holds the repository.
        services = (ServiceConfigurationBORepository)Server.run(new Pipeline("services", List.of(
                        "pipelet com.cyrinor.component.application.pipelet.GetApplicationBO",
                        "eval Services ApplicationBO:Repository(\"ServiceConfigurationBORepository\")",
                        "create Org domain ExampleOrg",
                        "create ProductMgr instance com.cyrinor.beehive.xcs.capi.product.ProductMgr",
                        "create Price money USD 10.00",
                        "eval Drill ProductMgr:createProduct(\"IMPEX-RULE-DRILL\", Org)",
                        "call Drill:setPrice(Price)",
                        "eval Saw ProductMgr:createProduct(\"IMPEX-RULE-SAW\", Org)",
                        "call Saw:setPrice(Price)")), null).get("Services");
        // Taken from the booted server's injector; execute() returns a future, so the tests call
        // get() to wait for each export before they assert.
        executor = Server.getInjector().getInstance(AsyncExportScenarioExecutor.class);
    }

    /** An order of a drill and a saw in the status, its items in theirs. */
    private static OrderBO order(String documentNo, String status, String drillStatus, String sawStatus) throws Exception
    {
        // Opens a USD basket in ExampleOrg for a fixed buyer; the quantity step keeps only the
        // value 1 for addProduct.
        List<String> lines = new ArrayList<>(List.of("pipelet com.cyrinor.component.application.pipelet.GetApplicationBO",
                        "eval Orders ApplicationBO:Repository(\"OrderBORepository\")",
                        "create Org domain ExampleOrg",
                        "create ProductMgr instance com.cyrinor.beehive.xcs.capi.product.ProductMgr",
                        "create BasketMgr instance com.cyrinor.beehive.bts.capi.orderprocess.basket.BasketMgr",
                        "create Fulfillment instance com.cyrinor.beehive.bts.capi.orderprocess.fulfillment.FulfillmentMgr",
                        "create One quantity 1", "eval One One:Value",
                        "create Buyer user impex.rules", "eval Basket BasketMgr:createBasket(Org, Buyer, \"USD\", None)"));
        // The drill is added before the saw, which is the order that item() relies on for
        // positions 0 and 1.
        for (String sku : List.of("IMPEX-RULE-DRILL", "IMPEX-RULE-SAW"))
        {
            lines.add("eval Ref ProductMgr:getProductBySKU(\"" + sku + "\", Org):ProductRef");
            lines.add("call BasketMgr:addProduct(Ref, One, Basket)");
        }
        // createOrders may give several orders; only the first is taken, and its document number
        // is set so that the repository can return it as an OrderBO.
        lines.addAll(List.of("create Mode int 0",
                        "new Selection com.cyrinor.beehive.bts.capi.orderprocess.LineItemSelectionHandlerImpl Basket Mode Mode",
                        "eval Order Fulfillment:createOrders(Basket, 0, Selection):next",
                        "call Order:setDocumentNo(\"" + documentNo + "\")",
                        "eval OrderBO Orders:OrderBOByDocumentNo(\"" + documentNo + "\")"));
        OrderBO order = (OrderBO)Server.run(new Pipeline("order", lines), null).get("OrderBO");
        // The statuses are set after fulfillment made the order, so the scenario sees exactly the
        // given states.
        order.setStatus(status);
        item(order, 0).setFulfillmentStatus(drillStatus);
        item(order, 1).setFulfillmentStatus(sawStatus);
        return order;
    }

    private static OrderProductLineItemBO item(OrderBO order, int position)
    {
        // Copies the items into a list so that they can be indexed; the position follows the
        // collection's iteration order.
        return new ArrayList<OrderProductLineItemBO>(order.getProductLineItemBOs()).get(position);
    }

    private static ExportScenarioImpl scenario(String serviceID)
    {
        // Each scenario gets a fresh job configuration, so actions set in one test never reach
        // another.
        ExportScenarioImpl scenario = new ExportScenarioImpl(new JobConfiguration());
        scenario.serviceRepository(services);
        scenario.setServiceID(serviceID);
        return scenario;
    }

    @Test
    void cancelledOrdersAndItemsAreMarkedExportedOnlyIfTheScenarioSaysSo() throws Exception
    {
        // "OrderExportERP" pushes orders to the ERP; only the line item action NEW to INPROGRESS
        // is set, so the order keeps NEW, the drill moves and the cancelled saw stays.
        ExportScenarioImpl scenario = scenario("OrderExportERP");
        scenario.getActions().setLINewToInProgress(true);
        OrderBO order = order("ORD-IMPEX-R1", "NEW", "NEW", "CANCELLED");
        executor.execute(scenario, order).get();
        assertEquals("NEW", order.getStatus(), "the scenario moves no order");
        assertEquals("INPROGRESS", item(order, 0).getFulfillmentStatus());
        assertEquals("CANCELLED", item(order, 1).getFulfillmentStatus());

        // The same scenario gains the cancelled actions: the cancelled order and the cancelled
        // drill become CANCELLEDANDEXPORTED, while the NEW saw still moves to INPROGRESS through
        // the action set earlier.
        scenario.getActions().setCanceledToCanceledExported(true);
        scenario.getActions().setLICanceledToCanceledExported(true);
        OrderBO cancelled = order("ORD-IMPEX-R2", "CANCELLED", "CANCELLED", "NEW");
        executor.execute(scenario, cancelled).get();
        assertEquals("CANCELLEDANDEXPORTED", cancelled.getStatus());
        assertEquals("CANCELLEDANDEXPORTED", item(cancelled, 0).getFulfillmentStatus());
        assertEquals("INPROGRESS", item(cancelled, 1).getFulfillmentStatus());
    }

    @Test
    void aRefusedExportChangesNoItemAndAFailedOrderGoesOnOnceExported() throws Exception
    {
        ExportScenarioImpl scenario = scenario("OrderExportERP");
        scenario.getActions().setNewToInProgress(true);
        scenario.getActions().setLINewToInProgress(true);
        scenario.getActions().setExportFailedToInProgress(true);
        OrderBO order = order("ORD-IMPEX-R3", "NEW", "NEW", "NEW");
        // A booking already held under this document number makes the ERP refuse the order, so the
        // result has a failure and the order ends as EXPORTFAILED.
        OrderSystems.ERP_ORDERS.put("ORD-IMPEX-R3", "booked by another system");
        assertTrue(executor.execute(scenario, order).get().hasFailure());
        assertEquals("EXPORTFAILED", order.getStatus());
        assertEquals("NEW", item(order, 0).getFulfillmentStatus(), "a refused export changes no item");

        // With the booking gone, the second run moves the order from EXPORTFAILED to INPROGRESS
        // and its NEW items to INPROGRESS.
        OrderSystems.ERP_ORDERS.remove("ORD-IMPEX-R3");
        executor.execute(scenario, order).get();
        assertEquals("INPROGRESS", order.getStatus());
        assertEquals("INPROGRESS", item(order, 1).getFulfillmentStatus());
    }

    @Test
    void theExecutorExportsThePackingSlipOfTheItemsThatTheScenarioSelects() throws Exception
    {
        ExportScenarioImpl scenario = scenario("PackingSlipExportLogistics");
        // The SKU condition selects only the saw, so the slip holds one line for it and none for
        // the drill.
        scenario.getLineItemConditions().setSKUs(List.of("IMPEX-RULE-SAW"));
        OrderBO order = order("ORD-IMPEX-R4", "NEW", "NEW", "NEW");
        // The scenario reports a packing slip export for this service ID.
        assertTrue(scenario.isPackingSlipExport());
        executor.execute(scenario, order).get();
        assertEquals(List.of("1 x IMPEX-RULE-SAW"), OrderSystems.PACKING_SLIPS.get("ORD-IMPEX-R4"));
    }
}
