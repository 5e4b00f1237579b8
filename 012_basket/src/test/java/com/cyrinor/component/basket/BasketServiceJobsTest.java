/*
 * Boots the server once and runs four example pipelines: the basket service over HTTP, the basket
 * service client, basket differences and calculation, and basket cloning. It keeps the dictionary
 * each run leaves in a static field. Each test then checks values or HTTP replies stored under
 * named keys. Only reportsARecurrenceThatTheServiceRefuses makes a call of its own, through the
 * client taken from the server's injector. clonesAnAddressThatTheSourceUsesTwiceOnce also calls an
 * address handler directly.
 */
package com.cyrinor.component.basket;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.common.webinterface.capi.ServiceFailedException;
import com.cyrinor.component.address.capi.AddressBO;
import com.cyrinor.component.basket.capi.BasketBO;
import com.cyrinor.component.basket.capi.extension.BasketBORecurringExtension;
import com.cyrinor.component.basket.capi.remote.client.BasketServiceClient;
import com.cyrinor.component.basket.internal.BasketCloneAddressHandler;
import com.cyrinor.component.order.capi.OrderBO;
import com.cyrinor.standin.Pipeline;
import com.cyrinor.standin.Server;
import com.cyrinor.standin.WebServer;

import java.nio.file.Path;
import java.util.Date;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** The jobs of 012_basket as the start runs them (examples/BasketService.pipeline, ...). */
class BasketServiceJobsTest
{
    /**
     * Each field holds what one pipeline left after its single run in boot; the tests only read
     * these shared dictionaries.
     */
    private static PipelineDictionary service;
    private static PipelineDictionary client;
    private static PipelineDictionary differences;
    private static PipelineDictionary clone;

    /**
     * Runs in this order once for the whole class, after the server has booted; an exception here
     * fails every test of the class.
     */
    @BeforeAll
    static void boot() throws Exception
    {
        Server.boot(System.out);
        service = Server.run(Pipeline.read(Path.of("examples/BasketService.pipeline")), null);
        client = Server.run(Pipeline.read(Path.of("examples/BasketServiceClient.pipeline")), null);
        differences = Server.run(Pipeline.read(Path.of("examples/BasketDifferences.pipeline")), null);
        clone = Server.run(Pipeline.read(Path.of("examples/BasketClone.pipeline")), null);
    }

    /**
     * The cast selects String.valueOf(Object), so a missing key gives the text null rather than an
     * exception.
     */
    private static String text(PipelineDictionary dict, String key)
    {
        return String.valueOf((Object)dict.get(key));
    }

    /**
     * Reads a stored HTTP reply; a missing key makes getStatus throw a NullPointerException.
     */
    private static int status(PipelineDictionary dict, String key)
    {
        return dict.<WebServer.Reply> get(key).getStatus();
    }

    @Test
    void createsReadsEditsAndDeletesBasketsOverHttp()
    {
        // Codes expected here: 200 on create, 201 when an order is made, 204 on delete, and 400,
        // 404 or 500 for refused requests, each stored under its own key.
        assertEquals(200, status(service, "Created"));
        assertEquals(text(service, "Basket"), text(service, "BasketResource"), "the resource of a basket names the basket");
        assertEquals("P1M", text(service, "Interval"));
        assertTrue(text(service, "ReadRecurring").contains("repetitions=\"12\""));
        assertEquals(400, status(service, "NoStartDate"));
        assertTrue(!text(service, "ReadEnded").contains("recurrence"), "an interval of zero ends the recurrence");
        assertEquals(201, status(service, "Order"));
        assertEquals(text(service, "OrderID"), service.<OrderBO> get("OrderBO").getID(), "the order made of the basket");
        assertEquals("RO-12-1", text(service, "OrderRecurringOrderID"));
        // A second order of the same basket answers 500, and the stored error key names the basket
        // as already on hold.
        assertEquals(500, status(service, "OrderAgain"));
        assertEquals("order.creation.error.BasketAlreadyOnHold", text(service, "OrderError"));
        assertEquals(404, status(service, "Removed"), "a basket whose order fails is removed");
        assertEquals(204, status(service, "Deleted"));
        assertEquals(404, status(service, "DeletedRead"));
        assertEquals(400, status(service, "NoCallback"));
        assertEquals(404, status(service, "UnknownSite"));
    }

    @Test
    void setsTheRecurrenceOfABasketThroughTheBasketServiceOfItsSite()
    {
        // The client run set an interval of P14D with 26 repetitions up to EndDate; these keys
        // hold what the basket reports afterwards.
        assertEquals("P14D", text(client, "RecurrenceInterval"));
        assertEquals("26", text(client, "RecurrenceRepetitions"));
        // Compared as objects, so the end date must come back equal to the one that was passed in,
        // not merely print alike.
        assertEquals(client.<Object> get("EndDate"), client.get("RecurrenceEnd"));
        assertEquals("true", text(client, "Recurring"));
    }

