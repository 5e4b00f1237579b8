/*
 * Boots the server once and runs the cost object assignment pipeline. The tests then check the
 * assignments it made on a basket and on the order made from it. One test also changes the
 * basket's shared extension directly. It removes what it added, so the other tests still see the
 * pipeline's state whatever order they run in.
 */
package com.cyrinor.component.order.costobject.orm;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.component.costobject.capi.BusinessObjectCostObjectAssignmentExtension;
import com.cyrinor.component.costobject.capi.CostObjectAssignmentBO;
import com.cyrinor.standin.Pipeline;
import com.cyrinor.standin.Server;

import java.nio.file.Path;
import java.util.Collection;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * 036_orm J1 (with 021_capi J2) for baskets and orders, and J2, as the start runs them
 * (examples/CostObjectAssignments.pipeline).
 */
class CostObjectAssignmentJobsTest
{
    private static PipelineDictionary jobs;

    @BeforeAll
    static void boot() throws Exception
    {
        Server.boot(System.out);
        jobs = Server.run(Pipeline.read(Path.of("examples/CostObjectAssignments.pipeline")), null);
    }

    private static List<String> names(Collection<CostObjectAssignmentBO> assignments)
    {
        // Turns each assignment into type:name and sorts the list, so comparisons do not depend on
        // the order in which the repository returns assignments.
        return assignments.stream().map(a -> a.getCostObjectTypeName() + ":" + a.getCostObjectName()).sorted()
                        .collect(Collectors.toList());
    }

    private static BusinessObjectCostObjectAssignmentExtension<?> basketAssignments()
    {
        // The basket's extension from the pipeline, shared by all tests and changed by one of
        // them.
        return jobs.get("BasketAssignmentExtension");
    }

    @Test
    void assignsCostObjectsToABasketAndPersistsThem()
    {
        assertEquals("P-4711", jobs.get("ByIDName"));
        assertEquals("ExampleOrg", jobs.get("ByNameAndTypeDomain"));
        assertFalse(jobs.<java.util.Optional<?>>get("NoSuchType").isPresent(), "the name alone does not find an assignment");
        assertEquals(List.of("InternalOrder:IO-100"), names(jobs.get("BasketAssignments")));
        assertEquals(List.of("InternalOrder:IO-100"), names(basketAssignments().getCostObjectAssignmentBOs()));
    }

    @Test
    void refusesASecondAssignmentOfTheSameCostObjectAndRemovesOnlyOnce()
    {
        BusinessObjectCostObjectAssignmentExtension<?> extension = basketAssignments();
        // An assignment is unique by name and type: IO-100 as InternalOrder already exists, while
        // IO-100 as Project below is accepted.
        assertThrows(IllegalStateException.class, () -> extension.assignCostObject("IO-100", "InternalOrder"));
        assertThrows(NullPointerException.class, () -> extension.assignCostObject("IO-100", null));
        CostObjectAssignmentBO project = extension.assignCostObject("IO-100", "Project");
        extension.removeCostObject(project);
        // Removing the same assignment a second time does nothing, and the list is back to the
        // pipeline's single assignment.
        extension.removeCostObject(project);
        assertEquals(List.of("InternalOrder:IO-100"), names(extension.getCostObjectAssignmentBOs()));
    }

    @Test
    void assignsCostObjectsToAnOrderAndGivesItsBasketID()
    {
        // The order remembers the ID of the basket it was made from.
        assertEquals(jobs.<String>get("BasketID"), jobs.get("OrderBasketID"));
        assertEquals("ExampleOrg", jobs.get("OrderAssignmentDomain"));
        assertEquals(List.of("Project:P-4711"), names(jobs.get("CostObjectAssignmentBOs")));
        assertEquals(List.of("Project:P-4711"), names(jobs.get("OrderAssignments")));
        assertEquals(List.of("InternalOrder:IO-100"), names(basketAssignments().getCostObjectAssignmentBOs()),
                        "the order's assignments are not the basket's");
    }
}
