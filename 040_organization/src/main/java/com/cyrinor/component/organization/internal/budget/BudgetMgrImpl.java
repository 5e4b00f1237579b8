/*
 * Creates, finds and removes budgets, each tied to an account and a scope object, along with their
 * dated budget periods, looking up the persistence factories through NamingMgr on each call.
 * Figures build on one another: getBudgetRemaining adds the amount from getBudgetAmount to the
 * spending from getBudgetSpending. Spending needs a start date from getBudgetStartDate and the
 * AccountMgr balance between that date and the given time. Interval budgets carry one fixed amount
 * and start at the beginning of the calendar week, month, quarter or year containing the time.
 * Schedule budgets take both amount and start from the period chosen by getBudgetPeriod. A missing
 * account, period or amount is reported as Money.NOT_AVAILABLE, and a missing balance as zero
 * money in the amount's currency.
 */
package com.cyrinor.component.organization.internal.budget;

import com.cyrinor.beehive.core.capi.domain.PersistentObject;
import com.cyrinor.beehive.core.capi.log.Logger;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.foundation.quantity.CurrencyException;
import com.cyrinor.beehive.foundation.quantity.Money;
import com.cyrinor.beehive.foundation.quantity.MoneyCalculator;
import com.cyrinor.component.organization.capi.account.Account;
import com.cyrinor.component.organization.capi.account.AccountMgr;
import com.cyrinor.component.organization.capi.budget.Budget;
import com.cyrinor.component.organization.capi.budget.BudgetConstants;
import com.cyrinor.component.organization.capi.budget.BudgetMgr;
import com.cyrinor.component.organization.capi.budget.BudgetPeriod;

import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;

/**
 * Manager implementation for budgets and budget periods.
 * 
 */
@Deprecated
public class BudgetMgrImpl implements BudgetMgr
{
	@Override
	public Budget createBudget(Account account, int type)
	{
		// The account doubles as its own scope, with scope type 0, so getBudget(account) finds
		// this budget later.
		return createBudget(account, account, 0, type);
	}

	@Override
	public Budget createBudget(Account account, PersistentObject scope, int scopeType, int type)
	{
		/*
		 * only one budget allowed for an account and scope
		 */
		Budget existing = getBudget(account, scope);
		// When a budget already exists for this account and scope pair, it is returned unchanged
		// and the scopeType and type arguments are ignored.
		if (existing != null)
		{
			return existing;
		}

		BudgetPOFactory factory = (BudgetPOFactory) NamingMgr.getInstance().lookupFactory(BudgetPO.class);
		// The new budget is created in the account's domain and is linked to account and scope
		// only through their UUIDs.
		BudgetPO budget = factory.create(account.getDomain());

		budget.setAccountID(account.getUUID());
		budget.setScopeID(scope.getUUID());
		budget.setScopeType(scopeType);
		budget.setType(type);

		return budget;
	}

	@Override
	public BudgetPeriod createBudgetPeriod(Budget budget, Date validFrom, Date validTo)
	{
		// Returns null for a range that is reversed or overlaps any existing period of the budget;
		// passing null as the excluded period means every existing period is checked.
		if (isInBudgetPeriods(budget, null, validFrom, validTo))
		{
			return null;
		}
		BudgetPeriodPOFactory factory = (BudgetPeriodPOFactory) NamingMgr.getInstance().lookupFactory(BudgetPeriodPO.class);

		// The cast requires the budget to be a BudgetPO, such as one returned by this manager.
		BudgetPeriodPO period = factory.create(budget.getDomain(), (BudgetPO) budget);
		period.setFromDate(validFrom);
		period.setToDate(validTo);

		return period;
	}

	@Override
	public BudgetPeriod getBudgetPeriod(String uuid)
	{
		BudgetPeriodPOFactory factory = (BudgetPeriodPOFactory) NamingMgr.getInstance().lookupFactory(BudgetPeriodPO.class);
		return factory.getObjectByPrimaryKey(new BudgetPeriodPOKey(uuid));
	}

    @Override
	public Budget getBudget(String uuid)
	{
		BudgetPOFactory factory = (BudgetPOFactory) NamingMgr.getInstance().lookupFactory(BudgetPO.class);
		return factory.getObjectByPrimaryKey(new BudgetPOKey(uuid));
	}

	@Override
	public Budget getBudget(Account account)
	{
		return getBudget(account, account);
	}

	@Override
	public Budget getBudget(Account account, PersistentObject scope)
	{
		BudgetPOFactory factory = (BudgetPOFactory) NamingMgr.getInstance().lookupFactory(BudgetPO.class);
		// Both parameters are UUID strings bound to the placeholders in order.
		String where = "accountID=? and scopeID=?";
		String[] params = new String[2];
		params[0] = account.getUUID();
		params[1] = scope.getUUID();

		Iterator iterator = factory.getObjectsBySQLWhere(where, params).iterator();
		// Only the first match is returned; createBudget hands back an existing match instead of
		// creating a second budget for the same pair.
		if (!iterator.hasNext())
		{
			return null;
		}
		return (Budget) iterator.next();
	}

