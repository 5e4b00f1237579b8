/*
 * Transactional pipeline node that assigns a given cost center to a basket through the basket's
 * cost center extension and then continues through its single Next output.
 */
package com.cyrinor.component.costcenter.pipelet;

import com.cyrinor.beehive.core.capi.pipeline.PipeletExecutionException;
import com.cyrinor.beehive.pipeline.capi.annotation.PipelineNode;
import com.cyrinor.beehive.pipeline.capi.annotation.PipelineNodeInput;
import com.cyrinor.beehive.pipeline.capi.annotation.PipelineNodeOutput;
import com.cyrinor.component.basket.capi.BasketBO;
import com.cyrinor.component.costcenter.capi.CostCenterBO;
import com.cyrinor.component.costcenter.capi.basket.BasketBOCostCenterExtension;

import javax.annotation.Nonnull;

@PipelineNode(transactional = true)
public class SetCostCenterToBasket
{
    public interface Input
    {
        /**
         * @return basket bo
         */
        @Nonnull
        BasketBO getBasketBO();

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

    @PipelineNodeOutput
    private Next next;

    /**
     * Sets the cost center to the basket.
     *
     * @param input input
     * @return next
     * @throws PipeletExecutionException Exception that might be thrown during pipeline execution.
     */
    @PipelineNodeInput
    public Next execute(Input input) throws PipeletExecutionException
    {
        BasketBO basketBO = input.getBasketBO();
        CostCenterBO costCenterBO = input.getCostCenterBO();

        // No null check follows: the basket is expected to carry this extension, and
        // setCostCenterBO is called on it directly.
        BasketBOCostCenterExtension basketBOCostCenterExtension = (BasketBOCostCenterExtension) basketBO
                        .getExtension(BasketBOCostCenterExtension.class);

        // Nothing here checks that the basket's user is a buyer of this cost center before it is
        // assigned.
        basketBOCostCenterExtension.setCostCenterBO(costCenterBO);

        return next;
    }
}
