/*
 * Declares a deprecated manager contract for creating budgets on accounts, splitting them into
 * dated periods, and reading each budget's amount, spending and remaining money. Most lookups and
 * money reads come in overloads that add a date, or a date plus a reserve flag. Creating a period
 * needs a Budget object, so callers obtain one from createBudget or a getBudget lookup first.
 */
package com.cyrinor.component.organization.capi.budget;

import com.cyrinor.beehive.core.capi.common.Manager;
import com.cyrinor.beehive.core.capi.domain.PersistentObject;
import com.cyrinor.beehive.foundation.quantity.Money;
import com.cyrinor.component.organization.capi.account.Account;

import java.util.Date;
import java.util.Iterator;

/**
 * The Deprecated annotation makes compilers warn at each use of this type.
 */
@Deprecated
public interface BudgetMgr extends Manager {

	/**
	 * The value is this interface's own fully qualified name.
	 */
	public static final String REGISTRY_NAME = "com.cyrinor.component.organization.capi.budget.BudgetMgr";

	/*
	 * Methods for creating Budgets and managing BudgetPeriods
	 */
	Budget createBudget(Account account, int type);

	Budget createBudget(Account account, PersistentObject scope, int type, int interval);

	BudgetPeriod createBudgetPeriod(Budget budget, Date fromDate, Date toDate);

	BudgetPeriod getBudgetPeriod(String uuid);

	BudgetPeriod getBudgetPeriod(Budget budget, Date date);

	/**
	 * The reserve argument is a boxed Boolean, so callers may pass null as well as true or false.
	 */
	BudgetPeriod getBudgetPeriod(Budget budget, Date date, Boolean reserve);

	/*
	 * Methods for general Budget handling
	 */
	Budget getBudget(String uuid);

	Budget resolveBudgetFromID(String budgetID);

	Budget getBudget(Account account);

	Budget getBudget(Account account, PersistentObject scopeObj);

	Iterator getBudgets(Account account);

	Iterator getBudgets(Account account, int type);

	Iterator getBudgetsByScope(PersistentObject scope);

	/*
	 * Methods returning money for Budgets
	 */
	Money getBudgetAmount(Budget budget);

	Money getBudgetAmount(Budget budget, Date date);

	/**
	 * Amount, spending and remaining each have three forms: no date, a date, and a date with the
	 * reserve flag.
	 */
	Money getBudgetAmount(Budget budget, Date date, Boolean reserve);

	Money getBudgetSpending(Budget budget);

	Money getBudgetSpending(Budget budget, Date date);

	Money getBudgetSpending(Budget budget, Date date, Boolean reserve);

	Money getBudgetRemaining(Budget budget);

	Money getBudgetRemaining(Budget budget, Date date);

	Money getBudgetRemaining(Budget budget, Date date, Boolean reserve);

	/*
	 * Methods for updating and deleting budget entities
	 */
	boolean isInBudgetPeriods(Budget budget, BudgetPeriod budgetPeriod, Date fromDate, Date toDate);

	/**
	 * Budgets and their periods are removed through separate calls.
	 */
	void removeBudget(Budget budget);

	void removeBudgetPeriod(BudgetPeriod budgetPeriod);

}
