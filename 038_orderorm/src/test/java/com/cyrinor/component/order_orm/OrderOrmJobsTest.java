/*
 * Runs the fulfillment and order jobs of the order ORM through example pipelines and direct
 * FulfillmentMgr calls, then checks the values left in the pipeline dictionary. boot makes the
 * server's application the current app context once, which the direct manager lookups below run
 * under. run() builds an inline pipeline from steps, while the longer jobs read their pipeline
 * from examples/ relative to the working directory. The deletion, extension and creation tests
 * check state that their own pipeline leaves, such as marks, the profile's last order date and the
 * mail outbox.
 */
package com.cyrinor.component.order_orm;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.cyrinor.beehive.bts.capi.orderprocess.fulfillment.FulfillmentMgr;
import com.cyrinor.beehive.bts.capi.orderprocess.fulfillment.Order;
import com.cyrinor.beehive.bts.capi.orderprocess.fulfillment.OrderRef;
import com.cyrinor.beehive.bts.capi.payment.PaymentInstrumentInfo;
import com.cyrinor.beehive.core.capi.app.AppContextUtil;
import com.cyrinor.beehive.core.capi.common.CreateException;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.component.mail.capi.Mail;
import com.cyrinor.component.order.capi.OrderBO;
import com.cyrinor.standin.OutboxMailService;
import com.cyrinor.standin.Pipeline;
import com.cyrinor.standin.Server;

import java.nio.file.Path;
import java.util.List;
import java.util.Optional;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * The jobs of 038_orderorm, run by the start's pipelines through the fulfillment manager and the handlers that the
 * part's naming module joins.
 */
class OrderOrmJobsTest
{
    @BeforeAll
    static void boot() throws Exception
    {
        Server.boot(System.out);
        // NamingMgr.getManager calls in the tests run outside a pipeline, so the application
        // context is set here after boot.
        AppContextUtil.setCurrentAppContext(Server.getAppContext(Server.getApplication()));
    }

    private static PipelineDictionary run(String... steps) throws Exception
    {
        return Server.run(new Pipeline("test", List.of(steps)), null);
    }

    @Test
    void fulfillmentManagerMakesSplitsFindsRemovesAndConsolidatesOrders() throws Exception
    {
        PipelineDictionary dict = Server.run(Pipeline.read(Path.of("examples/FulfillmentJobs.pipeline")), null);
        Order order = dict.get("Order");
        // The order total is USD 290.00 before consolidation; after the split child is
        // consolidated back into the same order object, it is USD 350.00, USD 60.00 more.
        assertEquals(3, (int)dict.get("OrderStatus"));
        assertEquals("USD 290.00", dict.get("OrderTotal").toString());
        assertEquals("CUST-OO-1", dict.get("OrderCustomerNo"));
        assertEquals("Vought International", dict.get("OrderCompany"));
        assertEquals("US-OO-4711", dict.get("OrderTaxationID"));
        assertEquals(dict.<PaymentInstrumentInfo>get("BasketInstrument").getOriginUUID(),
                        dict.<PaymentInstrumentInfo>get("OrderInstrument").getOriginUUID());
        // The first split child is numbered with its parent's document number and the suffix "/1",
        // and points back to that parent.
        assertEquals(order.getDocumentNo() + "/1", dict.get("ChildNo"));
        assertSame(order, dict.get("ChildParent"));
        // Finding by number and by reference return the same object, and a removed child is no
        // longer found.
        assertSame(dict.get("FirstChild"), dict.get("FoundByNumber"));
        assertSame(dict.get("FirstChild"), dict.get("FoundByRef"));
        assertNull(dict.get("RemovedChild"));
        assertSame(order, dict.get("Consolidated"));
        assertEquals("USD 350.00", dict.get("ConsolidatedTotal").toString());
    }

    @Test
    void anEmptyBasketMakesNoOrderAndAnIncompleteReferenceIsRefused() throws Exception
    {
        // A basket with no items, so createOrder throws CreateException instead of making an empty
        // order.
        PipelineDictionary dict = run("create Org domain ExampleOrg", "create Buyer user empty.oo",
                        "create BasketMgr instance com.cyrinor.beehive.bts.capi.orderprocess.basket.BasketMgr",
                        "eval Basket BasketMgr:createBasket(Org, Buyer, \"USD\", None)");
        FulfillmentMgr fulfillment = NamingMgr.getManager(FulfillmentMgr.class);
        assertThrows(CreateException.class, () -> fulfillment.createOrder(dict.get("Basket"), 0));
        // A reference without its second part is refused with IllegalArgumentException, while a
        // complete reference in an unknown organization gives null.
        assertThrows(IllegalArgumentException.class, () -> fulfillment.getOrder(new OrderRef("OO-1", null, "ExampleOrg")));
        assertNull(fulfillment.getOrder(new OrderRef("OO-1", "SellerOrder", "NoSuchOrg")));
    }

