/*
 * Transactional pipeline node that picks a cost center for a basket automatically when the choice
 * is unambiguous. It reads the basket's current cost center and the cost centers for which the
 * basket's user is a buyer. It assigns that cost center only when the basket has none yet and the
 * user buys for exactly one.
 */
package com.cyrinor.component.costcenter.pipelet;

import com.cyrinor.beehive.core.capi.pipeline.PipeletExecutionException;
import com.cyrinor.beehive.pipeline.capi.annotation.PipelineNode;
import com.cyrinor.beehive.pipeline.capi.annotation.PipelineNodeInput;
import com.cyrinor.beehive.pipeline.capi.annotation.PipelineNodeOutput;
import com.cyrinor.component.basket.capi.BasketBO;
import com.cyrinor.component.costcenter.capi.CostCenterBO;
import com.cyrinor.component.costcenter.capi.basket.BasketBOCostCenterExtension;
import com.cyrinor.component.costcenter.capi.user.UserBOCostCenterExtension;
import com.cyrinor.component.user.capi.UserBO;

import java.util.Collection;

import javax.annotation.Nonnull;

@PipelineNode(transactional = true)
public class SetDefaultCostCenter
{
    public interface Input
    {
        /**
         * @return basket bo
         */
        @Nonnull
        BasketBO getBasketBO();
    }

    public interface Next
    {
        // empty
    }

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
        BasketBO basketBO = input.getBasketBO();
        // The user comes from the basket, so the default depends on the basket owner, not on a
        // separate input.
        UserBO userBO = basketBO.getUserBO();
        BasketBOCostCenterExtension basketBOCostCenterExtension = (BasketBOCostCenterExtension) basketBO
                        .getExtension(BasketBOCostCenterExtension.class);
        UserBOCostCenterExtension userBOCostCenterExtension = (UserBOCostCenterExtension) userBO
                        .getExtension(UserBOCostCenterExtension.class);

        CostCenterBO selectedCostCenterBO = basketBOCostCenterExtension.getCostCenterBO();
        Collection<CostCenterBO> buyerCostCenters = userBOCostCenterExtension.getBuyerCostCenterBOs();

        // For example, with no selection and one buyer cost center, that cost center is set; with
        // no selection and two, nothing happens. An existing selection is never overwritten.
        if (selectedCostCenterBO == null && buyerCostCenters.size() == 1)
        {
            selectedCostCenterBO = buyerCostCenters.iterator().next();
            basketBOCostCenterExtension.setCostCenterBO(selectedCostCenterBO);
        }

        return next;
    }
}
