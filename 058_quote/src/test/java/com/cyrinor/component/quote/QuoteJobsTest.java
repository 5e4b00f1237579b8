/*
 * Runs two pipeline files in one boot, the quote requests file first and then the quotes file.
 * Each run gets its own dictionary. The tests check requests of a user, their numbering, totals
 * before and after edits, checks of quotes and their line items, and how answering a request turns
 * it into a quote with the same number.
 */
package com.cyrinor.component.quote;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.standin.Pipeline;
import com.cyrinor.standin.Server;

import java.nio.file.Path;
import java.util.Collection;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** The jobs of 058_quote and 059_internal as the start runs them (examples/QuoteRequests.pipeline and
    examples/Quotes.pipeline): quote requests and quotes as product lists of the application's repository. */
class QuoteJobsTest
{
    /**
     * Both dictionaries are set once by boot and only read by the tests.
     */
    private static PipelineDictionary requests;
    private static PipelineDictionary quotes;

    @BeforeAll
    static void boot() throws Exception
    {
        Server.boot(System.out);
        requests = Server.run(Pipeline.read(Path.of("examples/QuoteRequests.pipeline")), null);
        // Runs after the requests pipeline in the same booted server, so the quotes file sees
        // whatever the first run left in the repository.
        quotes = Server.run(Pipeline.read(Path.of("examples/Quotes.pipeline")), null);
    }

    private static String text(PipelineDictionary dict, String key)
    {
        // Casting to Object selects String.valueOf(Object), so a missing key yields "null" instead
        // of an exception.
        return String.valueOf((Object)dict.get(key));
    }

    private static int size(PipelineDictionary dict, String key)
    {
        // Unlike text, an absent key here throws a NullPointerException when size is called.
        return dict.<Collection<?>>get(key).size();
    }

    @Test
    void keepsQuoteRequestsOfAUser()
    {
        assertEquals("quinn.quote", text(requests, "RequestUser"));
        assertEquals("Office chairs", text(requests, "FoundName"));
        assertEquals("Chairs and desks for the new office", text(requests, "FoundDescription"));
        assertEquals("DESK-1", text(requests, "DeskSKU"));
        assertEquals(1, size(requests, "QuinnsRequests"), "the deleted request is gone");
        assertEquals("true", text(requests, "Submitted"));
        assertEquals("Office chairs", text(requests, "NameAfterSubmit"), "a submitted request keeps its name");
        assertEquals(0, size(requests, "NewRequests"));
        assertEquals(1, size(requests, "SubmittedRequests"));
        assertEquals("unknown", text(requests, "QuoteRequestID"), "an unknown request ends on error");
    }

    @Test
    void numbersQuoteRequestsPerRepository()
    {
        int first = Integer.parseInt(text(requests, "RequestNumber"));
        // Numbers are seven digits with zero padding: if RequestNumber is "0000004", SpareNumber
        // must be "0000005", whatever numbers other examples took before.
        assertEquals(String.format("%07d", first + 1), text(requests, "SpareNumber"), "other examples number requests too");
    }

    @Test
    void calculatesTotals()
    {
        assertEquals("USD 1200.00", text(requests, "ChairTotal"));
        assertEquals("USD 1850.00", text(requests, "TotalWithLamp"));
        // 1850.00 minus the lamp's 50.00 gives the 1800.00 left after the lamp's line item is
        // deleted.
        assertEquals("USD 1800.00", text(requests, "RequestTotal"), "the deleted lamp's line item is off the total");
        assertEquals("USD 1800.00", text(requests, "QuoteTotal"));
        assertEquals("USD 1000.00", text(quotes, "ChairTotal"));
        // The quote's current chair total of 1000.00 is below the 1200.00 origin total, which is
        // the requested price.
        assertEquals("USD 1200.00", text(quotes, "ChairOriginTotal"));
        assertEquals("USD 1600.00", text(quotes, "QuoteTotal"));
        assertEquals("USD 1800.00", text(quotes, "QuoteOriginTotal"), "the origin total is the request's");
    }

    @Test
    void validatesQuotesAndLineItems()
    {
        assertEquals("quote.item.error.product_not_found", text(quotes, "UnknownSKU"));
        assertEquals("true", text(quotes, "Expired"));
        assertEquals("quote.error.expired", text(quotes, "ERRORCODE_QUOTEVALIDATION"));
    }

    @Test
    void ormAnswersRequestsWithQuotesOfTheSameList()
    {
        assertEquals(text(quotes, "RequestNumber"), text(quotes, "QuoteNumber"), "the quote keeps the number of its request");
        assertEquals(0, size(quotes, "QuinnsRequests"), "an answered request is a quote");
        assertEquals("Volume discount on chairs", text(quotes, "SellerComment"));
        assertEquals(1, size(quotes, "RejectedQuotes"));
        assertEquals(1, size(quotes, "QuinnsQuotes"), "the other quote deleted");
        // The typed get reads the creation result, and isSuccess is false because an error message
        // or key was set.
        assertFalse(quotes.<com.cyrinor.component.quote.capi.validation.result.QuoteRequestCreationResult>get("NewRequest").isSuccess(),
                        "no request from a quote without valid lines");
        // Only the quotes pipeline sets QuoteBO; the requests dictionary has no entry for it.
        assertNull(requests.get("QuoteBO"));
        assertTrue(text(quotes, "QuoteBO").startsWith("ORMQuoteBOImpl"));
    }
}
