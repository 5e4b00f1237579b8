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
import com.cyrinor.component.organization.capi.Organization;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Vector;

/**
 * Verifies wether a relation, referenced by a product line item, is within one of
 * the given organizations relations.
 */
public class VerifyLineItemRelation extends Pipelet {
	/**
	 * Name of input parameter Requisition.
	 * type=(com.cyrinor.beehive.bts.capi.orderprocess.basket.Basket)
	 */
	public static final String IO_REQUISITION_NAME      = "Requisition";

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
	 * Name of input parameter RelatedOrganizations.
	 * type=(java.util.Iterator)
	 */
	public static final String IO_RELATEDORGANIZATIONS_NAME = "RelatedOrganizations";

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
	 * Attribute name that defines the name of ProductLineItem attribute
	 * that holds the supplier relation ID.
	 */
	private String cfg_attributeNameSupplierID;

	/**
	 * Attribute determines wether requisition must remove invalid line items
	 */
	private boolean cfg_requisitionRemoveInvalidLineItems;

	private BasketMgr basketMgr;
	/**
	 * Initialize
	 *
	 * @exception PipelineInitializationException if the configuration is corrupt.
	 * @exception SystemException if an internal error occurred (e.g. database-transaction problem.)
	 */
	public void init() throws PipelineInitializationException, SystemException {
		cfg_attributeNameSupplierID = (String) getConfiguration().get("AttributeNameSupplierID");
		// A blank or whitespace-only attribute name is rejected at init, because every line-item
		// check reads the supplier value through this name.
		if ((cfg_attributeNameSupplierID == null) || (cfg_attributeNameSupplierID.trim().length() == 0)) {
			throw new PipelineInitializationException("Mandatory attribute 'AttributeNameSupplierID' was not found in pipelet configuration.");
		}
		if (getConfiguration().get("RequisitionRemoveInvalidLineItems")!=null) {
			cfg_requisitionRemoveInvalidLineItems = Boolean.valueOf((String) getConfiguration().get("RequisitionRemoveInvalidLineItems")).booleanValue();
		}
		else {
			cfg_requisitionRemoveInvalidLineItems = false;
		}
	}


	/**
	 * Entry point for pipelet.
	 *
	 * @exception PipeletExecutionException Error in pipelet execution
	 * @exception SystemException
	 */
	public int execute(PipelineDictionary dict) throws PipeletExecutionException, SystemException {
		Basket               requisition       = (Basket)               dict.get(IO_REQUISITION_NAME);
		ProductLineItem      productLineItem     = (ProductLineItem)      dict.get(IO_PRODUCTLINEITEM_NAME);
		Iterator             productLineItems    = (Iterator)   dict.get(IO_PRODUCTLINEITEMS_NAME);
		Iterator             relatedOrganizations   = (Iterator)   dict.get(IO_RELATEDORGANIZATIONS_NAME);
		Vector               validProductLineItems   = new Vector();
		Vector               invalidProductLineItems = new Vector();
		HashMap              supplierRelationIDs        = new HashMap();

		// Related organizations are mandatory even though every line-item input is optional.
		if (relatedOrganizations == null) {
			throw new PipeletExecutionException("Mandatory input parameter '"+IO_RELATEDORGANIZATIONS_NAME+"' not available in pipeline dictionary.");
		}


		Organization org = null;
		while (relatedOrganizations.hasNext()) {
			org  = (Organization) relatedOrganizations.next();
			// The map works as a set of the organizations' domain names, which are compared with
			// each line item's supplier attribute value; it is also handed to the pipeline as
			// SupplierRelationIDs.
			supplierRelationIDs.put(org.getDomain().getDomainName(), "");
		}

		if (requisition != null) {
			checkRelations (requisition, supplierRelationIDs, validProductLineItems, invalidProductLineItems);
		}
		if (productLineItem != null) {
			checkRelation (productLineItem, supplierRelationIDs, validProductLineItems, invalidProductLineItems);
		}
		if (productLineItems != null) {
			checkRelations (productLineItems, supplierRelationIDs, validProductLineItems, invalidProductLineItems);
		}

		dict.put("SupplierRelationIDs", supplierRelationIDs);
		dict.put(IO_VALIDPRODUCTLINEITEMS_NAME,   validProductLineItems.iterator());
		dict.put(IO_INVALIDPRODUCTLINEITEMS_NAME, invalidProductLineItems.iterator());

		return PIPELET_NEXT;
	}

	/**
	 * The manager is looked up in the constructor; a failure is only logged and leaves basketMgr
	 * null, so removing an invalid item would then throw a NullPointerException.
	 */
	public VerifyLineItemRelation() {
		try {
			basketMgr = (BasketMgr) NamingMgr.getInstance().lookupManager("BasketMgr");
		} catch (SystemException re) {
			Logger.log(LogScope.ERROR, "requisition", this, "requisition.Error", re.getMessage());
		} 	

	}
	/**
	 * Check the requisition's line items against the supplier relations
	 */
	protected void checkRelations (Basket requisition, HashMap supplierRelationIDs, Vector validProductLineItems, Vector invalidProductLineItems) throws SystemException {
		Iterator productLineItems = requisition.createProductLineItemsIterator();
		checkRelations (productLineItems, supplierRelationIDs, validProductLineItems, invalidProductLineItems);
	}

	/**
	 * Check the line item against the supplier relations
	 */
	protected void checkRelation (ProductLineItem productLineItem, HashMap supplierRelationIDs, Vector validProductLineItems, Vector invalidProductLineItems) throws SystemException {
		String supplierDomainName = productLineItem.getString(cfg_attributeNameSupplierID);
		// A line item with no supplier attribute yields null and is always invalid, because the
		// map values are "" and never null.
		if (supplierRelationIDs.get(supplierDomainName) != null) {
			// VALID
			validProductLineItems.addElement(productLineItem);
		} else {
			// INVALID
			invalidProductLineItems.addElement(productLineItem);
			// With removal on, the item is still reported as invalid after it is deleted; a failed
			// removal is only logged and processing goes on with the next item.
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
	 * Check the line items against the supplier relations
	 */
	protected void checkRelations (Iterator productLineItems, HashMap supplierRelationIDs, Vector validProductLineItems, Vector invalidProductLineItems) throws SystemException {
		ProductLineItem pli = null;

		while (productLineItems.hasNext ()) {
			pli = (ProductLineItem) productLineItems.next();
			checkRelation (pli, supplierRelationIDs, validProductLineItems, invalidProductLineItems);
		}
	}

}