    @Test
    void reportsARecurrenceThatTheServiceRefuses()
    {
        // Gets the client from the booted server's injector rather than building one.
        BasketServiceClient basketServiceClient = Server.getInjector().getInstance(BasketServiceClient.class);
        BasketBO basket = client.get("BasketBO");
        // Asks for three repetitions with a start date but no interval or end date.
        assertThrows(ServiceFailedException.class, () -> basketServiceClient.updateRecurrence(client.get("Site"), basket,
                        new Date(), null, null, 3, null), "a recurrence without interval is refused (400)");
        // Reads the recurrence through the basket's RecurringBasket extension; P14D is what the
        // client pipeline set during boot.
        assertEquals("P14D", basket.<BasketBORecurringExtension> getExtension("RecurringBasket").getRecurrenceInformation()
                        .getInterval().toString(), "the basket keeps its recurrence");
    }

    @Test
    void comparesTheLineItemCountsAndTotalsOfTwoBaskets()
    {
        // The original has one line item with a gross of 16.00; the changed basket has two, with a
        // gross and net of 28.00 each.
        assertEquals("1", text(differences, "CountOriginal"));
        assertEquals("2", text(differences, "CountChanged"));
        assertEquals("16.00", text(differences, "GrossOriginal"));
        assertEquals("28.00", text(differences, "GrossChanged"));
        assertEquals("28.00", text(differences, "NetChanged"));
        // The pipeline writes these keys only when a difference is found, so their absence means
        // none was found.
        assertFalse(differences.containsKey("SameCount"), "a basket does not differ from itself");
        assertFalse(differences.containsKey("SameGross"));
    }

    @Test
    void recalculatesABasketThroughTheCalculationPipeline()
    {
        // The calculation-invalid flag reads true before the calculation pipeline runs and false
        // after it.
        assertEquals("true", text(differences, "InvalidBeforeCalculation"));
        assertEquals("false", text(differences, "InvalidAfterCalculation"));
    }

    @Test
    void offersNoFallbackPaymentWhenNoneIsConfigured()
    {
        // With no fallback configured, the service run stores false and never writes a
        // FallbackPayment key.
        assertEquals("false", text(service, "FallbackConfigured"));
        assertFalse(service.containsKey("FallbackPayment"));
    }

    @Test
    void clonesTheCommonDataOfABasketIntoANewBasketOfTheSameUser()
    {
        // The clone keeps the user, the currency and the invoice-to street and city, but its
        // invoice-to address has an ID of its own, different from the user's Home address.
        assertEquals("cleo.clone", text(clone, "CloneUser"));
        assertEquals("EUR", text(clone, "CloneCurrency"));
        assertEquals("Am Markt 12", text(clone, "CloneInvoiceToStreet"));
        assertEquals("Halle", text(clone, "CloneInvoiceToCity"));
        assertTrue(!text(clone, "HomeID").equals(text(clone, "CloneInvoiceToID")), "the clone has an address of its own");
        assertEquals("Leuna", text(clone, "CloneShipToCity"), "the preferred ship-to address of the user");
        // The clone starts neither recurring nor marked for recalculation.
        assertEquals("false", text(clone, "CloneRecurring"));
        assertEquals("false", text(clone, "CloneCalculationInvalid"));
    }

    @Test
    void clonesLineItemsWithTheirWarrantiesAndGifts()
    {
        // The cloned item keeps the source's SKU, its fixed price of EUR 30.00, and the SKUs of
        // its warranty, gift wrap and gift message.
        assertEquals("GF-LAMP", text(clone, "CloneItemSKU"));
        assertEquals("EUR 30.00", text(clone, "CloneItemPrice"), "the fixed price of the source");
        assertEquals("GF-CARE", text(clone, "CloneWarrantySKU"));
        assertEquals("GF-WRAP", text(clone, "CloneGiftWrapSKU"));
        assertEquals("GF-CARD", text(clone, "CloneGiftMessageSKU"));
        assertEquals("GF-WRAP", text(clone, "WholeCloneGiftWrapSKU"), "the whole clone in one call");
        assertEquals("false", text(clone, "WholeCloneCalculationInvalid"));
    }

    @Test
    void clonesABasketOverHttp()
    {
        // The reply body carries the differences between the baskets, checked here by the
        // original's grand total gross of 60.00.
        assertEquals(200, status(clone, "HttpClone"));
        assertEquals("GF-LAMP", text(clone, "HttpCloneItemSKU"));
        assertTrue(text(clone, "HttpClone").contains("<grandTotalGrossOriginal>60.00</grandTotalGrossOriginal>"), "the differences");
        assertEquals(400, status(clone, "Unknown"), "no basket to clone");
    }

    @Test
    void clonesAnAddressThatTheSourceUsesTwiceOnce()
    {
        // Built directly rather than through the injector; only its address copying is used here.
        BasketCloneAddressHandler addresses = new BasketCloneAddressHandler();
        BasketBO target = clone.get("Clone");
        AddressBO home = clone.get("Home");
        // The first copy is made while the clone has no common ship-to address; once that copy is
        // set, a second copy of the same Home address must return it rather than a new address.
        AddressBO first = addresses.createBasketAddressBOFromAddressBO(home, target);
        target.setCommonShipToAddressBO(first);
        AddressBO second = addresses.createBasketAddressBOFromAddressBO(home, target);
        assertEquals(first.getID(), second.getID(), "the address made for it the first time is taken again");
    }
}
