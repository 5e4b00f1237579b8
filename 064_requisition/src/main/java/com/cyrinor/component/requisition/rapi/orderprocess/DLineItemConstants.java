/*
 * Shared codes for line item container types (product 0, service 1) and a shipping label.
 */
package com.cyrinor.component.requisition.rapi.orderprocess;

public interface DLineItemConstants {
	
	public static final int CONTAINER_PRODUCT = 0;
	public static final int CONTAINER_SERVICE = 1;
	public static final String SHIPPING = "Shipping";

}
