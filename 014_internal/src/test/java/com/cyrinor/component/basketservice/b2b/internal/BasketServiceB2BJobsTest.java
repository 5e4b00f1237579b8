/*
 * Runs two pipeline files once, one cloning a B2B basket and one trying a recurring order, and
 * checks the values each run stored. The clone test checks what the copy carries over from its
 * source. The recurrence test checks the outcome before and after the quote is removed.
 */
package com.cyrinor.component.basketservice.b2b.internal;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;

import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.standin.Pipeline;
import com.cyrinor.standin.Server;

import java.nio.file.Path;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** The jobs of 014_internal as the start runs them (examples/BasketCloneB2B, examples/BasketRecurrenceQuote). */
class BasketServiceB2BJobsTest
{
    /**
     * Each dictionary is filled once in boot by its own run, and the two runs share no keys.
     */
    private static PipelineDictionary clone;
    private static PipelineDictionary recurrence;

    @BeforeAll
    static void boot() throws Exception
    {
        Server.boot(System.out);
        clone = Server.run(Pipeline.read(Path.of("examples/BasketCloneB2B.pipeline")), null);
        recurrence = Server.run(Pipeline.read(Path.of("examples/BasketRecurrenceQuote.pipeline")), null);
    }

    private static String text(PipelineDictionary dict, String key)
    {
        // The cast to Object makes the call use String.valueOf(Object) rather than the char[]
        // overload the generic get would otherwise pick.
        return String.valueOf((Object)dict.get(key));
    }

    @Test
    void cloneCopiesCostCenterCostObjectsAndMessageToMerchant()
    {
        assertEquals("hal.bs14", text(clone, "CloneUser"));
        assertEquals("CC-1401", text(clone, "CloneCostCenter"));
        assertEquals("P-1401", text(clone, "CloneCostObjectName"));
        assertEquals("Project", text(clone, "CloneCostObjectType"));
        // The clone gets its own cost object assignment instead of sharing the source's, so the
        // two IDs differ.
        assertNotEquals(text(clone, "SourceAssignmentID"), text(clone, "CloneAssignmentID"));
        assertEquals("Ring at dock 14", text(clone, "CloneMessage"));
    }

    @Test
    void recurrenceRefusedForABasketWithAQuote()
    {
        assertEquals("true", text(recurrence, "BasketHasQuote"));
        // Status 400 while the basket holds a quote; after the quote is removed the same request
        // gives 200.
        assertEquals("400", text(recurrence, "RefusedStatus"));
        assertEquals("false", text(recurrence, "BasketHasQuoteAfterRemoval"));
        assertEquals("200", text(recurrence, "AllowedStatus"));
        assertEquals("P1M", text(recurrence, "Interval"));
    }
}
