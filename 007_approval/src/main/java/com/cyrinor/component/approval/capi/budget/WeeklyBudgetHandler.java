package com.cyrinor.component.approval.capi.budget;

import com.cyrinor.beehive.foundation.quantity.Money;

/**
 * This interface defines methods for setting the weekly budget, as well as retrieving the weekly budget and the
 * remaining weekly budget and the already spent weekly budget. Furthermore it is possible to increase already spent
 * weekly budgets and also to reset it.
 */
public interface WeeklyBudgetHandler
{
    /**
     * Get the weekly budget amount for the user. He brings up his approval orders for this amount of spent budget.
     *
     * @return the weekly budget as a Money object
     */
    Money getWeeklyBudget();

    /**
     * Sets the weekly budget amount for the user. He brings up his approval orders for this amount of spent budget.
     *
     * @param weeklyBudget
     *            the weekly budget as a Money object
     */
    void setWeeklyBudget(Money weeklyBudget);

    /**
     * Get the remaining weekly budget amount for the user which has not been spent until now.
     *
     * @return the remaining weekly budget
     */
    Money getRemainingWeeklyBudget();

    /**
     * Get the total weekly budget amount for the user which has been already spent.
     *
     * @return the spent weekly budget as a Money object
     */
    Money getWeeklyBudgetSpent();

    /**
     * Increases the budget which has been already spent for the user.
     *
     * @param weeklyBudgetSpent
     *            the money amount to be added to an existing spent weekly budget as a Money object
     */
    void increaseWeeklyBudgetSpent(Money weeklyBudgetSpent);

    /**
     * Resets the already spent weekly budget to the default value. The default value is set by the implementation of
     * this interface.
     */
    void resetWeeklyBudgetSpent();
}
