/*
 * Wraps an organization Budget as a budget business object. Amount and period come from the
 * budget. Spending is derived from the budget account's balance and sign-flipped, because spending
 * lowers that balance. Spending more and resetting both go through book, which binds a new
 * transaction to the account, so later reads of the spent amount reflect it.
 */
package com.cyrinor.component.budget.internal;

import com.cyrinor.beehive.businessobject.capi.AbstractBusinessObject;
import com.cyrinor.beehive.businessobject.capi.BusinessObjectRepository;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.foundation.quantity.CurrencyException;
import com.cyrinor.beehive.foundation.quantity.Money;
import com.cyrinor.beehive.foundation.quantity.MoneyCalculator;
import com.cyrinor.component.budget.capi.BudgetBO;
import com.cyrinor.component.organization.capi.account.AccountMgr;
import com.cyrinor.component.organization.capi.account.AccountTransaction;
import com.cyrinor.component.organization.capi.budget.Budget;
import com.cyrinor.component.organization.capi.budget.BudgetMgr;

import java.time.Period;

/**
 * A budget over the organization's budget: what is spent is booked as account transactions of the budget's
 * account that lower its balance (as promotion budgets are booked), and the spending of the current interval is
 * the organization's budget spending; a budget without a period counts every transaction of the account.
 */
@SuppressWarnings("deprecation")
public class BudgetBOImpl extends AbstractBusinessObject implements BudgetBO
{
    /**
     * Used as the type of every transaction booked here; the tests book their own transactions
     * with the same 0.
     */
    private static final int TRANSACTION_TYPE = 0;

    private final Budget budget;
    private final BusinessObjectRepository repository;
    /**
     * The managers are looked up once for each instance, when it is constructed.
     */
    private final BudgetMgr budgetMgr = NamingMgr.getManager(BudgetMgr.class);
    private final AccountMgr accountMgr = NamingMgr.getManager(AccountMgr.class);

    public BudgetBOImpl(Budget budget, UserBOBudgetExtensionImpl repository)
    {
        // The business object's ID is the Budget's UUID, so callers can find the Budget again
        // through BudgetMgr with getID().
        super(budget.getUUID(), repository.getContext());
        this.budget = budget;
        this.repository = repository;
    }

    /**
     * Package-private so that deleteBudgetBO can reach the Budget it removes.
     */
    Budget getBudget()
    {
        return budget;
    }

    @Override
    public BusinessObjectRepository getRepository()
    {
        return repository;
    }

    @Override
    public Money getAmount()
    {
        return budget.getAmount();
    }

    @Override
    public Period getPeriod()
    {
        // The interval code is an index into PERIODS, and interval 0 gives null.
        return UserBOBudgetExtensionImpl.PERIODS.get(budget.getInterval());
    }

    @Override
    public Money getSpentAmount()
    {
        // Without a period, the account's whole balance counts; otherwise only the budget
        // manager's spending for the current interval counts.
        Money balance = getPeriod() == null ? accountMgr.getBalance(budget.getAccount())
                        : budgetMgr.getBudgetSpending(budget);
        // A balance of -120.50 gives a spent amount of 120.50. An unavailable balance counts as
        // zero in the currency of the budget amount.
        return balance.isAvailable() ? negate(balance) : Money.getZeroMoney(getAmount().getCurrencyMnemonic());
    }

    @Override
    public Money getRemainingAmount()
    {
        try
        {
            // For example, 500 − 120.50 = 379.50; overspending gives a negative result, as in 500
            // − 520.50 = −20.50.
            return MoneyCalculator.createLowPrecisionCalculator().subtract(getAmount(), getSpentAmount());
        }
        catch(CurrencyException e)
        {
            // The subtraction fails when the amount and the spent amount have different
            // currencies.
            return Money.NOT_AVAILABLE;
        }
    }

    @Override
    public void increaseSpentAmount(Money spentIncrement)
    {
        // An increment of 120.50 is booked as −120.50, lowering the balance.
        book(negate(spentIncrement));
    }

    @Override
    public void resetSpentAmount()
    {
        // Books the current spent amount as a positive transaction that cancels it: with 520.50
        // spent, +520.50 is booked and the spent amount reads 0.
        book(getSpentAmount());
    }

    private void book(Money amount)
    {
        // The transaction is created in the budget's domain and gets its amount before it is bound
        // to the account.
        AccountTransaction transaction = accountMgr.createTransaction(budget.getDomain(), TRANSACTION_TYPE);
        transaction.setAmount(amount);
        accountMgr.bind(budget.getAccount(), transaction);
    }

    private static Money negate(Money money)
    {
        // Keeps the currency and flips only the sign of the value.
        return new Money(money.getCurrencyMnemonic(), money.getValue().negate());
    }
}
