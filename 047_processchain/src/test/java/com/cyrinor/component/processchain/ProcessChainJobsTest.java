/*
 * Checks the process chain jobs by running the example pipeline once on a booted server and
 * asserting on the values it left in the resulting dictionary. Most tests only read that shared
 * dictionary, comparing step IDs in order. The others call pipelets directly on hand-built forms,
 * or create new chains through the repository that the pipeline stored, so they do not disturb the
 * chain the pipeline built. The values read from the dictionary were stored while the pipeline
 * ran, so chains created by later tests do not change counts such as ChainCount.
 */
package com.cyrinor.component.processchain;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.cyrinor.beehive.core.capi.domain.Domain;
import com.cyrinor.beehive.core.capi.job.JobConfiguration;
import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.beehive.core.internal.pipeline.PipelineDictionaryImpl;
import com.cyrinor.beehive.core.internal.process.xml.Parameter;
import com.cyrinor.component.processchain.capi.ProcessChainBO;
import com.cyrinor.component.processchain.capi.ProcessChainBORepository;
import com.cyrinor.component.processchain.capi.ProcessChainContainerType;
import com.cyrinor.component.processchain.capi.ProcessChainStepBO;
import com.cyrinor.component.processchain.capi.ProcessChainStepContainerBO;
import com.cyrinor.component.processchain.capi.ProcessChainStepPipelineBO;
import com.cyrinor.component.processchain.pipelet.CreateParameterProcessChainStepPipelineBO;
import com.cyrinor.component.processchain.pipelet.GetProcessChainStepBOByID;
import com.cyrinor.component.processchain.pipelet.GetRelatedDomainsWithJobs;
import com.cyrinor.component.processchain.pipelet.UpdateProcessChainStepContainerBO;
import com.cyrinor.standin.Pipeline;
import com.cyrinor.standin.Server;

import java.nio.file.Path;
import java.util.Collection;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** The jobs of 047_processchain as the start runs them: examples/ProcessChainJobs.pipeline. */
class ProcessChainJobsTest
{
    /**
     * Filled once before any test and then shared by all of them; tests that change chains work on
     * new chains or check that a change was refused.
     */
    private static PipelineDictionary dict;

    @BeforeAll
    static void run() throws Exception
    {
        Server.boot(System.out);
        // Boot must come first, since the pipeline needs the running server; the dictionary it
        // returns holds every key the tests read.
        dict = Server.run(Pipeline.read(Path.of("examples/ProcessChainJobs.pipeline")), null);
    }

    /**
     * Keeps the order of the steps, so the list comparisons below also check the order, not just
     * the membership.
     */
    private static List<String> ids(Collection<ProcessChainStepBO> steps)
    {
        return steps.stream().map(ProcessChainStepBO::getId).collect(Collectors.toList());
    }

    @Test
    void keepsProcessChainsInTheRepository()
    {
        // The pipeline deleted a chain, so the key it would have been stored under is empty, and
        // the single chain counted afterwards is the nightly import chain.
        assertNull(dict.get("ObsoleteAfterDeletion"));
        assertEquals(1, (int)dict.get("ChainCount"));
        assertEquals("Nightly catalog import", dict.get("ChainName"));
        assertEquals("ops@example.com,catalog@example.com", dict.get("FailureMailTo"));
        assertEquals("catalog@example.com", dict.get("SuccessMailTo"));
        assertEquals(List.of("ops@example.com"), List.copyOf((Collection<?>)dict.get("WarningRecipients")));
        assertEquals(0, (int)dict.get("Result"));
    }

    @Test
    void buildsTheStepsOfAChain()
    {
        assertEquals("Imports the products of the suppliers", dict.get("ImportStepDescription"));
        // After the step the pipeline stored as StepsAfterJ2, the chain lists import, reindex and
        // export in that order.
        assertEquals(List.of(dict.<String> get("ImportStepID"), dict.<String> get("ReindexStepID"), dict.<String> get("ExportStepID")), ids(dict.get("StepsAfterJ2")));
        // Takes the first parameter before the size check; the size check then makes sure it is
        // also the only one.
        Parameter languages = ((Collection<Parameter>)dict.get("ReindexParameters")).iterator().next();
        assertEquals(1, ((Collection<?>)dict.get("ReindexParameters")).size());
        assertEquals("Languages", languages.getName());
        assertTrue(languages.isMulti());
    }

    @Test
    void findsAStepOfAnyTypeWhenNoTypeIsExpected() throws Exception
    {
        GetProcessChainStepBOByID pipelet = new GetProcessChainStepBOByID();
        pipelet.init();
        PipelineDictionary form = new PipelineDictionaryImpl();
        // The form names no expected step type, so the pipelet returns the reindex pipeline step
        // even though it is not a job step.
        form.put("ProcessChainStepContainerBO", dict.get("ProcessChainBO"));
        form.put("ProcessChainStepBOID", dict.get("ReindexStepID"));
        assertEquals(Pipelet.PIPELET_NEXT, pipelet.execute(form), "a pipeline step");
        assertEquals(dict.<String> get("ReindexStepID"), form.<ProcessChainStepBO> get("ProcessChainStepBO").getId());
    }

