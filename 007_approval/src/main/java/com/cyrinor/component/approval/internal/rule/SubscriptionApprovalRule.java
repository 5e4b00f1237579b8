/*
 * Requires approval for every basket that has the recurring extension and reports itself as
 * recurring. The user argument is never read.
 */
package com.cyrinor.component.approval.internal.rule;

import com.cyrinor.component.approval.capi.rule.ApprovalRequiredRule;
import com.cyrinor.component.basket.capi.BasketBO;
import com.cyrinor.component.basket.capi.extension.BasketBORecurringExtension;
import com.cyrinor.component.user.capi.UserBO;

import java.util.Objects;

public class SubscriptionApprovalRule implements ApprovalRequiredRule
{
    @Override
    public boolean isApprovalRequired(UserBO user, BasketBO basket)
    {
        Objects.requireNonNull(basket, "BasketBO cannot be null");

        BasketBORecurringExtension basketExtension = (BasketBORecurringExtension)basket
                        .getExtension(BasketBORecurringExtension.class);

        // A basket without the extension counts as non-recurring, so it needs no approval.
        return basketExtension != null && basketExtension.isRecurring();
    }
}
