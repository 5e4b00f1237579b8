package com.cyrinor.component.basket;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.standin.Pipeline;
import com.cyrinor.standin.Server;
import com.cyrinor.standin.WebServer;

import java.nio.file.Path;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** The jobs of 012_basket as the start runs them (examples/BasketService.pipeline, ...). */
class BasketServiceJobsTest
{
    private static PipelineDictionary service;

    @BeforeAll
    static void boot() throws Exception
    {
        Server.boot(System.out);
        service = Server.run(Pipeline.read(Path.of("examples/BasketService.pipeline")), null);
    }

    private static String text(PipelineDictionary dict, String key)
    {
        return String.valueOf((Object)dict.get(key));
    }

    private static int status(PipelineDictionary dict, String key)
    {
        return dict.<WebServer.Reply> get(key).getStatus();
    }

    @Test
    void j1CreatesReadsEditsAndDeletesBasketsOverHttp()
    {
        assertEquals(200, status(service, "Created"));
        assertEquals(text(service, "Basket"), text(service, "BasketResource"), "the resource of a basket names the basket");
        assertEquals("P1M", text(service, "Interval"));
        assertTrue(text(service, "ReadRecurring").contains("repetitions=\"12\""));
        assertEquals(400, status(service, "NoStartDate"));
        assertTrue(!text(service, "ReadEnded").contains("recurrence"), "an interval of zero ends the recurrence");
        assertEquals(500, status(service, "Order"));
        assertEquals("order.creation.error.OrderMissing", text(service, "OrderError"));
        assertEquals(404, status(service, "Removed"), "a basket whose order fails is removed");
        assertEquals(204, status(service, "Deleted"));
        assertEquals(404, status(service, "DeletedRead"));
        assertEquals(400, status(service, "NoCallback"));
        assertEquals(404, status(service, "UnknownSite"));
    }
}