	@Override
	public Iterator getBudgets(Account account)
	{
		BudgetPOFactory factory = (BudgetPOFactory) NamingMgr.getInstance().lookupFactory(BudgetPO.class);
		return factory.getObjectsByAccountID(account.getUUID()).iterator();
	}
	
	@Override
	public Iterator getBudgets(Account account, int scopeType)
	{
		BudgetPOFactory factory = (BudgetPOFactory) NamingMgr.getInstance().lookupFactory(BudgetPO.class);
		String where = "accountID=? and scopeType=?";
		// Unlike the String arrays elsewhere, this is an Object array because the second parameter
		// is an Integer.
		Object[] params = new Object[2];
		params[0] = account.getUUID();
		params[1] = new Integer(scopeType);
		
		return factory.getObjectsBySQLWhere(where, params).iterator();
	}

    @Override
	public Iterator getBudgetsByScope(PersistentObject scope)
	{
		BudgetPOFactory factory = (BudgetPOFactory) NamingMgr.getInstance().lookupFactory(BudgetPO.class);
		String where = "scopeID=?";
		String[] params = new String[1];
		params[0] = scope.getUUID();

		return factory.getObjectsBySQLWhere(where, params).iterator();
	}

    @Override
	public Money getBudgetSpending(Budget budget)
	{
		return getBudgetSpending(budget, new Date());
	}

    @Override
	public Money getBudgetSpending(Budget budget, Date time)
	{
		return getBudgetSpending(budget, time, Boolean.FALSE);
	}

    @Override
	public Money getBudgetSpending(Budget budget, Date time, Boolean nonStrict)
	{
		// The start time feeds the performance log, which is written only when a usable balance is
		// returned.
		long runtime = System.currentTimeMillis();
		Account account = budget.getAccount();

		if (account == null)
		{
			return Money.NOT_AVAILABLE;
		}

		/*
		 * default for nonStrict is false
		 */
		Date start = getBudgetStartDate(budget, time, nonStrict == null ? Boolean.FALSE : nonStrict);
		// A null start means an unknown budget type or, for a schedule budget, no period chosen
		// for time.
		if (start == null)
		{
			return Money.NOT_AVAILABLE;
		}

		// The amount is fetched for its availability and currency; its value is not part of the
		// spending result.
		Money total = getBudgetAmount(budget, time, (nonStrict == null) ? Boolean.FALSE : nonStrict);
		if ((total == null) || !total.isAvailable())
		{
			return Money.NOT_AVAILABLE;
		}

		AccountMgr mgr = (AccountMgr) NamingMgr.getManager(AccountMgr.class);

		// For interval budgets the start is never after time, so this cannot fire. In non-strict
		// mode a schedule budget may fall back to a later period: a period from 1 March with time
		// 15 February gives zero spending.
		if (time.before(start))
		{
			return Money.getZeroMoney(total.getCurrencyMnemonic());
		}

		Money balance = null;

		// When the scope is the account itself, the account's own balance is used; otherwise the
		// scope ID is resolved to an account by context ID and the balance between the two
		// accounts is taken.
		if (budget.getScopeID().equals(account.getUUID()))
		{
			balance = mgr.getBalance(account, start, time);
		}
		else
		{
			Account account1 = mgr.getAccountByContextID(budget.getScopeID());
			balance = mgr.getBalance(account, account1, start, time);
		}

		if ((balance != null) && balance.isAvailable())
		{
			runtime = System.currentTimeMillis() - runtime;
			Logger.logPerformance("budget.spending", this, "organization.perf.budget.spending", runtime);

			return balance;
		}

		// A null or unavailable balance counts as no spending, in the currency of the budget
		// amount.
		return Money.getZeroMoney(total.getCurrencyMnemonic());
	}

    @Override
	public Money getBudgetRemaining(Budget budget)
	{
		return getBudgetRemaining(budget, new Date());
	}

    @Override
	public Money getBudgetRemaining(Budget budget, Date time)
	{
		return getBudgetRemaining(budget, time, Boolean.FALSE);
	}