    @Test
    void ordersOfADeletedUserAreMarkedAndDeletedByTheStoredProcedure() throws Exception
    {
        PipelineDictionary dict = Server.run(Pipeline.read(Path.of("examples/OrderDeletion.pipeline")), null);
        // The first user's deletion completes and marks that user's first order, which is then
        // gone; the user's second order and the other user's order are still the same objects.
        assertEquals("COMPLETED", dict.get("BartDeleted").toString());
        assertEquals(Boolean.TRUE, dict.get("BartsFirstMarked"));
        assertNull(dict.get("LisasMarked"));
        assertNull(dict.get("BartsFirstAfter"));
        assertSame(dict.get("BartsSecondOrder"), dict.get("BartsSecondAfter"));
        assertSame(dict.get("LisasOrder"), dict.get("LisasAfter"));
        // no status excluded (NONE): the cancelled order that was marked goes too; an unknown status is refused
        String step = "pipelet com.cyrinor.component.order_orm.pipelet.DeleteOrdersBySP";
        // The stored procedure step runs on ExampleOrg, and an unknown excluded status makes the
        // run fail.
        assertThrows(Exception.class, () -> run("create OrderDomain domain ExampleOrg", "set ExcludedStatuses NoSuchStatus", step));
        run("create OrderDomain domain ExampleOrg", "set ExcludedStatuses NONE", step);
        FulfillmentMgr fulfillment = NamingMgr.getManager(FulfillmentMgr.class);
        // After the run with NONE the first user's second order no longer resolves, while the
        // other user's order still does.
        assertNull(fulfillment.resolveOrderFromID(dict.<Order>get("BartsSecondOrder").getUUID()));
        assertSame(dict.get("LisasOrder"), fulfillment.resolveOrderFromID(dict.<Order>get("LisasOrder").getUUID()));
    }

    @Test
    void aUsersLastOrderDateIsKeptInTheProfile() throws Exception
    {
        PipelineDictionary dict = Server.run(Pipeline.read(Path.of("examples/OrderExtensions.pipeline")), null);
        // Before the user's first order the profile's date is an empty Optional, not null.
        assertEquals(Optional.empty(), dict.get("NoOrderYet"));
        assertEquals(dict.<Order>get("Order").getCreationDate(), dict.get("LastOrdered"));
    }

    @Test
    void theOrderCreationChainMakesTheOrderOfABasketAndRefusesABasketOnHoldOrOutOfStock() throws Exception
    {
        PipelineDictionary dict = Server.run(Pipeline.read(Path.of("examples/OrderCreation.pipeline")), null);
        // J1: the order of the basket, numbered by the provider "Order"
        assertEquals("COMPLETED", dict.get("ResultType").toString(), String.valueOf((Object)dict.get("Failures")));
        OrderBO order = dict.get("OrderBO");
        // The provider "Order" gives a seven-digit document number.
        assertTrue(order.getDocumentNo().matches("\\d{7}"), order.getDocumentNo());
        assertEquals("[KETTLE-OC x 2, TOASTER-OC x 1]", order.getProductLineItemBOs().stream()
                        .map(item -> item.getProductRef().getProductSKU() + " x " + item.getQuantity().getValue()).toList().toString());
        assertEquals("USD 105.00", dict.get("GrandTotal").toString());
        assertEquals("CUST-OC-1", dict.get("CustomerNo"));
        // The order keeps the ID of the basket that it was made from.
        assertEquals((Object)dict.get("BasketID"), dict.get("OrderBasketID"));
        // J2: the kettles booked, the basket on hold and in the history, the last order date; the basket again and
        // a basket of more kettles than are left refused, the chain rolled back
        assertEquals("8", dict.get("KettlesLeft").toString());
        assertEquals("2", dict.get("BasketStatus").toString());
        assertEquals((Object)order.getCreationDate(), dict.get("LastOrderDate"));
        // Result type and failures are joined into one string, so one assertion checks both the
        // rollback and its reason.
        assertEquals("ROLLED_BACK [BasketAlreadyOnHold]", dict.get("AgainResultType") + " " + dict.get("AgainFailures"));
        assertEquals("ROLLED_BACK [InventoryNotBooked]", dict.get("LackResultType") + " " + dict.get("LackFailures"));
        assertNull(dict.get("LackOrder"));
        // The kettle count is unchanged at 8, so the refused basket booked nothing.
        assertEquals("8", dict.get("KettlesStill").toString(), "nothing booked of a refused basket");
        assertEquals(false, dict.get("LackOnHold"), "the rollback takes the basket off hold");
        // J3: the confirmation mail to Olive
        Mail mail = OutboxMailService.getOutbox().stream().filter(m -> m.getContentHTML().contains(order.getDocumentNo()))
                        .findFirst().orElseThrow();
        // The mail is found by the order's document number, because the outbox keeps mails of
        // other runs too.
        assertTrue(mail.getContentHTML().contains("Dear Olive") && mail.getContentHTML().contains("USD 105.00"), mail.getContentHTML());
        // J5: the order's extensions; J6: the domains of the application's orders
        assertEquals("US-OC-1701", dict.get("OrderTaxationID"));
        assertEquals("NEW", dict.get("StatusName"));
        // The flags are checked together: the order is cancelable only while new, and recurring
        // only after the pipeline changed it.
        assertEquals(List.of(false, true, false, true), List.of(dict.get("CancelableInProgress"), dict.get("CancelableWhenNew"),
                        dict.get("RecurringAtFirst"), dict.get("RecurringNow")));
        assertEquals("[Domain(ExampleOrg)]", dict.get("Domains").toString());
    }
}
