/*
 * Approval is required when the basket is not recurring and its user is a buyer of at least one
 * cost center the user can select. A missing cost center extension is logged and treated as no
 * approval needed.
 */
package com.cyrinor.component.costcenter.internal.rule;

import com.cyrinor.beehive.core.capi.log.Logger;
import com.cyrinor.component.approval.capi.rule.ApprovalRequiredRule;
import com.cyrinor.component.basket.capi.BasketBO;
import com.cyrinor.component.costcenter.capi.CostCenterBO;
import com.cyrinor.component.costcenter.capi.user.UserBOCostCenterExtension;
import com.cyrinor.component.user.capi.UserBO;

import java.util.Collection;
import java.util.Objects;

/**
 * Checks if approval is required for a user and basket.
 * 
 */
public class CostCenterApprovalRule implements ApprovalRequiredRule
{
    @Override
    public boolean isApprovalRequired(UserBO user, BasketBO basket)
    {
        Objects.requireNonNull(user, "UserBO cannot be null");
        Objects.requireNonNull(basket, "BasketBO cannot be null");
        // Checking status first lets the equals call below run without a null receiver.
        Objects.requireNonNull(basket.getStatus(), "BasketBO status cannot be null");

        // Recurring baskets never require approval
        if (basket.getStatus().equals("RECURRING"))
        {
            return false;
        }

        UserBOCostCenterExtension costCenterExtension = user.getExtension(UserBOCostCenterExtension.class);
        if (costCenterExtension == null)
        {
            Logger.warn(this, "Couldn't find a cost center extension at the user BO.");
            return false;
        }

        // The basket's own selected cost center is not consulted. An empty collection makes
        // anyMatch return false, so users without selectable cost centers never need approval.
        Collection<CostCenterBO> costCenters = costCenterExtension.getCostCenterBOs();
        return costCenters.stream().anyMatch(costCenter -> costCenter.isBuyer(user));
    }

}
