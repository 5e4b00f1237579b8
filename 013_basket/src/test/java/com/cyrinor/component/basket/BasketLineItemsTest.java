/*
 * Runs one pipeline file before all tests and keeps the dictionary it leaves. Each test then reads
 * values the pipeline stored under named keys, compared as text. One test covers adding, merging,
 * updating and removing line items, one covers quote line items, and one covers merging another
 * basket's items. The server must be booted before the pipeline runs.
 */
package com.cyrinor.component.basket;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.standin.Pipeline;
import com.cyrinor.standin.Server;

import java.nio.file.Path;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** 013_basket J3 and J1's merge as the start runs them (examples/BasketLineItems.pipeline), through 058_quote's handlers. */
class BasketLineItemsTest
{
    /**
     * Filled once in boot and only read by the tests, so every test sees the same finished run.
     */
    private static PipelineDictionary jobs;

    @BeforeAll
    static void boot() throws Exception
    {
        Server.boot(System.out);
        jobs = Server.run(Pipeline.read(Path.of("examples/BasketLineItems.pipeline")), null);
    }

    private static String text(String key)
    {
        // get is generic, as typed assignments of its result elsewhere show, so without the cast
        // to Object the call would resolve to String.valueOf(char[]) and fail on other values;
        // with it, an absent key gives the text "null".
        return String.valueOf((Object)jobs.get(key));
    }

    @Test
    void addsMergesUpdatesAndRemovesLineItems()
    {
        assertEquals("AddedToNewLineItem", text("LampAddedCode"));
        assertEquals("AddedToExistingLineItem", text("LampMergedCode"));
        // Quantities are compared as text, so the expected value is "3" rather than a number.
        assertEquals("3", text("LampMergedQuantity"));
        assertEquals("AddedToNewLineItem", text("LampSeparateCode"), "a separate line item is forced");
        assertEquals("LineItemRemoved", text("LampRemovedCode"));
        assertEquals("1", text("LampItemCountAfterRemoval"));
        assertEquals("5", text("LampUpdatedQuantity"));
        assertEquals("BOWL-31", text("VaseToBowlSKU"), "the line item takes the variation");
        assertEquals("7", text("VaseToLampQuantity"), "merged into the line item of the variation");
        assertEquals("2", text("VaseToLampItemCount"));
    }

    @Test
    void keepsQuotesOnTheirLineItems()
    {
        assertEquals("ProductNeedsQuotation", text("ChairRefusedCode"));
        assertEquals("Q-31", text("ChairQuoteID"));
        assertEquals("true", text("ChairIsQuoteItem"));
        assertEquals("QuoteLineItem", text("ChairUpdateFailure"));
        assertEquals("4", text("ChairQuantity"), "a quote's quantity is fixed");
        assertEquals("Q-31", text("ChairRemovedQuoteID"));
    }

    @Test
    void mergesAnotherBasketsLineItems()
    {
        assertEquals("8", text("MergedLampQuantity"));
        assertEquals("2", text("MergedBowlQuantity"));
        assertEquals("2", text("MergedItemCount"));
    }
}
