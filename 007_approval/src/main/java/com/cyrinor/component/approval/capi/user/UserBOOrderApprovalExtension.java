package com.cyrinor.component.approval.capi.user;

import com.cyrinor.beehive.businessobject.capi.BusinessObjectExtension;
import com.cyrinor.beehive.foundation.quantity.Money;
import com.cyrinor.component.approval.capi.budget.BudgetHandler;
import com.cyrinor.component.approval.capi.budget.MonthlyBudgetHandler;
import com.cyrinor.component.approval.capi.budget.QuarterlyBudgetHandler;
import com.cyrinor.component.approval.capi.budget.WeeklyBudgetHandler;
import com.cyrinor.component.user.capi.UserBO;

/**
 * This is an extension to the UserBO, adding attributes related to orders.
 */
public interface UserBOOrderApprovalExtension
                extends MonthlyBudgetHandler,
                        WeeklyBudgetHandler,
                        QuarterlyBudgetHandler,
                        BudgetHandler,
                        BusinessObjectExtension<UserBO>
{
    /**
     * The ID of the extension.
     */
    String EXTENSION_ID = "UserBOOrderApprovalExtension";

    /**
     * Returns <code>true</code> if the user's orders requires approval before they are sent.
     */
    @Deprecated
    Boolean isApprovalRequired();

    /**
     * Returns the single order threshold amount. This is the minimum amount of an order
     * that an approver will approve.
     *
     * @return Single order threshold amount.
     */
    Money getSingleOrderThresholdAmount();

    /**
     * Sets the single order threshold amount.
     *
     * @param singleOrderThresholdAmount the single order threshold amount
     */
    void setSingleOrderThresholdAmount(
                    Money singleOrderThresholdAmount);

    /**
     * Returns the total of the approved orders.
     *
     * @return Total and currency of all approved orders.
     */
    Money getMyApprovedOrdersTotal();

    /**
     * Returns the count of the approved orders.
     *
     * @return Number of approved orders.
     */
    int getMyApprovedOrdersCount();

    /**
     * Returns the total of the rejected orders.
     *
     * @return Total and currency of all rejected orders.
     */
    Money getMyRejectedOrdersTotal();

    /**
     * Returns the count of the rejected orders.
     *
     * @return Number of rejected orders.
     */
    int getMyRejectedOrdersCount();

    /**
     * Returns the total of the open orders.
     *
     * @return Total and currency of all open orders.
     */
    Money getMyOpenOrdersTotal();

    /**
     * Returns the count of the open orders.
     *
     * @return Number of open orders.
     */
    int getMyOpenOrdersCount();

    /**
     * Returns the total of open orders over all accounts.
     *
     * @return Total and currency of all open orders.
     */
    Money getAllOpenOrdersTotal();

    /**
     * Returns the count of the open orders over all accounts.
     *
     * @return Number of open orders.
     */
    int getAllOpenOrdersCount();

    /**
     * Returns the total of all approved orders.
     *
     * @return Total and currency of all approved orders.
     */
    Money getAllApprovedOrdersTotal();

    /**
     * Returns the count of all approved orders.
     *
     * @return Number of approved orders.
     */
    int getAllApprovedOrdersCount();

    /**
     * Returns the total of all rejected orders.
     *
     * @return Total and currency of all rejected orders.
     */
    Money getAllRejectedOrdersTotal();

    /**
     * Returns the count of all rejected orders.
     *
     * @return Number of rejected orders.
     */
    int getAllRejectedOrdersCount();
}
