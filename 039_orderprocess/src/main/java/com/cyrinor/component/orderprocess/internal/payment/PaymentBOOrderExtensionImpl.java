package com.cyrinor.component.orderprocess.internal.payment;

import com.cyrinor.beehive.businessobject.capi.AbstractBusinessObjectExtension;
import com.cyrinor.component.order.capi.OrderBO;
import com.cyrinor.component.payment.capi.PaymentBOOrderExtension;

/**
 * Payment BO extension with order access.
 */
public class PaymentBOOrderExtensionImpl extends AbstractBusinessObjectExtension<PaymentBOImpl> implements
                PaymentBOOrderExtension<PaymentBOImpl>
{

	/**
	 * Creates a new instance of PaymentBOOrderExtensionImpl.
	 *
	 * @param extensionID the ID of the extension.
	 * @param extendedObject the extended object.
	 */
	public PaymentBOOrderExtensionImpl(String extensionID, PaymentBOImpl extendedObject)
	{
		super(extensionID, extendedObject);
	}

	@Override
	public OrderBO getOrder()
	{
		// Delegates to the extended payment BO, which returns an order here because the factory
		// only applies when an order is present.
		return getExtendedObject().getOrder();
	}
}
