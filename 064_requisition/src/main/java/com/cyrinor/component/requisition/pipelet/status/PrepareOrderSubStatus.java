/*
 * Derives an order-level state ID for the configured StateGroup, either from the order's product
 * line items or from its stored order states. It turns that ID into a state name through the
 * StateDefinitionMgr fetched in init, and writes the name to InStateName and the group to
 * InStateGroup. Shipping, delivery and confirmation are computed by scanning line item statuses.
 * For OrderStatus, the order type picks a seller calculation (type 0) or a supplier calculation
 * refined by rejected items (type 1). OrderPaymentStatus sets only InStateGroup, and any other
 * group or order type throws.
 */
package com.cyrinor.component.requisition.pipelet.status;

import com.cyrinor.beehive.bts.capi.orderprocess.ProductLineItem;
import com.cyrinor.beehive.bts.capi.orderprocess.fulfillment.Order;
import com.cyrinor.beehive.bts.capi.state.StateDefinition;
import com.cyrinor.beehive.bts.capi.state.StateDefinitionMgr;
import com.cyrinor.beehive.core.capi.common.SystemException;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipeletExecutionException;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.beehive.core.capi.pipeline.PipelineInitializationException;

import java.util.Iterator;

/**
 *
 * This Pipelet retrieves the SubStatus/LineItemStatus information of an Order
 * using all LineItems and returns a state name depending on this status.
 *
 */

public class PrepareOrderSubStatus extends Pipelet
{
    public static final String IO_ORDER_NAME          		= "Order";
    public static final String IO_INSTATEGROUP_NAME    	= "InStateGroup";
    public static final String IO_INSTATENAME_NAME    	= "InStateName";    
	
	private String cfg_stateGroup;
	private String cfg_statusType;
	/**
	 * Looked up once in init, which fails initialization if NamingMgr returns none. It is then
	 * shared by every execute call.
	 */
	StateDefinitionMgr stateDefinitionMgr;

	/**
	 * Default constructor.
	 */
	public PrepareOrderSubStatus()
	{
	}

	/**
	 * Method init().
	 * 
	 * @throws PipelineInitializationException
	 *          
	 * @throws SystemException
	 *             System Exception
	 */
	@Override
	public void init() throws PipelineInitializationException, SystemException
	{
		this.cfg_stateGroup		= (String) this.getConfiguration().get("StateGroup");
	 	this.cfg_statusType 	= (String) this.getConfiguration().get("StatusType");
	 	this.stateDefinitionMgr = (StateDefinitionMgr) NamingMgr.getInstance().lookupManager("StateDefinitionMgr");
	 	if (this.stateDefinitionMgr == null) {
	 		throw new PipelineInitializationException("No StateDefinitionMgr found in NamingMgr!");
	 	}
	}	
	

	/**
	 * @see Pipelet#execute
	 */
	public int execute(PipelineDictionary dict) throws PipeletExecutionException, SystemException
	{
		int state;
		
		Order order = (Order) dict.get(IO_ORDER_NAME);
		/*
		 * Mandatory Parameter
		 */
		if (order == null)
		{
		    throw new PipeletExecutionException("Mandatory input parameter 'Order' not available in pipeline dictionary.");
		}

		//calculate SubStatus
		if ("OrderShippingStatus".equals(this.cfg_stateGroup)) {
			state = this.getShippingStatus(order);
			dict.put(this.IO_INSTATENAME_NAME, this.getStateName(state));
		}
		else if ("OrderPaymentStatus".equals(this.cfg_stateGroup)) {
			// no sub status is calculated for the payment state group
		}
		else if ("OrderDeliveryStatus".equals(this.cfg_stateGroup)) {
			state = this.getDeliveryStatus(order);
			dict.put(this.IO_INSTATENAME_NAME, this.getStateName(state));
		}
		else if ("OrderConfirmationStatus".equals(this.cfg_stateGroup)) {
			state = this.getConfirmationStatus(order);
			dict.put(this.IO_INSTATENAME_NAME, this.getStateName(state));
		}
		else if ("OrderStatus".equals(this.cfg_stateGroup)) {
			if (order.getOrderType() == 0) {
				state = this.getSellerOrderStatus(order);
				dict.put(this.IO_INSTATENAME_NAME, this.getStateName(state));
			}
			else if (order.getOrderType() == 1) {
				int supplierStatus = this.getSupplierOrderStatus(order);
				state = this.getSupplierOrderStatusByRejected(order,supplierStatus);
				dict.put(this.IO_INSTATENAME_NAME, this.getStateName(state));
			}
			else {
				throw new PipeletExecutionException("Unknown Order type: " + order.getOrderType());
			}
		}
		else {
			throw new PipeletExecutionException("Unknown stategroup: " + this.cfg_stateGroup);
		}
		
		// Reached for every accepted group, including OrderPaymentStatus, where InStateName is
		// left as it was.
		dict.put(this.IO_INSTATEGROUP_NAME, this.cfg_stateGroup);
		
		return PIPELET_NEXT;
	}

