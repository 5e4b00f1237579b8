package com.cyrinor.component.basket;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.standin.Pipeline;
import com.cyrinor.standin.Server;

import java.nio.file.Path;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** The jobs of 013_basket as the start runs them (examples/BasketJobs.pipeline). */
class BasketJobsTest
{
    private static PipelineDictionary jobs;

    @BeforeAll
    static void boot() throws Exception
    {
        Server.boot(System.out);
        jobs = Server.run(Pipeline.read(Path.of("examples/BasketJobs.pipeline")), null);
    }

    private static String text(String key)
    {
        return String.valueOf((Object)jobs.get(key));
    }

    @Test
    void j7NumbersDocumentsPerRepositoryInTheConfiguredPattern()
    {
        assertEquals("RQ-00001", text("FirstNumber"));
        assertEquals("RQ-00002", text("SecondNumber"));
        assertEquals("0000001", text("SiteNumber"));
    }
}
