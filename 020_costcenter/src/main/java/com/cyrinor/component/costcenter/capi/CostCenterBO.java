package com.cyrinor.component.costcenter.capi;

import com.cyrinor.beehive.businessobject.capi.BusinessObject;
import com.cyrinor.beehive.foundation.quantity.Money;
import com.cyrinor.component.customer.capi.CustomerBO;
import com.cyrinor.component.user.capi.UserBO;

import java.util.Collection;

/**
 * The Interface CostCenterBO.
 * 
 */
public interface CostCenterBO extends BusinessObject
{

    /** The constants with the possible budget period names. */
    public static final String BUDGET_FIXED = "fixed";
    /**
     * Period names accepted by setBudgetPeriod; any other value is rejected there with an
     * IllegalArgumentException.
     */
    public static final String BUDGET_PERIOD_WEEKLY = "weekly";
    /**
     * The period decides which orders count against the budget: only orders submitted within the
     * current week, month or quarter.
     */
    public static final String BUDGET_PERIOD_MONTHLY = "monthly";
    /**
     * getBudgetPeriod returns one of these three strings, or null when the budget is fixed.
     */
    public static final String BUDGET_PERIOD_QUARTERLY = "quarterly";

    /**
     * @return The owning customer of the cost center
     */
    public CustomerBO getCustomerBO();

    /**
     * @return Name of the cost center
     */
    public String getName();

    /**
     * Sets the name of the cost center.
     * 
     * @param name
     *            Name to be set
     */
    public void setName(String name);

    /**
     * @return Human readable name
     */
    public String getDisplayName();

    /**
     * Sets the human readable name of the cost center.
     * 
     * @param displayName
     *            Human readable name
     */
    public void setDisplayName(String displayName);

    /**
     * @return the budget assigned to the cost center, or {@code null} if no budget was assigned.
     */
    public Money getBudget();

    /**
     * Sets a budget for the cost center
     * 
     * @param budget
     *            the new budget
     */
    public void setBudget(Money budget);

    /**
     * @return {@code true} if the budget period of the cost center is fixed.
     */
    public boolean isFixedBudget();

    /**
     * @return The budget period, one of {@link #BUDGET_PERIOD_WEEKLY}, {@link #BUDGET_PERIOD_MONTHLY},
     *         {@link #BUDGET_PERIOD_QUARTERLY} or null if budget is fixed.
     */
    public String getBudgetPeriod();

    /**
     * Sets the budget period, one of {@link #BUDGET_PERIOD_WEEKLY}, {@link #BUDGET_PERIOD_MONTHLY} or
     * {@link #BUDGET_PERIOD_QUARTERLY}.
     * 
     * @param budgetPeriod
     *            budget period
     * @throws IllegalArgumentException
     *             if budget period is unknown
     */
    public void setBudgetPeriod(String budgetPeriod);

    /**
     * @return the buyers of the cost center
     */
    public Collection<UserBO> getBuyers();

    /**
     * Adds a buyer.
     * 
     * @param buyer
     *            the new buyer
     * @param budget
     *            the budget amount
     * @param budgetPeriod
     *            the budget period
     */
    public void addBuyer(UserBO buyer, Money budget, String budgetPeriod);

    /**
     * Removes a buyer.
     * 
     * @param buyer
     *            the buyer to remove
     */
    public void removeBuyer(UserBO buyer);

    /**
     * Checks if is user a buyer of the cost center
     */
    public boolean isBuyer(UserBO user);

    /**
     * Returns all approvers assigned to the cost center.
     * 
     * @return all approvers assigned
     */
    public Collection<UserBO> getApprovers();

    /**
     * Checks if is user an approver of the cost center.
     * 
     * @param user
     *            the user to be checked
     * 
     * @return true if the given user is an approver of the cost center
     */
    public boolean isApprover(UserBO user);

    /**
     * Checks if the cost center has any approvers specified.
     * 
     * @return true, if the cost center has any approvers specified
     */
    public boolean hasApprovers();

    /**
     * @return {@code true} if the cost center is active
     */
    public boolean isActive();

    /**
     * Activate the cost center. If {@code active} is {@code true} the cost center will be activated, otherwise the cost
     * center will be deactivated.
     * 
     * @param active
     *            whether the cost center is active or not.
     */
    public void setActive(boolean active);

    /**
     * Returns whether the cost center is allowed to be removed or not.
     * 
     * @return {@code true} if the cost center is allowed to be removed.
     */
    public boolean isRemovalAllowed();

    /**
     * Sets the owner of the cost center.
     * 
     * @param user
     *            the owner
     */
    public void setOwner(UserBO user);

    /**
     * Gets the owner of the cost center or {@code null} if the owner was deleted
     * 
     * @return the owner.
     */
    public UserBO getOwner();
}
