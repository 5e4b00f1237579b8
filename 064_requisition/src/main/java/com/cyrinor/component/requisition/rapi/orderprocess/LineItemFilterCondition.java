/*
 * Accepts only line items whose container type equals the type given at construction; null and
 * objects that are not line items are rejected.
 */
package com.cyrinor.component.requisition.rapi.orderprocess;

import com.cyrinor.beehive.foundation.util.FilterCondition;

public class LineItemFilterCondition extends FilterCondition {
	
	private int type = -1;
	
	public LineItemFilterCondition(int lineItemType){
		super();
		type = lineItemType;
	}

	public boolean isValid(Object lineItem){
		if(lineItem != null && lineItem instanceof DLineItem){
			return type == ((DLineItem)lineItem).getContainerType();
		}
		return false;
	}
}
