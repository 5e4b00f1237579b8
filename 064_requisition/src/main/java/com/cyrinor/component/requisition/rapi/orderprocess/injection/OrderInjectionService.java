package com.cyrinor.component.requisition.rapi.orderprocess.injection;

import com.cyrinor.beehive.core.rapi.common.Service;
import com.cyrinor.component.requisition.rapi.orderprocess.order.DOrder;
import com.cyrinor.component.requisition.rapi.orderprocess.order.DOrderRef;
import com.cyrinor.component.requisition.rapi.orderprocess.order.DOrderStatus;

import java.rmi.RemoteException;

/**
 * The interface defines the available remote methods.
 * <p>
 * A service is a collection of features that can be invoked via bySOAP.
 */
public interface OrderInjectionService extends Service {

	/** Component key of the Order Injection services. */
	public static final String SERVICE_NAME = "OrderInjectionService";

	/**
	 * Creates an Order
	 * @param anOrder the order
	 * @return the order status on success
	 * @throws RemoteException on any error
	 */
	public DOrderStatus createOrder(DOrder anOrder) throws RemoteException;

	/**
	 * Get the status
	 * @param anOrderRef the order
	 * @return the order status on success
	 * @throws RemoteException on any error
	 */
	public DOrderStatus getOrderStatus(DOrderRef anOrderRef) throws RemoteException;

}
