package com.cyrinor.component.customer.orm.capi;

import com.cyrinor.component.customer.capi.CustomerBO;
import com.cyrinor.component.customer.capi.CustomerSegmentBO;

/**
 * Interface to implement customer segment handlers for implicit assigned segments.
 */
public interface ImplicitCustomerSegmentHandler {

	/**
	 * Checks if a customer is implicitly assigned to a customer segment
	 * 
	 * @param customerBO
	 *            the customer
	 * @param customerSegmentBO
	 *            the implicit customer segment
	 * @return true if customer is assigned to segment
	 */
	public boolean isCustomerAssigned(CustomerBO customerBO, CustomerSegmentBO customerSegmentBO);
}
