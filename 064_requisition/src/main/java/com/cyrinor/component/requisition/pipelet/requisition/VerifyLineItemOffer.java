/*
 * Sorts product line items into valid and invalid lists by whether the product manager still finds
 * the offer product each one references, and can remove the invalid ones from their basket. The
 * line items can come from a requisition basket, a single line item and an iterator, in any
 * combination. execute passes each source that is present to the matching checkOffer overload, and
 * the basket and iterator overloads both end in the single-item overload. All results go into the
 * same two Vectors, so an item reached through two sources is listed twice.
 */
package com.cyrinor.component.requisition.pipelet.requisition;

import com.cyrinor.beehive.bts.capi.orderprocess.ProductLineItem;
import com.cyrinor.beehive.bts.capi.orderprocess.basket.Basket;
import com.cyrinor.beehive.bts.capi.orderprocess.basket.BasketMgr;
import com.cyrinor.beehive.core.capi.common.RemoveException;
import com.cyrinor.beehive.core.capi.common.SystemException;
import com.cyrinor.beehive.core.capi.log.LogScope;
import com.cyrinor.beehive.core.capi.log.Logger;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipeletExecutionException;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.beehive.core.capi.pipeline.PipelineInitializationException;
import com.cyrinor.beehive.xcs.capi.product.ProductMgr;
import com.cyrinor.beehive.xcs.common.ProductRef;

import java.util.Iterator;
import java.util.Vector;

/**
 * Verifies whether the offer product referenced by a product line item can
 * still be found.
 */
public class VerifyLineItemOffer extends Pipelet {
	/**
	 * Name of input parameter Requisition.
	 * type=(com.cyrinor.beehive.bts.capi.orderprocess.basket.Basket)
	 */
	public static final String IO_REQUISITION_NAME     = "Requisition";


	/**
	 * Name of input parameter ProductLineItem.
	 * type=(com.cyrinor.beehive.bts.capi.orderprocess.ProductLineItem)
	 */
	public static final String IO_PRODUCTLINEITEM_NAME  = "ProductLineItem";

	/**
	 * Name of input parameter ProductLineItems.
	 * type=(java.util.Iterator)
	 */
	public static final String IO_PRODUCTLINEITEMS_NAME = "ProductLineItems";

	/**
	 * Name of output parameter InvalidProductLineItems.
	 * type=(java.util.Iterator)
	 */
	public static final String IO_INVALIDPRODUCTLINEITEMS_NAME = "InvalidProductLineItems";

	/**
	 * Name of output parameter ValidProductLineItems.
	 * type=(java.util.Iterator)
	 */
	public static final String IO_VALIDPRODUCTLINEITEMS_NAME = "ValidProductLineItems";
	
	/**
	 * Attribute determines wether requisition must remove invalid line items
	 */
	private boolean cfg_requisitionRemoveInvalidLineItems;

	
	/**
	 * Set in init; if the lookup throws SystemException, the error is logged and the field stays
	 * null.
	 */
	protected BasketMgr basketMgr  ;
	protected ProductMgr productMgr;
	/**
	 * Initialize
	 *
	 * @exception PipelineInitializationException if the configuration is corrupt.
	 * @exception SystemException if an internal error occurred (e.g. database-transaction problem.)
	 */
	public void init() throws PipelineInitializationException, SystemException {
		// Boolean.valueOf gives true only for "true" in any letter case, so a value such as "yes"
		// leaves removal off.
		if (getConfiguration().get("RequisitionRemoveInvalidLineItems")!=null) {
			cfg_requisitionRemoveInvalidLineItems = Boolean.valueOf((String) getConfiguration().get("RequisitionRemoveInvalidLineItems")).booleanValue();
		}
		else {
			cfg_requisitionRemoveInvalidLineItems = false;
		}
		// A failed lookup is logged and not rethrown, so init still completes.
		try {
			basketMgr = (BasketMgr) NamingMgr.getInstance().lookupManager("BasketMgr");
		} catch (SystemException re) {
			Logger.log(LogScope.ERROR, "requisition", this, "requisition.Error", re.getMessage());
		} 	
		try {
			productMgr = (ProductMgr) NamingMgr.getInstance().lookupManager("ProductMgr");
		} catch (SystemException re) {
			Logger.log(LogScope.ERROR, "requisition", this, "requisition.Error", re.getMessage());
		} 
	}


