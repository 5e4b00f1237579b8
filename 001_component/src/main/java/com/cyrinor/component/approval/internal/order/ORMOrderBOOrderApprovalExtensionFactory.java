/*
 * Creates, for each OrderBO it is asked to extend, an ORMOrderBOOrderApprovalExtensionImpl under
 * the fixed extension ID "OrderBOOrderApprovalExtension", and reports OrderBO as the only type it
 * extends.
 */
package com.cyrinor.component.approval.internal.order;

import com.cyrinor.beehive.businessobject.capi.AbstractBusinessObjectExtensionFactory;
import com.cyrinor.beehive.businessobject.capi.BusinessObjectExtension;
import com.cyrinor.component.order.capi.OrderBO;

/**
 * Factory creating the {@link ORMOrderBOOrderApprovalExtensionImpl} for an order.
 */
public class ORMOrderBOOrderApprovalExtensionFactory extends AbstractBusinessObjectExtensionFactory<OrderBO>
{
	@Override
	public BusinessObjectExtension<OrderBO> createExtension(OrderBO _extendedObject)
	{
		return new ORMOrderBOOrderApprovalExtensionImpl("OrderBOOrderApprovalExtension", _extendedObject);
	}

	@Override
	public Class<OrderBO> getExtendedType()
	{
		return OrderBO.class;
	}

}
