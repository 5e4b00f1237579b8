/*
 * Pipeline node that assigns a cost object, named by a name and a type name, through the
 * assignment extension supplied in its input. It puts the resulting assignment into its single
 * output and returns that output.
 */
package com.cyrinor.component.order.costobject.orm.pipelinenode;

import com.cyrinor.beehive.pipeline.capi.annotation.PipelineNode;
import com.cyrinor.beehive.pipeline.capi.annotation.PipelineNodeInput;
import com.cyrinor.beehive.pipeline.capi.annotation.PipelineNodeOutput;
import com.cyrinor.component.costobject.capi.BusinessObjectCostObjectAssignmentExtension;
import com.cyrinor.component.costobject.capi.CostObjectAssignmentBO;

import javax.annotation.Nonnull;

@PipelineNode(transactional = true)
public class AssignCostObject
{
    /**
     * Never assigned in this class, so it must already be set when the input method is called.
     */
    @PipelineNodeOutput
    private Next next;

    @PipelineNodeInput
    public Object setCostObjectID(final Input input)
    {
        final BusinessObjectCostObjectAssignmentExtension<?> assignmentExtension = input.getCostObjectAssignmentExtension();
        final String costObjectName = input.getCostObjectName();
        final String costObjectTypeName = input.getCostObjectTypeName();

        // This node makes no checks of its own. The extension performs the assignment, and a null
        // extension would throw a NullPointerException here despite the @Nonnull getter.
        final CostObjectAssignmentBO costObjectAssignmentBO = assignmentExtension.assignCostObject(costObjectName, costObjectTypeName);

        next.setCostObjectAssignmentBO(costObjectAssignmentBO);

        return next;
    }


    public interface Input
    {
        @Nonnull
        BusinessObjectCostObjectAssignmentExtension<?> getCostObjectAssignmentExtension();

        @Nonnull
        String getCostObjectName();

        @Nonnull
        String getCostObjectTypeName();
    }

    public interface Next
    {
        void setCostObjectAssignmentBO(CostObjectAssignmentBO costObjectAssignmentBO);
    }
}
