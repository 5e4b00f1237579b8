package com.cyrinor.component.costcenter.capi.user;

import com.cyrinor.beehive.businessobject.capi.BusinessObjectExtension;
import com.cyrinor.beehive.foundation.quantity.Money;
import com.cyrinor.component.costcenter.capi.CostCenterBO;
import com.cyrinor.component.user.capi.UserBO;

import java.util.Collection;
import java.util.Optional;

/**
 * User business object extension which provides methods to assign and get cost centers related to a user.
 * 
 */
public interface UserBOCostCenterExtension extends BusinessObjectExtension<UserBO>
{
    /** The unique extension ID for the extension */
    public static final String EXTENSION_ID = "CostCenter";

    /**
     * @return {@code true} if the user belongs to a role that allows to approve cost centers
     */
    public boolean isCostCenterApprover();

    /**
     * @param costCenterBO
     *            the cost center
     * @return {@code true} if the user belongs to a role that allows to approve cost centers and is assigned as an
     *         approver to the cost center
     */
    public boolean isCostCenterApproverByCostCenterBO(CostCenterBO costCenterBO);

    /**
     * Gets all cost centers that have the given {@code name}
     * 
     * @param name
     *            name of the cost center
     * @return optional wrapping of cost center with given name if user is assigned to the cost center and cost center
     *         is active or empty optional
     * 
     * @see #getCostCenterBOs(boolean) for more details about user assignment and cost center activity.
     */
    public Optional<CostCenterBO> getCostCenterBOByName(String name);

    /**
     * Gets all cost centers that is explicitly assigned to the user. See {@link #getCostCenterBOs()} for more details.
     * If {@code activeOnly} is {@code true} only active cost centers that are assigned to the user will be returned.
     * 
     * @param activeOnly
     *            determines if only active cost centers are returned
     * 
     * @see #getCostCenterBOs()
     */
    public Collection<CostCenterBO> getCostCenterBOs(boolean activeOnly);

    /**
     * Gets all cost centers that a user can select in a purchasing process. If a user is directly assigned to a cost
     * center and the cost center is active this cost center might be selected. For users with role CO_BUYER and
     * CO_MANAGER all cost centers that are assigned to the customer are returned. If super user is assigned, only
     * customer's cost centers for which the logged in user is a buyer are returned.
     * 
     * @return all cost centers the current user is assigned to
     */
    public Collection<CostCenterBO> getCostCenterBOs();

    /**
     * Gets all active cost centers that are assigned to the user as a buyer. The budget period of the user to the cost
     * center will be updated if period is expired.
     * 
     * @return all cost centers that the user is assigned to as a buyer.
     */
    public Collection<CostCenterBO> getBuyerCostCenterBOs();

    /**
     * Gets all active cost centers that are assigned to the user as a manager.
     * 
     * @return all cost centers that the user is assigned to as a manager.
     */
    public Collection<CostCenterBO> getManagedCostCenterBOs();

    /**
     * Checks if the given cost center can be used by the user in a purchasing process.
     * 
     * @param costCenterBO
     *            the cost center to be checked
     * @return {@code true} if the given cost center can be used by the user
     */
    public boolean isCostCenterBOUsableByBuyer(CostCenterBO costCenterBO);

    /**
     * Gets all active cost centers that are assigned to the user as an approver.
     * 
     * @return all cost centers that the user is assigned to as an approver.
     */
    public Collection<CostCenterBO> getApproverCostCenterBOs();

    /**
     * Gets the total of all orders that are in status submitted and not cancelled and where no cost center is assigned.
     * 
     * @return the total of all open orders with no cost center assigned. Returns Money '0' if no orders found
     */
    public Money getAllOpenOrdersTotal();

    /**
     * Returns the number of all orders (not cancelled) assigned to the current user without cost center.
     * 
     * @return the number of orders
     */
    public int getAllOpenOrdersCount();;

}
