package com.cyrinor.component.costcenter.capi;

import com.cyrinor.beehive.businessobject.capi.BusinessObjectExtension;
import com.cyrinor.beehive.foundation.quantity.Money;
import com.cyrinor.component.order.capi.OrderBO;
import com.cyrinor.component.user.capi.UserBO;

import java.math.BigDecimal;
import java.util.Collection;

/**
 * Extension that provides functionality for assessing all orders that are assigned to the CostCenterBO.
 * 
 */
public interface CostCenterBOOrderExtension extends BusinessObjectExtension<CostCenterBO>
{

    /** The unique extension ID for the class */
    public static final String EXTENSION_ID = "CostCenterBOOrderExtension";

    /**
     * Checks if the cost center has any orders placed.
     * 
     * @return {@code true} if the cost center has any orders placed
     */
    boolean hasOrders();

    /**
     * Gets all (non-cancelled) orders for the cost center.
     * 
     * @return all (non-cancelled) orders for the cost center
     */
    Collection<OrderBO> getOrders();

    /**
     * Gets the total of all orders that have been submitted and not cancelled for the cost center. If budget period is
     * set to weekly/monthly/quarterly only orders that are submitted within the current period will be considered.
     * 
     * @return the total of all orders that have been submitted and not cancelled for the cost center. Returns Money
     *         '0' if no orders found.
     */
    Money getOrdersTotal();

    /**
     * Gets the total of all orders that have been submitted and not cancelled for the cost center and the given buyer.
     * If budget period is set to weekly/monthly/quarterly only orders that are submitted within the current period will
     * be considered.
     * 
     * @param buyer
     *            the buyer
     * @return the total of all orders that have been submitted and not cancelled for the cost center and the given
     *         buyer. Returns Money '0' if no orders found
     */
    Money getBuyerOrdersTotal(UserBO buyer);

    /**
     * Gets the remaining budget for all buyers assigned to the cost center. Returns Money '0' if no remaining budget
     * could be calculated.
     * 
     * @return the remaining budget of the cost center
     */
    Money getRemainingBudget();

    /**
     * Gets the absolute budget level.
     * 
     * @return the budget level
     */
    BigDecimal getBudgetLevel();

    /**
     * Gets the relative budget level in percent (0-100).
     * 
     * @return the relative budget level in percent (0 - 100)
     */
    BigDecimal getBudgetLevelPercentage();

    /**
     * Gets the remaining budget level in percent (0-100).
     * 
     * @return the remaining budget level in percent (0-100)
     */
    BigDecimal getRemainingBudgetLevelPercentage();

    /**
     * Resets booked orders for the cost center.
     */
    void resetBudgetSpent();

}
