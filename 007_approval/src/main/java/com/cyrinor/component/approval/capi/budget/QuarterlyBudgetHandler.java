package com.cyrinor.component.approval.capi.budget;

import com.cyrinor.beehive.foundation.quantity.Money;

/**
 * This interface defines methods for setting the quarterly budget, as well as retrieving the quarterly budget and the
 * remaining quarterly budget and the already spent quarterly budget. Furthermore it is possible to increase already
 * spent quarterly budgets and also to reset it.
 */
public interface QuarterlyBudgetHandler
{
    /**
     * Get the quarterly budget amount for the user. He brings up his approval orders for this amount of spent budget.
     *
     * @return the quarterly budget as a Money object
     */
    Money getQuarterlyBudget();

    /**
     * Sets the quarterly budget amount for the user. He brings up his approval orders for this amount of spent budget.
     *
     * @param quarterlyBudget
     *            the quarterly budget as a Money object
     */
    void setQuarterlyBudget(Money quarterlyBudget);

    /**
     * Get the remaining quarterly budget amount for the user which has not been spent until now.
     *
     * @return the remaining quarterly budget
     */
    Money getRemainingQuarterlyBudget();

    /**
     * Get the total quarterly budget amount for the user which has been already spent.
     *
     * @return the spent quarterly budget as a Money object
     */
    Money getQuarterlyBudgetSpent();

    /**
     * Increases the budget which has been already spent for the user.
     *
     * @param quarterlyBudgetSpent
     *            the money amount to be added to an existing spent quarterly budget as a Money object
     */
    void increaseQuarterlyBudgetSpent(Money quarterlyBudgetSpent);

    /**
     * Resets the already spent quarterly budget to the default value. The default value is set by the implementation of
     * this interface.
     */
    void resetQuarterlyBudgetSpent();
}
