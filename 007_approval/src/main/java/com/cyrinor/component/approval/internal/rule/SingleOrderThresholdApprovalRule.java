/*
 * Decides that a basket needs approval when its gross grand total exceeds the user's single-order
 * threshold. Recurring baskets, users without the order approval extension, a missing or
 * unavailable threshold, and a total in another currency all yield false.
 */
package com.cyrinor.component.approval.internal.rule;

import com.cyrinor.beehive.foundation.quantity.Money;
import com.cyrinor.component.approval.capi.rule.ApprovalRequiredRule;
import com.cyrinor.component.approval.capi.user.UserBOOrderApprovalExtension;
import com.cyrinor.component.basket.capi.BasketBO;
import com.cyrinor.component.user.capi.UserBO;

import java.util.Objects;

public class SingleOrderThresholdApprovalRule implements ApprovalRequiredRule
{
    @Override
    public boolean isApprovalRequired(UserBO user, BasketBO basket)
    {
        Objects.requireNonNull(user, "UserBO cannot be null");
        Objects.requireNonNull(basket, "BasketBO cannot be null");
        // Each of these checks throws a NullPointerException with its message before any other
        // check runs.
        Objects.requireNonNull(basket.getStatus(), "BasketBO status cannot be null");

        // no budget check on recurring orders
        if (basket.getStatus().equals("RECURRING"))
        {
            return false;
        }
        UserBOOrderApprovalExtension userExtension = (UserBOOrderApprovalExtension)user
                        .getExtension(UserBOOrderApprovalExtension.class);
        if (userExtension == null)
        {
            return false;
        }

        Money singleOrderThreshold = userExtension.getSingleOrderThresholdAmount();
        Money amount = basket.getGrandTotalGross();

        if (isValidMoneyValue(singleOrderThreshold))
        {
            // Only a strictly greater amount counts. With a 500.00 EUR threshold, a 500.00 EUR
            // basket passes and a 500.01 EUR basket needs approval, while a USD basket never
            // triggers against it.
            return amount.isOfSameCurrency(singleOrderThreshold)
                            && amount.getValue().compareTo(singleOrderThreshold.getValue()) > 0;
        }
        return false;
    }

    private boolean isValidMoneyValue(Money value)
    {
        return value != null && value.isAvailable();
    }
}