    @Override
	public Money getBudgetRemaining(Budget budget, Date time, Boolean nonStrict)
	{
		Money base = getBudgetAmount(budget, time, (nonStrict == null) ? Boolean.FALSE : nonStrict);

		if ((base == null) || !base.isAvailable())
		{
			return Money.NOT_AVAILABLE;
		}

		Money spending = getBudgetSpending(budget, time, (nonStrict == null) ? Boolean.FALSE : nonStrict);
		if ((spending == null) || !spending.isAvailable())
		{
			return Money.NOT_AVAILABLE;
		}

		MoneyCalculator calc = MoneyCalculator.createLowPrecisionCalculator();

		try
		{
			// Remaining is base plus spending: base 100 and spending -30 give 70. A
			// CurrencyException from the addition is reported as NOT_AVAILABLE.
			return calc.add(base, spending);
		}
		catch (CurrencyException ex)
		{
			return Money.NOT_AVAILABLE;
		}
	}

	@Override
	public void removeBudget(Budget budget)
	{
		// Every period is removed before the budget itself.
		Iterator<BudgetPeriod> periods = budget.createBudgetPeriodsIterator();
		while (periods.hasNext())
		{
			removeBudgetPeriod(periods.next());
		}

		((BudgetPO) budget).remove();
	}

	@Override
	public void removeBudgetPeriod(BudgetPeriod budgetPeriod)
	{
		((BudgetPeriodPO) budgetPeriod).remove();
	}

	@Override
	public Money getBudgetAmount(Budget budget)
	{
		return getBudgetAmount(budget, new Date());
	}

	@Override
	public Money getBudgetAmount(Budget budget, Date time)
	{
		return getBudgetAmount(budget, time, Boolean.FALSE);
	}

	@Override
	public Money getBudgetAmount(Budget budget, Date time, Boolean nonStrict)
	{
		switch (budget.getType())
		{
			// Interval budgets have one fixed amount, so time and nonStrict play no part.
			case BudgetConstants.BUDGET_TYPE_INTERVAL:
				return budget.getAmount();
				
			case BudgetConstants.BUDGET_TYPE_SCHEDULE:
				BudgetPeriod period = getBudgetPeriod(budget, time, (nonStrict == null) ? Boolean.FALSE : nonStrict);
				return (period != null) ? period.getAmount() : Money.NOT_AVAILABLE;
				
			default:
				return Money.NOT_AVAILABLE;
		}
	}

	@Override
	public BudgetPeriod getBudgetPeriod(Budget budget, Date time)
	{
		return getBudgetPeriod(budget, time, Boolean.FALSE);
	}

	@Override
	public BudgetPeriod getBudgetPeriod(Budget budget, Date time, Boolean getFirstOrLatestOnMiss)
	{
		// A null flag behaves like false.
		boolean firstOrLatestOnMiss = false;
		if (getFirstOrLatestOnMiss != null)
		{
			firstOrLatestOnMiss = getFirstOrLatestOnMiss.booleanValue();
		}
		
		// get iterator from domain object of budgets
		Iterator<BudgetPeriod> periodsIt = budget.createBudgetPeriodsIterator(); 
		// current budget period cursor
		BudgetPeriod period = null; 
		// budget period starting after 'time' (fromDate after time) if 'getFirstOrLatestOnMiss'=true
		BudgetPeriod firstPeriod = null; 
		// budget period ending before 'time' (toDate before time) if 'getFirstOrLatestOnMiss'=true
		BudgetPeriod latestPeriod = null; 
		// fromDate of current budget period 
		Date from = null; 
		// toDate of current budget period
		Date to = null; 
		
		// iterate through all budget periods to find current budget period 
		while (periodsIt.hasNext())
		{
			// A period covers time when from <= time < to, so its end instant is excluded. A
			// period with a null date never covers time.
			period = periodsIt.next();
			from = period.getFromDate();
			to = period.getToDate();
			// budget period found?
			if (from != null && from.compareTo(time) <= 0 && to != null
					&& to.after(time))
			{
				// return current budget period
				return period;
			}
						
			// check getFirstOrLatestOnMiss flag
			if (firstOrLatestOnMiss)
			{
				// do necessary processing, if option is active
				if(latestPeriod == null && from != null && time.before(from))
				{
					// get first period in time
					// initialize or check firstPeriod (valid budget period starting after 'time')
					if(firstPeriod == null || firstPeriod.getFromDate().after(from))
					{
						// current budget period starts after time and is earlier in time than previous ones
						firstPeriod = period;
					}
				}
				else if(to != null && time.after(to))
				{
					// budget period ending before 'time' found, so a previously found firstPeriod is discarded
					firstPeriod = null;
					// handle budget period cursor, which ends before 'time' 
					if(latestPeriod == null || latestPeriod.getToDate().before(to))
					{
						latestPeriod = period;
					}
				}
			}
		}
		
		// no budget period covers 'time': fall back to the first following or the latest preceding period
		if(firstOrLatestOnMiss)
		{
			// Once any period ending before time has been seen, firstPeriod is cleared and cannot
			// be set again. So whenever a preceding period exists, the latest one wins, whatever
			// the iteration order. Example: with January and March periods and time in
			// mid-February, January is returned either way. A period ending exactly at time is
			// neither covering nor preceding, so it is skipped.
			return (firstPeriod != null) ? firstPeriod : latestPeriod;
		}		
		return null;
	}

