/*
 * Pipeline node that asks the assignment extension from its input for its cost object assignments.
 * It passes that collection to its single output and returns the output.
 */
package com.cyrinor.component.order.costobject.orm.pipelinenode;

import com.cyrinor.beehive.pipeline.capi.annotation.PipelineNode;
import com.cyrinor.beehive.pipeline.capi.annotation.PipelineNodeInput;
import com.cyrinor.beehive.pipeline.capi.annotation.PipelineNodeOutput;
import com.cyrinor.component.costobject.capi.BusinessObjectCostObjectAssignmentExtension;
import com.cyrinor.component.costobject.capi.CostObjectAssignmentBO;

import java.util.Collection;

import javax.annotation.Nonnull;

/**
 * Declared without the transactional flag that the assigning node sets, since this node only reads
 * assignments.
 */
@PipelineNode
public class GetCostObjectAssignmentBOs
{
    @PipelineNodeOutput
    private Next next;

    @PipelineNodeInput
    public Object getCostObjectAssignmentBOs(final Input input)
    {
        final BusinessObjectCostObjectAssignmentExtension<?> assignmentExtension = input.getCostObjectAssignmentExtension();

        final Collection<CostObjectAssignmentBO> costObjectAssignmentBOs = assignmentExtension.getCostObjectAssignmentBOs();

        // The collection is passed on exactly as the extension returns it, with no copy or
        // filtering, so any emptiness carries through.
        next.setCostObjectAssignmentBOs(costObjectAssignmentBOs);

        return next;
    }


    public interface Input
    {
        @Nonnull
        BusinessObjectCostObjectAssignmentExtension<?> getCostObjectAssignmentExtension();
    }

    public interface Next
    {
        void setCostObjectAssignmentBOs(Collection<CostObjectAssignmentBO> costObjectAssignmentBOs);
    }
}
