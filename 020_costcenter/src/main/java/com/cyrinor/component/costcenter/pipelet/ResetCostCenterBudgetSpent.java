/*
 * Annotation-driven pipeline node that clears the spent budget of a cost center through the cost
 * center's order extension. It runs as a transactional node, receives the cost center through
 * Input and returns its single Next output.
 */
package com.cyrinor.component.costcenter.pipelet;

import com.cyrinor.beehive.core.capi.pipeline.PipeletExecutionException;
import com.cyrinor.beehive.pipeline.capi.annotation.PipelineNode;
import com.cyrinor.beehive.pipeline.capi.annotation.PipelineNodeInput;
import com.cyrinor.beehive.pipeline.capi.annotation.PipelineNodeOutput;
import com.cyrinor.component.costcenter.capi.CostCenterBO;
import com.cyrinor.component.costcenter.capi.CostCenterBOOrderExtension;

import javax.annotation.Nonnull;

@PipelineNode(transactional = true)
public class ResetCostCenterBudgetSpent
{
    public interface Input
    {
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
     * Not assigned in this class; returning it from execute selects the node's only exit.
     */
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
        CostCenterBOOrderExtension costCenterBOLOrderExtension = (CostCenterBOOrderExtension) costCenterBO.getExtension(CostCenterBOOrderExtension.class);
        // A cost center without the order extension is left unchanged and the node still
        // continues, so the reset is skipped without any error.
        if (costCenterBOLOrderExtension != null)
        {
            costCenterBOLOrderExtension.resetBudgetSpent();
        }
        return next;
    }
}
