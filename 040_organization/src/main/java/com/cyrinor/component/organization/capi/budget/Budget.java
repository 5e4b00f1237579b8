package com.cyrinor.component.organization.capi.budget;

import com.cyrinor.beehive.core.capi.domain.ExtensibleObject;
import com.cyrinor.beehive.foundation.quantity.Money;
import com.cyrinor.component.organization.capi.account.Account;

import java.util.Iterator;

/**
 * A budget belongs to one account and is split into budget periods.
 */
public interface Budget extends ExtensibleObject {

	/**
	 * One of the BUDGET_TYPE values in BudgetConstants.
	 */
	int getType();

	/**
	 * One of the BUDGET_INTERVAL values in BudgetConstants.
	 */
	int getInterval();

	void setInterval(int interval);

	Money getAmount();

	void setAmount(Money amount);

	/**
	 * Scope ID and type identify the object the budget is restricted to.
	 */
	String getScopeID();

	int getScopeType();

	Account getAccount();

	/*
	 * BudgetPeriod retrieval and matching
	 */
	// checks whether the given budget period is assigned to
	// this budget
	boolean isInBudgetPeriods(BudgetPeriod budgetPeriod);

	// Returns the number of budget periods assigned to this budget
	int getBudgetPeriodsCount();

	// returns an iterator for the budget periods assigned to this budget
	Iterator<BudgetPeriod> createBudgetPeriodsIterator();
}
