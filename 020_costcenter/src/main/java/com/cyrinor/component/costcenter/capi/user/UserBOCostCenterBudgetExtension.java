package com.cyrinor.component.costcenter.capi.user;

import com.cyrinor.beehive.businessobject.capi.BusinessObjectExtension;
import com.cyrinor.beehive.foundation.quantity.Money;
import com.cyrinor.component.user.capi.UserBO;

/**
 * User business object extension which provides budget related methods to assign and get the budget assigned to a user.
 * A budget has always to be related to a specific cost center.
 * 
 */
public interface UserBOCostCenterBudgetExtension extends BusinessObjectExtension<UserBO>
{
    /** The unique extension ID for the extension */
    public static final String EXTENSION_ID = "UserBOCostCenterBudgetExtension";

    /**
     * Returns the budget assigned to the user for the given cost center identified by the ID or {@code null} if no
     * budget could be found or if the user has no permissions to get the budget.
     * 
     * @param costCenterId
     *            the cost center ID
     * @return the budget for the given cost center
     */
    public Money getBudget(String costCenterId);

    /**
     * Sets the {@code budget} for the given cost center identified by the ID.
     * 
     * @param costCenterId
     *            the cost center ID
     * @param budget
     *            the budget
     */
    public void setBudget(String costCenterId, Money budget);

    /**
     * Returns the budget period as the localized value of the resource bundle
     * "com.cyrinor.beehive.costcenter.CostCenters".
     * 
     * @param costCenterId
     *            the cost center ID
     * @return the budget period
     */
    public String getBudgetPeriod(String costCenterId);

    /**
     * Sets the {@code budgetPeriod} for the given cost center identified by the ID.
     * 
     * @param costCenterId
     *            the cost center ID
     * @param budgetPeriod
     *            the budget period
     */
    public void setBudgetPeriod(String costCenterId, String budgetPeriod);

}
