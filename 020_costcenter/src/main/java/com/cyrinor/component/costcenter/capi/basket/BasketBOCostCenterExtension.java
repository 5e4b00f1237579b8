package com.cyrinor.component.costcenter.capi.basket;

import com.cyrinor.beehive.businessobject.capi.BusinessObjectExtension;
import com.cyrinor.component.basket.capi.BasketBO;
import com.cyrinor.component.costcenter.capi.CostCenterBO;

/**
 * Allows a cost center to be assigned to the basket businessobject.
 * 
 */
public interface BasketBOCostCenterExtension extends BusinessObjectExtension<BasketBO>
{
    /** The unique extension ID for the class */
    public static final String EXTENSION_ID = "BasketBOCostCenterExtension";

    /**
     * @return {@code true} if purchase orders for customer requires approval
     */
    public boolean isCostCenterApprovalRequired();

    /**
     * @return the cost center BO assigned to the order or {@code null} if no cost center is assigned
     */
    public CostCenterBO getCostCenterBO();

    /**
     * Sets the cost center for the order
     * 
     * @param costCenterBO
     *            cost center to assign to the basket
     */
    public void setCostCenterBO(CostCenterBO costCenterBO);

    /**
     * Remove the association of cost center
     * 
     */
    public void removeCostCenterBO();
}
