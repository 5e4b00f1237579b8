/*
 * Transactional pipeline node that activates or deactivates a cost center. It takes the flag from
 * the pipeline input first and from the node's configured Active parameter second.
 */
package com.cyrinor.component.costcenter.pipelet;

import com.cyrinor.beehive.core.capi.pipeline.PipeletExecutionException;
import com.cyrinor.beehive.pipeline.capi.annotation.PipelineNode;
import com.cyrinor.beehive.pipeline.capi.annotation.PipelineNodeInput;
import com.cyrinor.beehive.pipeline.capi.annotation.PipelineNodeOutput;
import com.cyrinor.beehive.pipeline.capi.annotation.PipelineNodeParameter;
import com.cyrinor.component.costcenter.capi.CostCenterBO;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

@PipelineNode(transactional = true)
public class SetCostCenterStatus
{
    public interface Input
    {
        /**
         * @return active
         */
        @Nullable Boolean isActive();

        /**
         * @return cost center bo
         */
        @Nonnull
        CostCenterBO getCostCenterBO();
    }

    public interface Next
    {
        // empty
    }

    /**
     * Fallback from the node configuration, used only when the input supplies no flag.
     */
    @PipelineNodeParameter(name = "Active")
    private Boolean cfgActive;

    @PipelineNodeOutput
    private Next next;

    /**
     * @param input input
     * @return next output
     * @throws PipeletExecutionException Exception that might be thrown during pipeline execution.
     */
    @PipelineNodeInput
    public Next execute(Input input) throws PipeletExecutionException
    {
        CostCenterBO costCenterBO = input.getCostCenterBO();
        // The input wins over the configuration: an input of null with a configured false sets the
        // cost center inactive, and an input of true with a configured false sets it active.
        Boolean active = (input.isActive() != null) ? input.isActive() : cfgActive;

        // If both sources are null, the node fails hard; IllegalArgumentException is unchecked, so
        // it is not wrapped in PipeletExecutionException.
        if (active == null)
        {
            throw new IllegalArgumentException("Parameter Active is missing both in pipelet configuration and pipeline dictionary.");
        }

        costCenterBO.setActive(active);

        return next;
    }
}
