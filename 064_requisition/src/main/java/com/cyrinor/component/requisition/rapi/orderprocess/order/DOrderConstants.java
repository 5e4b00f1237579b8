/*
 * Declares a getter and setter pair for an integer order-rejected value.
 */
package com.cyrinor.component.requisition.rapi.orderprocess.order;

public interface DOrderConstants
{
	
	public int getORDER_REJECTED();

	
	public void setORDER_REJECTED(int orderRejected);

}
