package com.cyrinor.component.approval.capi.budget;

import com.cyrinor.beehive.foundation.quantity.Money;

/**
 * This interface defines methods for setting the monthly budget, as well as retrieving the monthly budget and the
 * remaining monthly budget and the already spent monthly budget. Furthermore it is possible to increase already spent
 * monthly budgets and also to reset it.
 */
public interface MonthlyBudgetHandler
{
    /**
     * Get the monthly budget amount for the user. He brings up his approval orders for this amount of spent budget.
     *
     * @return the monthly budget as a Money object
     */
    Money getMonthlyBudget();

    /**
     * Sets the monthly budget amount for the user. He brings up his approval orders for this amount of spent budget.
     *
     * @param monthlyBudget
     *            the monthly budget as a Money object
     */
    void setMonthlyBudget(Money monthlyBudget);

    /**
     * Get the remaining monthly budget amount for the user which has not been spent until now.
     *
     * @return the remaining monthly budget
     */
    Money getRemainingMonthlyBudget();

    /**
     * Get the total monthly budget amount for the user which has been already spent.
     *
     * @return the spent monthly budget as a Money object
     */
    Money getMonthlyBudgetSpent();

    /**
     * Increases the budget which has been already spent for the user.
     *
     * @param monthlyBudgetSpent
     *            the money amount to be added to an existing spent monthly budget as a Money object
     */
    void increaseMonthlyBudgetSpent(Money monthlyBudgetSpent);

    /**
     * Resets the already spent monthly budget to the default value. The default value is set by the implementation of
     * this interface.
     */
    void resetMonthlyBudgetSpent();
}
