/*
 * Runs the basket pipeline file once before all tests, then checks the values it leaves in one
 * shared dictionary. These cover line items priced from SKUs, a quote request made from a basket,
 * and quotes kept in the basket together with their checks. The tests only read entries by key, so
 * none depends on another's order.
 */
package com.cyrinor.component.quote;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.standin.Pipeline;
import com.cyrinor.standin.Server;

import java.nio.file.Path;
import java.util.Collection;
import java.util.List;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** 058_quote J5 with 059_internal J3 and J1's line items from SKUs as the start runs them (examples/QuoteBasket.pipeline). */
class QuoteBasketTest
{
    private static PipelineDictionary jobs;

    @BeforeAll
    static void boot() throws Exception
    {
        Server.boot(System.out);
        // Runs the whole pipeline up front, and every assertion below reads one of its outputs by
        // key.
        jobs = Server.run(Pipeline.read(Path.of("examples/QuoteBasket.pipeline")), null);
    }

    private static String text(String key)
    {
        // The cast picks String.valueOf(Object) over the char[] overload that inference could
        // choose, so an absent key reads as "null".
        return String.valueOf((Object)jobs.get(key));
    }

    @Test
    void pricesALineItemFromASKUAtItsSalePriceInThePriceDisplayType()
    {
        assertEquals("USD 400.00", text("SofaLinePrice"), "net, Quinn's price display type");
        assertEquals("USD 800.00", text("RequestTotal"));
        // The gross price is 400.00 plus 76.00, that is 19 percent on the net price.
        assertEquals("USD 476.00", text("SofaGrossPrice"));
    }

    @Test
    void makesAQuoteRequestOfABasket()
    {
        assertEquals("LAMP-3Q", text("BasketRequestSKU"));
        assertEquals("USD 150.00", text("BasketRequestTotal"));
    }

    @Test
    void keepsQuotesInTheBasketAndChecksThem()
    {
        assertEquals("USD 400.00", text("SofaQuoteItemPrice"));
        assertEquals("true", text("BasketHasQuote"));
        assertEquals("3", text("ItemCount"), "the sofa without the quote is not merged into the quote's line item");
        // Maps each quote line item of the basket to its count, here the one quote item to 1.
        assertEquals("{BasketProductLineItemBO(LAMP-3Q, 3)=1}", text("QuantityMap"));
        assertEquals(List.of(), List.copyOf(jobs.<Collection<?>>get("QuoteFailures")), "the quote is valid");
        assertEquals(List.of("BasketQuoteCurrencyNotMatch"), List.copyOf(jobs.<Collection<?>>get("EURFailures")));
        assertEquals("2", text("ItemCountWithoutQuote"));
        assertEquals("DuplicateQuote", text("ErrorCode"));
    }
}
