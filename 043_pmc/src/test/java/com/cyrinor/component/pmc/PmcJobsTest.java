package com.cyrinor.component.pmc;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;

import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.component.pmc.capi.definition.pagelet.ConfigurationParameterDefinition;
import com.cyrinor.component.pmc.capi.definition.pagelet.PageletDefinition;
import com.cyrinor.component.pmc.capi.pagelet.Pagelet;
import com.cyrinor.standin.Pipeline;
import com.cyrinor.standin.Server;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class PmcJobsTest
{
    private static final String PIPELET = "pipelet com.cyrinor.component.pmc.pipelet.";
    private static final String EXAMPLE = "app_example:example.pagelet2-";

    @BeforeAll
    static void boot() throws Exception
    {
        Server.boot(System.out);
    }

    /** Runs the steps after those that put the application, its model repository and the site. */
    private static PipelineDictionary run(String... steps) throws Exception
    {
        List<String> lines = new ArrayList<>(List.of("create Application application",
                        "new PageletModelRepository com.cyrinor.component.pmc.internal.definition.pagelet.loader.ApplicationBasedPageletModelRepository Application",
                        "create Domain domain ExampleSite"));
        lines.addAll(Arrays.asList(steps));
        return Server.run(new Pipeline("test", lines), null);
    }

    @Test
    void j1ModelDefinitionsAreFoundByQualifiedName() throws Exception
    {
        PipelineDictionary dict = run("set QualifiedName " + EXAMPLE + "Text",
                        PIPELET + "definition.GetPageletDefinitionByQualifiedName");
        PageletDefinition definition = (PageletDefinition)dict.get("PageletDefinition");
        assertEquals(EXAMPLE + "Text", definition.getQualifiedName());
        assertEquals(List.of("bc_pmc:types.pagelet2-Text", "bc_pmc:types.pagelet2-Boolean", "bc_pmc:types.pagelet2-Html"),
                        definition.getConfigurationParameterDefinitions().stream()
                                        .map(ConfigurationParameterDefinition::getTypeReference).collect(Collectors.toList()));
        assertNull(run("set QualifiedName " + EXAMPLE + "Missing", PIPELET + "definition.GetPageletDefinitionByQualifiedName")
                        .get("PageletDefinition"));
    }

    @Test
    void j2PageletIsCreatedOnceInItsDomain() throws Exception
    {
        String[] create = { "set QualifiedName " + EXAMPLE + "Text", PIPELET + "definition.GetPageletDefinitionByQualifiedName",
            "set ID j2", PIPELET + "pagelet.CreatePagelet" };
        Pagelet pagelet = (Pagelet)run(create).get("Pagelet");
        assertNotNull(pagelet);
        assertEquals("j2", pagelet.getId());
        assertEquals(EXAMPLE + "Text", pagelet.getDefinitionQualifiedName());
        assertEquals("1", run(create).get("ErrorCode"));
    }
}
