package com.cyrinor.component.budget.internal;

import com.cyrinor.beehive.businessobject.capi.AbstractBusinessObjectExtension;
import com.cyrinor.beehive.core.capi.domain.PersistentObject;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.core.capi.user.User;
import com.cyrinor.beehive.foundation.quantity.Money;
import com.cyrinor.component.budget.capi.BudgetBO;
import com.cyrinor.component.budget.capi.user.UserBOBudgetExtension;
import com.cyrinor.component.organization.capi.account.Account;
import com.cyrinor.component.organization.capi.account.AccountMgr;
import com.cyrinor.component.organization.capi.budget.Budget;
import com.cyrinor.component.organization.capi.budget.BudgetConstants;
import com.cyrinor.component.organization.capi.budget.BudgetMgr;
import com.cyrinor.component.user.capi.UserBO;

import java.time.Period;
import java.util.Arrays;
import java.util.List;

/**
 * The budgets of a user: the organization's interval budgets of the account of the user's profile (account
 * type 1, as the organization's budget preparer makes them). The organization keeps one budget an account, so
 * creating a budget on a user who has one sets the amount and period of that one.
 */
@SuppressWarnings("deprecation")
public class UserBOBudgetExtensionImpl extends AbstractBusinessObjectExtension<UserBO> implements UserBOBudgetExtension
{
    /**
     * The periods of the budget intervals, at the index of their code (BudgetConstants.BUDGET_INTERVAL_*); an
     * interval 0 is a budget without a period.
     */
    static final List<Period> PERIODS = Arrays.asList(null, Period.ofWeeks(1), Period.ofMonths(1), Period.ofMonths(3),
                    Period.ofYears(1));

    /**
     * Account type passed when the profile account is created.
     */
    private static final int PROFILE_ACCOUNT = 1;

    private final BudgetMgr budgetMgr = NamingMgr.getManager(BudgetMgr.class);
    private final AccountMgr accountMgr = NamingMgr.getManager(AccountMgr.class);

    public UserBOBudgetExtensionImpl(String extensionID, UserBO extendedObject)
    {
        super(extensionID, extendedObject);
    }

    @Override
    public BudgetBO createBudgetBO(Money amount, Period period)
    {
        // Normalizing lets Period.ofMonths(12) match the year entry at index 4, and
        // Period.ofDays(7) already equals the week entry. A null period gives index 0; any period
        // not in the list gives -1 and is refused.
        int interval = PERIODS.indexOf(period == null ? null : period.normalized());
        if (interval < 0)
        {
            throw new IllegalArgumentException("A budget's period is a week, a month, a quarter or a year, not " + period);
        }
        // Budgets hang off the profile found through the user's ID.
        PersistentObject profile = (PersistentObject)new User(getExtendedObject().getID()).getProfile();
        Account account = accountMgr.createAccount(profile, PROFILE_ACCOUNT);
        Budget budget = budgetMgr.createBudget(account, BudgetConstants.BUDGET_TYPE_INTERVAL);
        budget.setAmount(amount);
        // Stores the list index, not the Period; getPeriod maps it back through PERIODS.
        budget.setInterval(interval);
        return new BudgetBOImpl(budget, this);
    }

    @Override
    public BudgetBO getBudgetBO(String aBudgetID)
    {
        Budget budget = budgetMgr.getBudget(aBudgetID);
        Account account = budget == null ? null : budget.getAccount();
        // Returns a budget only when its account's context ID is this user's ID. An unknown ID or
        // another user's budget gives null.
        return account != null && account.getContextID().equals(getExtendedObject().getID())
                        ? new BudgetBOImpl(budget, this) : null;
    }

    @Override
    public void deleteBudgetBO(String aBudgetID)
    {
        // Found through getBudgetBO, so an unknown budget or another user's budget is left
        // untouched.
        BudgetBOImpl budget = (BudgetBOImpl)getBudgetBO(aBudgetID);
        if (budget != null)
        {
            budgetMgr.removeBudget(budget.getBudget());
        }
    }

    @Override
    public String getRepositoryID()
    {
        return getExtendedObject().getRepositoryID();
    }
}