	/**
	 * Status 12 on any item returns 1 at once; 13 marks shipped, 14 is ignored, and anything else
	 * marks not shipped. Example: statuses 13,13 give 2, statuses 13,5 give 1, and statuses 14,14
	 * or no items give 0.
	 */
	protected int getShippingStatus(Order order) throws PipeletExecutionException, SystemException
	{
		boolean liNotShipped = false;
		boolean liShipped = false;

		int shippingStatus = 0;

		int liStatus = 0;
		for (Iterator i = order.createProductLineItemsIterator(); i.hasNext();)
		{
			ProductLineItem pli = (ProductLineItem) i.next();
			liStatus = this.getLineItemStatus(pli);

			switch (liStatus)
			{
				case 12 :
					// one such line item makes the order partially shipped
					return 1;
				case 13 :
					liShipped = true;
					break;
				case 14 :
					break;
				default :
					liNotShipped = true;
					break;
			}
		}

		// The two checks are exclusive. When neither holds, for instance when there are only
		// not-shipped items, the result stays 0.
		if ((!liNotShipped) && (liShipped))
		{
			shippingStatus = 2;
		}
		if ((liNotShipped) && (liShipped))
		{
			shippingStatus = 1;
		}
		return shippingStatus;
	}

	/**
	 * Same scheme as getShippingStatus with 20, 21 and 22. Statuses 21,22 give 2, because 22
	 * counts neither way, and statuses 21,7 give 1.
	 */
	protected int getDeliveryStatus(Order order) throws PipeletExecutionException, SystemException
	{
		boolean liNotDelivered = false;
		boolean liDelivered = false;

		int deliveryStatus = 0;

		int liStatus = 0;
		for (Iterator i = order.createProductLineItemsIterator(); i.hasNext();)
		{
			ProductLineItem pli = (ProductLineItem) i.next();
			liStatus = this.getLineItemStatus(pli);

			switch (liStatus)
			{
				case 20 :
					// one such line item makes the order partially delivered
					return 1;
				case 21 :
					liDelivered = true;
					break;
				case 22 :
					break;
				default :
					liNotDelivered = true;
					break;
			}
		}

		if ((!liNotDelivered) && (liDelivered))
		{
			deliveryStatus = 2;
		}
		if ((liNotDelivered) && (liDelivered))
		{
			deliveryStatus = 1;
		}
		return deliveryStatus;
	}

	/**
	 * There is no early return here, and 11, 12 and 13 all count as confirmed. So 11,13 gives 2,
	 * 11,4 gives 1, and 4,4 gives 0.
	 */
	protected int getConfirmationStatus(Order order) throws PipeletExecutionException, SystemException
	{
		boolean liNotConfirmed = false;
		boolean liConfirmed = false;

		int confirmationStatus = 0;

		int liStatus = 0;
		for (Iterator i = order.createProductLineItemsIterator(); i.hasNext();)
		{
			ProductLineItem pli = (ProductLineItem) i.next();
			liStatus = this.getLineItemStatus(pli);

			switch (liStatus)
			{
				case 11 :
				case 12 :
				case 13 :
					liConfirmed = true;
					break;
				default :
					liNotConfirmed = true;
					break;
			}
		}

		if ((!liNotConfirmed) && (liConfirmed))
		{
			confirmationStatus = 2;
		}
		if ((liNotConfirmed) && (liConfirmed))
		{
			confirmationStatus = 1;
		}
		return confirmationStatus;
	}

