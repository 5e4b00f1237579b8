/*
 * Marks which items of the Requisition basket are selected. Each product line item whose getStatus
 * equals the configured LineItemStatus gets its full quantity as selected quantity, and every
 * other one gets zero in the same unit. When SelectServiceLineItems is select or deselect, every
 * service line item is then set to that flag; any other value leaves them alone.
 */
package com.cyrinor.component.requisition.pipelet.status;

import com.cyrinor.beehive.bts.capi.orderprocess.ProductLineItem;
import com.cyrinor.beehive.bts.capi.orderprocess.ServiceLineItem;
import com.cyrinor.beehive.bts.capi.orderprocess.basket.Basket;
import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipeletExecutionException;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.beehive.core.capi.pipeline.PipelineInitializationException;
import com.cyrinor.beehive.foundation.quantity.Quantity;

import java.math.BigDecimal;
import java.util.Iterator;

/**
 * This Pipelet iterates through all LineItems of a cart, selects the product
 * line items with the configured status and (de)selects the service line items.
 */
public class SelectLineItemsByStatus extends Pipelet {

	/** Dictionary key of the requisition */
	public static final String DN_REQUISITION = "Requisition";

	/** Current Status to be selected */
	public static final String CN_LINE_ITEM_STATUS = "LineItemStatus";
	private String cfg_lineItemStatus = "";
	/**
	 * Parsed once in init. A missing or non-numeric LineItemStatus makes initialization fail, as
	 * parseInt throws NumberFormatException for null too.
	 */
	private int cfg_lineItemStatus_int;
	
	/** indicates the service line items get selected or not */
	public static final String CN_SELECT_SERVICE_LINE_ITEMS = "SelectServiceLineItems";	
	private String cfg_selectServiceLineItems = "";

	/**
	 * Method init().
	 * 
	 * @throws PipelineInitializationException
	 */
	@Override
	public void init() throws PipelineInitializationException {
		this.cfg_selectServiceLineItems = (String) this.getConfiguration().get(CN_SELECT_SERVICE_LINE_ITEMS);
		this.cfg_lineItemStatus = (String) this.getConfiguration().get(CN_LINE_ITEM_STATUS);
		try {
			this.cfg_lineItemStatus_int = Integer.parseInt(cfg_lineItemStatus);
		} catch (NumberFormatException ex) {
			throw new PipelineInitializationException(ex.toString());
		}
	}

	/**
	 * @see Pipelet#execute
	 */
	public int execute(PipelineDictionary dict) throws PipeletExecutionException {
		ProductLineItem p;
		ServiceLineItem s;
		Basket requisition = (Basket) dict.get(DN_REQUISITION);
		
		if (null == requisition) {
			throw new PipeletExecutionException("Mandatory input parameter 'Requisition' not available in pipeline dictionary.");
		}		
		Iterator productLineItems = requisition.createProductLineItemsIterator();

		while (productLineItems.hasNext()) { 
			p = (ProductLineItem) productLineItems.next();
			// Items are reset on every run, so selections from a previous pass do not survive.
			// Example: with LineItemStatus 3, an item at 3 gets its quantity and an item at 5 gets
			// zero.
			if (p.getStatus() == this.cfg_lineItemStatus_int) {
				p.setSelectedQuantity(p.getQuantity());
			}
			else {
				p.setSelectedQuantity(new Quantity(new BigDecimal(0), p.getQuantity().getUnit()));				
			}
		}

		boolean select = false;
		// The comparison is case-sensitive. A missing key, or a value like Select, returns before
		// service items are touched, while product items have already been updated.
		if ("select".equals(this.cfg_selectServiceLineItems)) {
			select = true;
		}
		else if ("deselect".equals(this.cfg_selectServiceLineItems)) {
			select = false;
		}
		else {
			return PIPELET_NEXT;			
		}
		
		Iterator serviceLineItems = requisition.createServiceLineItemsIterator();
		while (serviceLineItems.hasNext()) { 
			s = (ServiceLineItem) serviceLineItems.next();
			s.setSelected(select);
		}	
		
		return PIPELET_NEXT;
	}
}
