/*
 * Stores a buyer's budget and budget period per cost center on the user's BUYER assignment to that
 * cost center. assignment walks from the user to his customer, then to the customer's cost center
 * with the given ID, then to this user's first BUYER assignment there; any missing link yields
 * null. The getters pass that null on as their result. The setters go through buyer, which throws
 * instead, so a budget cannot be set for a user who is not a buyer.
 */
package com.cyrinor.component.costcenter.internal.costcenter;

import com.cyrinor.beehive.businessobject.capi.AbstractBusinessObjectExtension;
import com.cyrinor.beehive.foundation.quantity.Money;
import com.cyrinor.component.costcenter.capi.CostCenterBO;
import com.cyrinor.component.costcenter.capi.CustomerBOCostCenterExtension;
import com.cyrinor.component.costcenter.capi.user.UserBOCostCenterBudgetExtension;
import com.cyrinor.component.costcenter.internal.orm.CostCenterUserAssignmentPO;
import com.cyrinor.component.customer.capi.CustomerBO;
import com.cyrinor.component.customer.capi.UserBOCustomerExtension;
import com.cyrinor.component.user.capi.UserBO;

/**
 * The budgets of a user as a buyer of the cost centers of his customer: kept at his assignment as a buyer, which a
 * budget needs.
 */
public class ORMUserBOCostCenterBudgetExtensionImpl extends AbstractBusinessObjectExtension<UserBO>
                implements UserBOCostCenterBudgetExtension
{
    public ORMUserBOCostCenterBudgetExtensionImpl(String extensionID, UserBO extendedObject)
    {
        super(extensionID, extendedObject);
    }

    @Override
    public Money getBudget(String costCenterId)
    {
        CostCenterUserAssignmentPO assignment = assignment(costCenterId);
        // The result is null both when the user is no buyer there and when no budget has been
        // stored.
        return assignment == null ? null : assignment.get("budget");
    }

    @Override
    public void setBudget(String costCenterId, Money budget)
    {
        buyer(costCenterId).set("budget", budget);
    }

    @Override
    public String getBudgetPeriod(String costCenterId)
    {
        CostCenterUserAssignmentPO assignment = assignment(costCenterId);
        return assignment == null ? null : assignment.get("budgetPeriod");
    }

    @Override
    public void setBudgetPeriod(String costCenterId, String budgetPeriod)
    {
        // The period is passed through ORMCostCenterBOImpl.checkPeriod before it is stored.
        buyer(costCenterId).set("budgetPeriod", ORMCostCenterBOImpl.checkPeriod(budgetPeriod));
    }

    private CostCenterUserAssignmentPO buyer(String costCenterId)
    {
        CostCenterUserAssignmentPO assignment = assignment(costCenterId);
        if (assignment == null)
        {
            // Thrown for any broken link: no customer, no cost center of that ID, or no BUYER
            // assignment.
            throw new IllegalArgumentException("User " + getExtendedObject().getID() + " is no buyer of the cost center '"
                            + costCenterId + "'.");
        }
        return assignment;
    }

    /** The user's assignment as a buyer of his customer's cost center of that ID, null if there is none. */
    private CostCenterUserAssignmentPO assignment(String costCenterId)
    {
        UserBOCustomerExtension customerExtension = getExtendedObject().getExtension(UserBOCustomerExtension.class);
        CustomerBO customer = customerExtension == null ? null : customerExtension.getCustomerBO();
        CostCenterBO costCenter = customer == null ? null
                        : customer.getExtension(CustomerBOCostCenterExtension.class).getCostCenterBOByID(costCenterId);
        // The cost center ID is looked up only within the user's own customer, so a cost center of
        // the same ID under another customer is not reached. If several BUYER assignments exist,
        // the first one found is used.
        return costCenter == null ? null : ((ORMCostCenterBOImpl)costCenter)
                        .assignments(CostCenterUserAssignmentPO.BUYER, getExtendedObject().getID()).stream().findFirst()
                        .orElse(null);
    }
}
