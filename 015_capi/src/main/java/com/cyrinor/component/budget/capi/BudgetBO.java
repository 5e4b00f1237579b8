package com.cyrinor.component.budget.capi;

import com.cyrinor.beehive.businessobject.capi.BusinessObject;
import com.cyrinor.beehive.foundation.quantity.Money;

import java.time.Period;

/**
 * Represents the budget persistent object. Provides several methods to get information about this
 * budget object.
 */
public interface BudgetBO extends BusinessObject {

    /**
     * Returns the budgets amount.
     *
     * @return the budgets amount is set using {@link BudgetBORepository#createBudgetBO(Money amount,
     * Period period)} or
     * {@code null} if the amount is not set
     */
    Money getAmount();

    /**
     * Request the budget's spent amount. The spent value is reset according to the associated spent
     * amount flush interval. E.g., if the spent amount flush interval is set to {@link
     * Period#ofMonths(int months)} the spent value is reset to {@code 0$} at the start of each
     * month. The resetting might occur when this method is invoked.
     * A spent amount period is set using {@link BudgetBORepository#createBudgetBO(Money amount,
     * Period period)}.
     *
     * @return the spent amount {@code 0$} otherwise
     * @see #increaseSpentAmount(Money spentIncrement)
     * @see BudgetBORepository#createBudgetBO(Money amount,
     * Period period)
     */
    Money getSpentAmount();

    /**
     * Empty budgets period is {@code null}.
     *
     * @return empty budgets period set by {@link BudgetBORepository#createBudgetBO(Money amount,
     * Period period)}
     */
    Period getPeriod();

    /**
     * Determines the remaining amount of money that is left for spending. This is equal to the
     * budget's {@code amount} minus the budget's {@code spentAmount} for the current spending
     * period (see {@link #getPeriod()}).
     * <p>
     * Values less than or equal to 0 indicate that the user is out of budget.
     *
     * @return The remaining amount for spending. This may be an overspend, if the user spent more
     * than his budget {@code amount} permits. In this case the {@code remainingAmount} is
     * expressed as a negative value.
     * @see #increaseSpentAmount(Money spentIncrease)
     */
    Money getRemainingAmount();

    /**
     * Increases this budget's spent amount value by the specified {@code spentIncrement}.
     * <p>
     * The {@code spentIncrement} is bound to the budget's amount period
     * {@link BudgetBO#getPeriod()}. The spent value will be reset to {@code 0$} according to its
     * period of time interval.
     *
     * @param spentIncrement the spent amount to increase the current spent by
     * @see #getRemainingAmount()
     */
    void increaseSpentAmount(Money spentIncrement);

    /**
     * Resets the spent amount to {@code 0$}.
     */
    void resetSpentAmount();
}
