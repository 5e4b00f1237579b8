package com.cyrinor.component.costcenter;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.standin.Pipeline;
import com.cyrinor.standin.Server;

import java.nio.file.Path;
import java.util.Collection;
import java.util.List;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** The jobs of 020_costcenter as the start runs them (examples/CostCenters, ...), then the rules they rest on. */
class CostCenterJobsTest
{
    private static PipelineDictionary costCenters;

    @BeforeAll
    static void boot() throws Exception
    {
        Server.boot(System.out);
        costCenters = Server.run(Pipeline.read(Path.of("examples/CostCenters.pipeline")), null);
    }

    private static String text(PipelineDictionary dict, String key)
    {
        return String.valueOf((Object)dict.get(key));
    }

    private static List<String> ids(PipelineDictionary dict, String key)
    {
        return ((Collection<?>)dict.get(key)).stream().map(o -> ((com.cyrinor.beehive.businessobject.capi.BusinessObject)o).getID()).toList();
    }

    @Test
    void j1CostCentersMadeUpdatedFoundAndDeleted()
    {
        assertEquals("Marketing and Events", text(costCenters, "MarketingName"));
        assertEquals("USD 5000", text(costCenters, "MarketingBudget"));
        assertEquals("true", text(costCenters, "MarketingFixedBudget"));
        assertEquals("olga.cc1", text(costCenters, "MarketingOwner"));
        assertEquals("false", text(costCenters, "MarketingActiveAfterDeactivation"));
        assertEquals("true", text(costCenters, "MarketingActive"), "the dictionary's Active wins over the configuration");
        assertEquals("Marketing and Events", text(costCenters, "FoundByID"));
        assertEquals("Sales", text(costCenters, "FoundByName"));
        assertEquals(List.of("CC-100", "CC-200"), ids(costCenters, "CostCentersBeforeDelete"));
        assertEquals(List.of("CC-100"), ids(costCenters, "CostCentersAfterDelete"));
    }
}