    @Test
    void arrangesTheStepsOfAChain()
    {
        assertEquals(ProcessChainContainerType.CONCURRENT, dict.get("GroupType"));
        // Inside the concurrent group, reindex comes before import because it was moved up.
        assertEquals(List.of(dict.<String> get("ReindexStepID"), dict.<String> get("ImportStepID")), ids(dict.get("GroupSteps")), "reindex moved up");
        ProcessChainBO chain = dict.get("ProcessChainBO");
        // After ungrouping, the group's steps take its place in the chain in the same order,
        // followed by the error container that now holds only the export step.
        assertEquals(List.of(dict.<String> get("ReindexStepID"), dict.<String> get("ImportStepID"), dict.<String> get("stepContainerID")), ids(chain.getStepBOs()),
                        "ungrouped in place, then the error container");
        assertEquals(ProcessChainContainerType.ERROR, dict.get("ErrorContainerType"));
        assertEquals(List.of(dict.<String> get("ExportStepID")), ids(((ProcessChainStepContainerBO)dict.get("ErrorContainer")).getStepBOs()));
    }

    @Test
    void findsTheDomainsOfTheOrganizationWithJobs() throws Exception
    {
        assertEquals(List.of("Initrode", "Initrode-Shop"),
                        ((Collection<Domain>)dict.get("EligibleDomains")).stream().map(Domain::getDomainName).collect(Collectors.toList()));
        PipelineDictionary without = new PipelineDictionaryImpl();
        // An empty form lacks the pipelet's input, so it ends on the error exit rather than
        // returning an empty list.
        assertEquals(Pipelet.PIPELET_ERROR, new GetRelatedDomainsWithJobs().execute(without));
    }

    @Test
    void groupsOnlyStepsOfOneContainerAndUngroupsOnlyInnerContainers()
    {
        ProcessChainBO chain = ((ProcessChainBORepository)dict.get("ProcessChainBORepository")).createProcessChainBO("Grouping", "");
        JobConfiguration job = dict.get("ImportJob");
        String first = chain.createJobStep(job).getId();
        ProcessChainStepContainerBO inner = chain.createContainer(ProcessChainContainerType.SEQUENCE);
        String nested = inner.createJobStep(job).getId();
        // The nested step lives in the inner container and the first step in the chain itself, so
        // grouping them across two containers is refused.
        assertFalse(chain.group(List.of(first, nested)), "steps of two containers");
        assertFalse(chain.group(List.of(first, "unknown")));
        assertFalse(chain.ungroup(chain.getId()), "the chain itself");
        assertFalse(chain.ungroup(first), "not a container");
        // The chain holds first, then inner, so first cannot move up and inner cannot move down.
        assertFalse(chain.getStepByID(first).moveUp(), "the first step");
        assertFalse(chain.getStepByID(inner.getId()).moveDown(), "the last step");
        assertTrue(chain.ungroup(inner.getId()));
        // Ungrouping the inner container replaces it with its one step, giving first followed by
        // nested.
        assertEquals(List.of(first, nested), ids(chain.getStepBOs()));
    }

    @Test
    void letsASequenceHaveOneErrorContainer() throws Exception
    {
        ProcessChainBO chain = ((ProcessChainBORepository)dict.get("ProcessChainBORepository")).createProcessChainBO("Errors", "");
        ProcessChainStepContainerBO first = chain.createContainer(ProcessChainContainerType.SEQUENCE);
        ProcessChainStepContainerBO second = chain.createContainer(ProcessChainContainerType.CONCURRENT);
        // Both containers are sequences of the same chain; once first becomes the error container,
        // second may no longer become one.
        assertTrue(first.isEnabledError());
        first.setContainer(ProcessChainContainerType.ERROR);
        assertFalse(second.isEnabledError(), "the sequence has one");
        PipelineDictionary form = new PipelineDictionaryImpl();
        form.put("ProcessChainBO", chain);
        form.put("ProcessChainBORepository", dict.get("ProcessChainBORepository"));
        form.put("ProcessChainID", chain.getId());
        form.put("stepContainerID", second.getId());
        form.put("prefixedStepContainerID", "Type");
        form.put("Type", "Error");
        // The form asks the update pipelet to turn second into an error container; it fails and
        // the container keeps its concurrent type.
        assertEquals(Pipelet.PIPELET_ERROR, new UpdateProcessChainStepContainerBO().execute(form));
        assertEquals(ProcessChainContainerType.CONCURRENT, chain.getStepContainerByID(second.getId()).getContainerType());
        assertFalse(chain.getStepContainerByID(first.getId()).createContainer(ProcessChainContainerType.SEQUENCE).isEnabledError(),
                        "an error container is no sequence");
        // Turning the error container back into a sequence clears the chain's error container and
        // appends it after the other steps, so second now comes first.
        chain.getStepContainerByID(first.getId()).setContainer(ProcessChainContainerType.SEQUENCE);
        assertNull(chain.getError());
        assertEquals(List.of(second.getId(), first.getId()), ids(chain.getStepBOs()), "back among the steps, at the end");
    }

    @Test
    void refusesParameterNamesThatAreNotAlphanumeric() throws Exception
    {
        ProcessChainStepPipelineBO step = dict.get("ProcessChainStepPipelineBO");
        PipelineDictionary form = new PipelineDictionaryImpl();
        form.put("ProcessChainStepPipelineBO", step);
        // The space in "Site ID" is not alphanumeric, so the pipelet takes its error exit and
        // leaves the step with its single "Languages" parameter.
        form.put("Name_1", "Site ID");
        form.put("Value_1", "x");
        assertEquals(Pipelet.PIPELET_ERROR, new CreateParameterProcessChainStepPipelineBO().execute(form));
        assertEquals(List.of("Languages"), step.getParameter().stream().map(Parameter::getName).collect(Collectors.toList()));
    }
}
