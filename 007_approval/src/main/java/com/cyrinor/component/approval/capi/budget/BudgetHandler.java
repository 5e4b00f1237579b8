package com.cyrinor.component.approval.capi.budget;

import com.cyrinor.beehive.foundation.quantity.Money;

/**
 * This interface defines methods for setting a budget to a specific budget type, as well as retrieving budgets.
 */
public interface BudgetHandler
{
    /**
     * Get the budget which has been set for the specific budgetType.
     *
     * @param budgetType
     *            the budget type
     * @return the budget as a Money object
     */
    Money getBudget(BudgetType budgetType);

    /**
     * Sets the budget for a specific budget type.
     *
     * @param budget
     *            the budget amount
     * @param budgetType
     *            the budget type
     */
    void setBudget(Money budget, BudgetType budgetType);

    /**
     * Get the remaining budget which has not been spent yet for the budgetType.
     *
     * @param budgetType
     *            the budget type
     * @return the remaining budget as a Money object
     */
    Money getRemainingBudget(BudgetType budgetType);

    /**
     * Get the budget which has been already spent for the budgetType.
     *
     * @param budgetType
     *            the budget type
     * @return the budget spent as a Money object
     */
    Money getBudgetSpent(BudgetType budgetType);

    /**
     * Increases the budget which has been already spent for the budgetType.
     *
     * @param budgetSpent
     *            the money amount to be added to an existing spent budget as a Money object
     * @param budgetType
     *            the budget type
     */
    void increaseBudgetSpent(Money budgetSpent, BudgetType budgetType);

    /**
     * Reset the budget which has been already spent for the budgetType. In addition set spentBudgetResetDate to the
     * actual date.
     *
     * @param budgetType
     *            the budget type
     */
    void resetBudgetSpent(BudgetType budgetType);

    /**
     * A budget type describes which budget settings or budget spents are related with it, such as dedicated methods.
     *
     * @return the type of the budget
     */
    BudgetType getBudgetType();

    /**
     * Set the type of the budget.
     */
    void setBudgetType(BudgetType budgetType);

}