	@Override
	public boolean isInBudgetPeriods(Budget budget, BudgetPeriod budgetPeriod, Date validFrom, Date validTo)
	{
		Iterator<BudgetPeriod> budgetPeriods = budget.createBudgetPeriodsIterator();
		// A reversed range counts as a conflict, while equal from and to dates pass this check.
		if (validFrom.after(validTo))
		{
			return true;
		}
		// Any shared instant counts as overlap, including touching ends: an existing period of 1
		// to 31 January conflicts with a new one from 31 January to 28 February.
		while (budgetPeriods.hasNext())
		{
			BudgetPeriod bp = budgetPeriods.next();
			// The period being edited is skipped so it does not clash with itself.
			if ((budgetPeriod != null) && budgetPeriod.getUUID().equals(bp.getUUID()))
			{
				continue;
			}
			else if ((validFrom.compareTo(bp.getFromDate()) >= 0) && (validTo.compareTo(bp.getToDate()) <= 0))
			{
				return true;
			}
			else if ((validFrom.compareTo(bp.getFromDate()) >= 0) && (validFrom.compareTo(bp.getToDate()) <= 0))
			{
				return true;
			}
			else if ((validTo.compareTo(bp.getToDate()) <= 0) && (validTo.compareTo(bp.getFromDate()) >= 0))
			{
				return true;
			}
			else if (validFrom.before(bp.getFromDate()) && validTo.after(bp.getToDate()))
			{
				return true;
			}
		}
		return false;
	}

	private Date getBudgetStartDate(Budget budget, Date time, Boolean nonStrict)
	{
		switch (budget.getType())
		{
			case BudgetConstants.BUDGET_TYPE_INTERVAL:
				// Calendar.getInstance uses the default time zone and locale, so the first day of
				// the week and midnight depend on them.
				Calendar c = Calendar.getInstance();
				c.setTime(time);
				
				// An interval value outside these four leaves the day unchanged, so spending then
				// starts at midnight of time's own day.
				switch (budget.getInterval())
				{
					case BudgetConstants.BUDGET_INTERVAL_WEEK:
						c.set(Calendar.DAY_OF_WEEK, c.getFirstDayOfWeek());
						break;
						
					case BudgetConstants.BUDGET_INTERVAL_MONTH:
						c.set(Calendar.DAY_OF_MONTH, 1);
						break;
					case BudgetConstants.BUDGET_INTERVAL_QUARTER:
						// Day 1 is set first, then the month moves back to the quarter's first
						// month: 17 May becomes 1 April.
						c.set(Calendar.DAY_OF_MONTH, 1);
						
						switch (c.get(Calendar.MONTH))
						{
							case Calendar.JANUARY:
							case Calendar.FEBRUARY:
							case Calendar.MARCH:
								c.set(Calendar.MONTH, Calendar.JANUARY);
								break;
							case Calendar.APRIL:
							case Calendar.MAY:
							case Calendar.JUNE:
								c.set(Calendar.MONTH, Calendar.APRIL);
								break;
							case Calendar.JULY:
							case Calendar.AUGUST:
							case Calendar.SEPTEMBER:
								c.set(Calendar.MONTH, Calendar.JULY);
								break;
							case Calendar.OCTOBER:
							case Calendar.NOVEMBER:
							case Calendar.DECEMBER:
								c.set(Calendar.MONTH, Calendar.OCTOBER);
								break;
						}
						break;
						
					case BudgetConstants.BUDGET_INTERVAL_YEAR:
						c.set(Calendar.DAY_OF_YEAR, 1);
						break;
				}
	
				// Hour, minute and second are cleared; milliseconds keep the value taken from
				// time.
				c.set(Calendar.HOUR_OF_DAY, 0);
				c.set(Calendar.MINUTE, 0);
				c.set(Calendar.SECOND, 0);
	
				return c.getTime();
				
			case BudgetConstants.BUDGET_TYPE_SCHEDULE:
				BudgetPeriod period = getBudgetPeriod(budget, time, (nonStrict == null) ? Boolean.FALSE : nonStrict);
				// Schedule budgets start at the chosen period's from date, which in non-strict
				// mode may belong to a period not covering time.
				return (period != null) ? period.getFromDate() : null;
			
			default:
				return null;
		}
	}

	@Override
	public Budget resolveBudgetFromID(String uuid)
	{
		// Resolution by ID is the primary-key lookup of getBudget(String).
		return getBudget(uuid);
	}
}
