package com.cyrinor.component.costcenter.capi.order;

import com.cyrinor.beehive.businessobject.capi.BusinessObjectExtension;
import com.cyrinor.component.costcenter.capi.CostCenterBO;
import com.cyrinor.component.order.capi.OrderBO;

/**
 * Allows the order bo to be assigned to a cost center.
 * 
 */
public interface OrderBOCostCenterExtension extends BusinessObjectExtension<OrderBO>
{
    /** The unique extension ID for the class */
    public static final String EXTENSION_ID = "OrderBOCostCenterExtension";

    /**
     * @return {@code true} if an approval is required for the order
     */
    public boolean isCostCenterApprovalRequired();

    /**
     * @return the cost center BO assigned to the order or {@code null} if no cost center is assigned
     */
    public CostCenterBO getCostCenterBO();

    /**
     * @return the cost center ID assigned to the order or {@code null} if no cost center is assigned
     */
    public String getCostCenterID();

    /**
     * Gets the name of the cost center that was assigned to the order or {@code null} if no cost center was originally
     * assigned.
     * 
     * @return the name of the cost center
     */
    public String getCostCenterName();
}
