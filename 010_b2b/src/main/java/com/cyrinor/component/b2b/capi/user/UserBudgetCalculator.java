package com.cyrinor.component.b2b.capi.user;

import com.google.common.base.Preconditions;
import com.cyrinor.beehive.core.capi.request.Request;
import com.cyrinor.beehive.foundation.quantity.Money;
import com.cyrinor.beehive.foundation.quantity.MoneyCalculator;
import com.cyrinor.component.approval.capi.user.UserBOOrderApprovalExtension;
import com.cyrinor.component.user.capi.UserBO;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Comparator;

/**
 * Computes a user's budget values once, at construction, for the currency of the current request;
 * missing or unavailable amounts become zero.
 */
public final class UserBudgetCalculator
{
    /**
     * A new calculator is built on every call, so the values reflect the data at that moment.
     */
    public static UserBudgetCalculator get( UserBO userBO )
    {
        Preconditions.checkNotNull(userBO);
        return new UserBudgetCalculator(userBO);
    }

    /**
     * Returns the remaining budget of <code>userBO</code>.
     */
    public Money getRemainingBudget( )
    {
        return remainingBudget;
    }

    /**
     * Returns the value of the remaining budget in relation to the available budget of <code>userBO</code> as a percentage
     * on a scale from 0 - 100. (0%  .. 100%).
     */
    public BigDecimal getRemainingBudgetPercentage( )
    {
        // A zero budget returns 0 to avoid dividing by zero.
        if (zero.equals(budget))
        {
            return BigDecimal.ZERO;
        }
        // An untouched budget returns exactly 100 rather than a value rounded from a division.
        if (remainingBudget.equals(budget))
        {
            return HUNDRED;
        }
        // Example: 250 remaining of a 1000 budget gives 250*100/1000 = 25.0, rounded half up to
        // one decimal.
        Money multiplied = CALCULATOR.multiply(remainingBudget, HUNDRED);
        return CALCULATOR.divide(multiplied, budget.getValue()).getValue().setScale(1, RoundingMode.HALF_UP);
    }

    /**
     * Returns the spent budget of <code>userBO</code>.
     */
    public Money getSpentBudget( )
    {
        return spentBudget;
    }

    /**
     * Returns the value of the spent budget in relation to the available budget of <code>userBO</code> as a percentage on a
     * scale from 0 - 100. (0%  .. 100%)
     */
    public BigDecimal getSpentBudgetPercentage( )
    {
        // Both zero checks skip the division; a zero budget cannot be divided by.
        if (zero.equals(budget))
        {
            return BigDecimal.ZERO;
        }
        if (zero.equals(spentBudget))
        {
            return BigDecimal.ZERO;
        }
        // Example: 333 spent of 1000 gives 33.3.
        Money multiplied = CALCULATOR.multiply(spentBudget, HUNDRED);
        return CALCULATOR.divide(multiplied, budget.getValue()).getValue().setScale(1, RoundingMode.HALF_UP);
    }

    /**
     * Returns the budget of <code>userBO</code>.
     */
    public Money getBudget( )
    {
        return budget;
    }

    /**
     * Returns <code>true</code> if the available budget of <code>userBO</code> is not zero.
     */
    public boolean getBudgetAvailable( )
    {
        return !zero.equals(budget);
    }

    /**
     * Returns the setting for the approval required value of <code>userBO</code>.
     */
    public Money getOrderSpendLimit( )
    {
        return orderSpendLimit;
    }

    /**
     * Returns <code>true</code> if the approval required value of <code>userBO</code> is not zero.
     */
    public boolean getOrderSpendLimitAvailable( )
    {
        return !zero.equals(orderSpendLimit);
    }

    /**
     * Orders users by remaining percentage, ascending; each comparison builds two calculators, so
     * sorting a large list repeats the lookups.
     */
    public static final Comparator<UserBO> REMAINING_BUDGED_PERCENTAGE_COMPARATOR = new Comparator<UserBO>()
    {

        @Override
        public int compare( UserBO o1, UserBO o2 )
        {
            BigDecimal p1 = get(o1).getRemainingBudgetPercentage();
            BigDecimal p2 = get(o2).getRemainingBudgetPercentage();
            return p1.compareTo(p2);
        }
    };

    public static final Comparator<UserBO> SPENT_BUDGED_PERCENTAGE_COMPARATOR = new Comparator<UserBO>()
    {

        @Override
        public int compare( UserBO o1, UserBO o2 )
        {
            BigDecimal p1 = get(o1).getSpentBudgetPercentage();
            BigDecimal p2 = get(o2).getSpentBudgetPercentage();
            return p1.compareTo(p2);
        }
    };
    private Money zero;
    private Money budget;
    private Money spentBudget;
    private Money remainingBudget;
    private Money orderSpendLimit;
    private static final MoneyCalculator CALCULATOR = MoneyCalculator.createLowPrecisionCalculator();
    private static final BigDecimal HUNDRED = BigDecimal.valueOf(100.0D);

    {
        // Instance initializer runs before the constructor body, so zero is ready for the
        // fallbacks below; it needs a current request.
        zero = Money.getZeroMoney(Request.getCurrent().getCurrencyCode());
    }

    private UserBudgetCalculator( UserBO userBO )
    {
        UserBOOrderApprovalExtension uboae = userBO.getExtension(UserBOOrderApprovalExtension.class);
        budget = uboae.getBudget(uboae.getBudgetType());
        // A null or unavailable budget counts as zero.
        budget = budget != null ? (budget.isAvailable() ? budget : zero) : zero;

        orderSpendLimit = uboae.getSingleOrderThresholdAmount();
        orderSpendLimit = orderSpendLimit != null ? (orderSpendLimit.isAvailable() ? orderSpendLimit : zero) : zero;

        remainingBudget = uboae.getRemainingBudget(uboae.getBudgetType());
        // Without a usable remaining amount, the whole budget counts as remaining.
        remainingBudget = remainingBudget != null ? (remainingBudget.isAvailable() ? remainingBudget : budget) : budget;

        // When nothing is used, spent is zero and the spent lookup is skipped.
        spentBudget = remainingBudget.equals(budget) ? zero : uboae.getBudgetSpent(uboae.getBudgetType());
        spentBudget = spentBudget != null ? (spentBudget.isAvailable() ? spentBudget : zero) : zero;
    }
}