	/**
	 * Always reads getStatus2, ignoring StatusType. When every item has 14, the result becomes 7.
	 * When only some do, a base of 0 or 3 is raised to 4 and other bases pass through. An order
	 * with no items keeps its base.
	 */
	protected int getSupplierOrderStatusByRejected(Order order, int oldOrderStatus) throws PipeletExecutionException, SystemException
	{
		boolean liRejected = false;
		boolean liNotRejected = false;
		
		for (Iterator i = order.createProductLineItemsIterator(); i.hasNext();)
		{
			ProductLineItem pli = (ProductLineItem) i.next();
			int liStatus = pli.getStatus2();

			switch (liStatus)
			{
				case 14:
					liRejected = true;
					break;
				default :
					liNotRejected = true;
					break;
			}
		}

		if ((!liNotRejected) && (liRejected))
		{
			oldOrderStatus = 7;
		}
		if ((liNotRejected) && (liRejected))
		{
			if ((oldOrderStatus == 0) || (oldOrderStatus == 3))
				oldOrderStatus = 4;
		}
		return oldOrderStatus;
	}
	
	
	/**
	 * Uses the stored order states rather than line items. Shipping 2 gives 5; shipping 1, or a
	 * confirmation of 1 or 2, gives 4; otherwise the result is 3. Example: shipping 0 with
	 * confirmation 2 yields 4.
	 */
	protected int getSupplierOrderStatus(Order order) throws SystemException
	{
		int shippingStatus = order.getShippingStatus();
		int confirmationStatus = order.getState("OrderConfirmationStatus");

		if (shippingStatus == 2)
		{
			return 5;
		}
		if ((shippingStatus == 1)
						|| (confirmationStatus == 1)
						|| (confirmationStatus == 2))
		{
			return 4;
		}
		return 3;

	}	
	
	/**
	 * Returns 6 when every item has status 22, which also holds for an order with no items.
	 * Otherwise the stored delivery state maps 2 to 5, 1 to 4, and anything else to 3.
	 */
	protected int getSellerOrderStatus(Order order) throws SystemException
	{
		boolean allCanceled = true;
		
		Iterator i = order.createProductLineItemsIterator();

		while (i.hasNext()) {
			ProductLineItem pli = (ProductLineItem) i.next();
			int status = this.getLineItemStatus(pli);
			// The first item not at 22 ends the scan, since one such item is enough to rule out 6.
			if (status != 22) {
				allCanceled = false;
				break;
			}
		}
		
		if (allCanceled) {
			return 6;
		}
		
		int deliveryStatus = order.getState("OrderDeliveryStatus");

		if (deliveryStatus == 2)
		{
			return 5;
		}
		if (deliveryStatus == 1)
		{
			return 4;
		}
		return 3;

	}	
	
	protected int getLineItemStatus(ProductLineItem pli) throws SystemException
	{
		int liStatus = 0;
		// Only Status2, in any letter case, selects getStatus2. StatusType must be configured,
		// since equalsIgnoreCase is called on it.
		if (this.cfg_statusType.equalsIgnoreCase("Status2"))
		{
			liStatus = pli.getStatus2();
		}
		else
		{
			liStatus = pli.getStatus();
		}
		return liStatus;
	}
	
	protected String getStateName(int stateId) throws PipeletExecutionException, SystemException
	{
		// Names are always looked up in the configured StateGroup, so the computed ID must exist
		// there or execute fails.
		StateDefinition sd = this.stateDefinitionMgr.getStateDefinition(this.cfg_stateGroup, stateId);

		if (sd == null)
			throw new PipeletExecutionException("No StateDefinition defined for StateGroup:" + this.cfg_stateGroup + " StateID:" + stateId);
		return sd.getStateName();
		
	}
}