	/**
	 * Entry point for pipelet.
	 *
	 * @exception PipeletExecutionException Error in pipelet execution
	 * @exception SystemException
	 */
	public int execute(PipelineDictionary dict) throws PipeletExecutionException, SystemException {
		// All three inputs are optional; if none is present, both outputs are empty iterators.
		Basket              requisition                = (Basket)               dict.get(IO_REQUISITION_NAME);
		ProductLineItem     productLineItem     = (ProductLineItem)      dict.get(IO_PRODUCTLINEITEM_NAME);
		Iterator            productLineItems    = (Iterator)   dict.get(IO_PRODUCTLINEITEMS_NAME);
		Vector              validProductLineItems   = new Vector();
		Vector              invalidProductLineItems = new Vector();

		if (requisition != null) {
			checkOffer (requisition, validProductLineItems, invalidProductLineItems);
		}
		if (productLineItem !=null) {
			checkOffer (productLineItem, validProductLineItems, invalidProductLineItems);
		}
		if (productLineItems != null) {
			checkOffer (productLineItems, validProductLineItems, invalidProductLineItems);
		}
		// Outputs are iterators over the collected Vectors, in the order the items were checked:
		// basket items first, then the single item, then the iterator's items.
		dict.put(IO_VALIDPRODUCTLINEITEMS_NAME,   validProductLineItems.iterator());
		dict.put(IO_INVALIDPRODUCTLINEITEMS_NAME, invalidProductLineItems.iterator());

		return PIPELET_NEXT;
	}


	/**
	 * Check the offers of the basket's line items
	 */
	protected void checkOffer (Basket requisition, Vector validProductLineItems, Vector invalidProductLineItems) throws SystemException {
		// A fresh iterator is created from the basket's product line items, so the basket itself
		// is not consumed.
		Iterator productLineItems = requisition.createProductLineItemsIterator();
		checkOffer (productLineItems, validProductLineItems, invalidProductLineItems);
	}

	/**
	 * Check the offer of the line item
	 */
	protected void checkOffer (ProductLineItem productLineItem, Vector validProductLineItems, Vector invalidProductLineItems) throws SystemException {
		ProductRef productRef = productLineItem.getOfferProductRef();
		// Only a null lookup result marks the item invalid; any product found, whatever its state,
		// counts as valid.
		if (productMgr.getProductByProductRef(productRef)!=null) {
			Logger.log (LogScope.DEBUG, "requisition", this, "requisition.Debug", "VALID ---->" + productLineItem);
			validProductLineItems.addElement(productLineItem);
		} else {
			Logger.log (LogScope.DEBUG, "requisition", this, "requisition.Debug", "INVALID ---->" + productLineItem);
			invalidProductLineItems.addElement(productLineItem);
			// The item is added to the invalid list before removal, so it still appears in the
			// output after removal from the basket; if removal throws RemoveException, the error
			// is logged and checking goes on.
			if (cfg_requisitionRemoveInvalidLineItems) {
				try {
					basketMgr.removeProductLineItem(productLineItem);
				} catch (RemoveException rex) {
					Logger.log(LogScope.ERROR, "requisition", this, "requisition.Error", rex);
				}  
			}
		}
	}

	/**
	 * Check the offers of the line items
	 */
	protected void checkOffer (Iterator productLineItems, Vector validProductLineItems, Vector invalidProductLineItems) throws SystemException {
		ProductLineItem pli = null;

		// Reads the iterator to its end, so an iterator taken from the dictionary is exhausted
		// once execute returns.
		while (productLineItems.hasNext ()) {
			pli = (ProductLineItem) productLineItems.next();
			checkOffer (pli, validProductLineItems, invalidProductLineItems);
		}
	}

}
