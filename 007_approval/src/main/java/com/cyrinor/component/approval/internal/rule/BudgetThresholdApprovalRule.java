package com.cyrinor.component.approval.internal.rule;

import com.cyrinor.beehive.foundation.quantity.Money;
import com.cyrinor.component.approval.capi.rule.ApprovalRequiredRule;
import com.cyrinor.component.approval.capi.user.UserBOOrderApprovalExtension;
import com.cyrinor.component.basket.capi.BasketBO;
import com.cyrinor.component.user.capi.UserBO;

import java.util.Objects;

/**
 * BudgetThresholdApprovalRule
 * Determines if the user has enough remaining budget available for placing the order.
 * If the order total exceeds the remaining budget amount then an approval is required.
 */
public class BudgetThresholdApprovalRule implements ApprovalRequiredRule
{
    @Override
    public boolean isApprovalRequired(UserBO user, BasketBO basket)
    {
        Objects.requireNonNull(user, "UserBO cannot be null");
        Objects.requireNonNull(basket, "BasketBO cannot be null");
        // The status is checked up front because the string comparison below would fail on null.
        Objects.requireNonNull(basket.getStatus(), "BasketBO status cannot be null");

        // no budget check on recurring orders
        if (basket.getStatus().equals("RECURRING"))
        {
            return false;
        }

        UserBOOrderApprovalExtension userExtension = (UserBOOrderApprovalExtension)user
                        .getExtension(UserBOOrderApprovalExtension.class);

        // Users without the order approval extension never need budget approval.
        if (userExtension == null)
        {
            return false;
        }

        Money budget = userExtension.getRemainingBudget(userExtension.getBudgetType());
        Money amount = basket.getGrandTotalGross();
        // A missing or unavailable budget, or a currency mismatch, means no approval. Example:
        // total 120 against remaining budget 100 in the same currency requires approval; exactly
        // 100 does not.
        return isValidMoneyValue(budget) && amount.isOfSameCurrency(budget)
                        && amount.getValue().compareTo(budget.getValue()) > 0;
    }

    private boolean isValidMoneyValue(Money value)
    {
        return value != null && value.isAvailable();
    }
}
