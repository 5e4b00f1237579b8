package com.cyrinor.component.budget.capi;

import com.cyrinor.beehive.businessobject.capi.BusinessObjectRepository;
import com.cyrinor.beehive.foundation.quantity.Money;

import java.time.Period;

/**
 * Provides methods to add or delete a budget and to get it.
 */
public interface BudgetBORepository extends BusinessObjectRepository {

    /**
     * Creates a new persistent budget object.
     *
     * @param amount The budgets amount to persist.
     * @param period The budgets period to persist.
     * @return the created budget object.
     */
    BudgetBO createBudgetBO(Money amount, Period period);

    /**
     * Returns a budget, identified by the budgetId.
     *
     * @param aBudgetID the persistent object ID of the budget.
     * @return the budget object.
     */
    BudgetBO getBudgetBO(String aBudgetID);

    /**
     * Deletes a budget, identified by the budgetId. If the budget to delete was not found, nothing
     * is done.
     *
     * @param aBudgetID the persistent object ID of the budget.
     */
    void deleteBudgetBO(String aBudgetID);
}
