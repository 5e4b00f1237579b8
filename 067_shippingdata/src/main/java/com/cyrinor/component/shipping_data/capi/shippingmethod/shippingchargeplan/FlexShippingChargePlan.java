package com.cyrinor.component.shipping_data.capi.shippingmethod.shippingchargeplan;

import java.util.Map;
import java.util.SortedMap;

/**
 * Meta shipping charge plan, which can aggregate a variable amount of shipping charge plans. Those shipping charge
 * plans are referenced by unique selector ids. The shipping charge plan defined in
 * {@link ShippingMethod#getShippingChargePlan()} will serve as a default plans for any unspecific selectors. Therefore
 * it is optional to add a selector-id 'default' in the assigned shipping charge plans of this meta plan.
 * <p/>
 * Usage example: A basket contains products from a physically related and non-related category. The related category
 * contains a free shipping plan, while the unrelated category contains flat-rate shipping charge plan. It is possible
 * now to map the selectors 'physically-related' and 'not-physically-related' to the matching shipping charge plans and
 * to add both plans to the flex-shipping meta charge plan.
 * 
 */
public interface FlexShippingChargePlan extends ShippingChargePlan<Object>
{
    /**
     * Type key used to find this plan's repository.
     */
    public static final Type TYPE = Type.FLEXSHIPPING;

    /**
     * @return the assigned shipping charge plans sorted by its unique selector ids.
     */
	public abstract SortedMap<String, ShippingChargePlan> getAssignedShippingChargePlans();

	/**
	 * Assigned the provided shipping charge plan to the related selector ids.
	 * 
	 * @param assignedShippingChargePlans the shipping charge plans mapped to the related selector ids
	 */
	public abstract void setAssignedShippingChargePlans(Map<String, ShippingChargePlan> assignedShippingChargePlans);

	/**
	 * Convenience method to get the assigned shipping charge plan to the provided selector id.
	 * 
	 * @param selectorId the related selector id
	 * @return the related assigned shipping charge plan. If no plan is assigned for the given selector, null is
	 *         returned.
	 */
	public abstract ShippingChargePlan getAssignedShippingChargePlan(String selectorId);

	/**
	 * Adds a shipping charge plan to the related selector id. If the selector id is already assigned to another shipping
	 * charge plan, a exception is thrown.
	 * 
	 * @param selectorId the selector
	 * @param shippingChargePlan the shipping charge plan to add
	 * @throws PlanSelectorIdAlreadyExistsException
	 */
	public abstract void addShippingChargePlan(String selectorId, ShippingChargePlan shippingChargePlan)
			throws PlanSelectorIdAlreadyExistsException;

	/**
	 * Removes the assigned shipping charge plan under the given selector id.
	 * 
	 * @param selectorId the selector id to remove.
	 */
	public abstract void removeShippingChargePlan(String selectorId);

	/**
	 * Renames the selector id of a assigned shipping charge plan. If the new selector id is already taken, a exception
	 * is thrown.
	 * 
	 * @param oldSelectorId the selector id to rename.
	 * @param newSelectorId the new selector id
	 * @throws PlanSelectorIdAlreadyExistsException
	 */
	public abstract void renameSelector(String oldSelectorId, String newSelectorId)
			throws PlanSelectorIdAlreadyExistsException;
}
