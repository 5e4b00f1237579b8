/*
 * Boots the server once, runs the recommendation pipeline file and keeps the dictionary of its
 * results. Each test then reads named replies from that one run and checks status codes,
 * locations, error keys and the recommended product lists. Because every reply is produced in
 * boot, the tests only read results, and their own order does not matter.
 */
package com.cyrinor.component.recommendation;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.component.rest.capi.RestUtils;
import com.cyrinor.standin.Pipeline;
import com.cyrinor.standin.RestServer;
import com.cyrinor.standin.Server;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** The jobs of 061_recommendation as the start runs them over the REST API (examples/RecommendationJobs.pipeline). */
class RecommendationJobsTest
{
    /**
     * Filled once by boot and then only read, so every test sees the same pipeline run.
     */
    private static PipelineDictionary jobs;

    @BeforeAll
    static void boot() throws Exception
    {
        Server.boot(System.out);
        jobs = Server.run(Pipeline.read(Path.of("examples/RecommendationJobs.pipeline")), null);
    }

    private static RestServer.Reply reply(String key)
    {
        return jobs.get(key);
    }

    /** The SKUs of the recommended products of the reply (200), checked against the links and the total. */
    private static List<String> products(String key) throws Exception
    {
        RestServer.Reply reply = reply(key);
        assertEquals(200, reply.getStatus());
        List<String> skus = new ArrayList<>();
        // Each element is a link whose title is a product SKU. Its URI must be the products path
        // plus that SKU; for example, BITS-61 must give ExampleSite/example/products/BITS-61.
        RestUtils.getObjectMapper().readTree(reply.getEntity()).get("elements").forEach(link -> {
            skus.add(link.get("title").asText());
            assertEquals("ExampleSite/example/products/" + link.get("title").asText(), link.get("uri").asText());
        });
        // The reply's total must equal the number of links; it is compared as text because get
        // returns a string.
        assertEquals(String.valueOf(skus.size()), reply.get("/total"));
        return skus;
    }

    @Test
    void createsAndReadsAContext() throws Exception
    {
        assertEquals(201, reply("Created").getStatus());
        // The context ID from the pipeline builds the expected resource path. That path must equal
        // the stored Context value and, under the localhost root, the Location of the 201 reply.
        String context = "ExampleSite/example/recommendations/" + jobs.get("ContextID");
        assertEquals(context, jobs.get("Context"));
        assertEquals("http://localhost/" + context, reply("Created").getLocation().toString());
        assertEquals(204, reply("ContextRead").getStatus());
    }

    @Test
    void sendsEachKindOfEvent()
    {
        for (String sent : List.of("UserSent", "ViewSent", "SearchSent", "BasketSent", "OrderSent"))
        {
            // The event name is passed as the assertion message, so a failure names the send that
            // was refused.
            assertEquals(204, reply(sent).getStatus(), sent);
        }
    }

    @Test
    void recommendsFromTheEventsForAProductASearchAUserTopsellersAndABasket() throws Exception
    {
        // Lists compare element by element in order, so each expected list also fixes the ranking
        // that the server returns.
        assertEquals(List.of("BITS-61", "CASE-61"), products("ForDrill"));
        assertEquals(List.of("DRILL-61", "BITS-61", "CASE-61"), products("ForSearch"));
        assertEquals(List.of("DRILL-61", "BITS-61", "CASE-61"), products("ForUser"), "the user's other context");
        assertEquals(List.of("CASE-61", "DRILL-61"), products("Topsellers"), "3 cases ordered, 1 drill");
        assertEquals(List.of("BITS-61", "CASE-61"), products("ForBasket"));
    }

    @Test
    void sendsTheLineItemsOfAnOrderFoundByItsID() throws Exception
    {
        // The line items of this order are reflected in the lists checked next, where LEVEL-61 now
        // leads the topsellers.
        assertEquals(204, reply("OrderByIDSent").getStatus());
        assertEquals(List.of("LEVEL-61", "CASE-61", "DRILL-61"), products("TopsellersAfterOrder"), "5 levels, 3 cases, 2 drills");
        assertEquals(List.of("DRILL-61"), products("ForLevel"));
    }

    @Test
    void refusesARequestWithoutItsParameterOrForAnUnknownBasket() throws Exception
    {
        assertEquals(400, reply("NoProduct").getStatus());
        assertEquals(404, reply("NoBasket").getStatus());
        // The 404 reply carries a localization key, read from the path /localizationKey.
        assertEquals("basket.basket_not_found.error", reply("NoBasket").get("/localizationKey"));
    }
}
