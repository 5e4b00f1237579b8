package com.cyrinor.component.basketservice.b2b.internal;

import com.cyrinor.component.basket.capi.BasketBO;
import com.cyrinor.component.costcenter.capi.CostCenterBO;
import com.cyrinor.component.costcenter.capi.basket.BasketBOCostCenterExtension;

/**
 * Handler for basket clones - adds the cost center to the new basket if a cost center is selected in the current basket.
 */
public class BasketCloneCostCenterHandler
{
    /**
     * Copies the Cost Center to the target basket.
     * @param fromBasket        This is the basket, which will be cloned.
     * @param toBasket          This is the clone, which will be the new basket.
     */
    public void cloneCostCenter(BasketBO fromBasket, BasketBO toBasket)
    {
        BasketBOCostCenterExtension fromCostCenterExtension = fromBasket.getExtension(BasketBOCostCenterExtension.class);
        BasketBOCostCenterExtension toCostCenterExtension = toBasket.getExtension(BasketBOCostCenterExtension.class);

        CostCenterBO fromCostCenter = null;

        // Both extensions must be present; if either basket lacks one, nothing is read and the
        // target keeps whatever cost center it already has.
        if (fromCostCenterExtension != null && toCostCenterExtension != null)
        {
            fromCostCenter = fromCostCenterExtension.getCostCenterBO();
        }

        // A source basket without a selected cost center leaves the target unchanged rather than
        // clearing its value.
        if (fromCostCenter != null)
        {
            toCostCenterExtension.setCostCenterBO(fromCostCenter);
        }
    }
}
