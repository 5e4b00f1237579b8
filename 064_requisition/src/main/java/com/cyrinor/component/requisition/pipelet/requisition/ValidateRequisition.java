package com.cyrinor.component.requisition.pipelet.requisition;

import com.cyrinor.beehive.bts.capi.orderprocess.ProductLineItem;
import com.cyrinor.beehive.bts.capi.orderprocess.basket.Basket;
import com.cyrinor.beehive.core.capi.common.SystemException;
import com.cyrinor.beehive.core.capi.log.Logger;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipeletExecutionException;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.beehive.core.capi.pipeline.PipelineInitializationException;
import com.cyrinor.beehive.core.capi.request.Request;
import com.cyrinor.beehive.foundation.util.Iterators;
import com.cyrinor.beehive.xcs.capi.price.ProductPriceMapping;
import com.cyrinor.beehive.xcs.capi.price.ProductPriceMgr;
import com.cyrinor.beehive.xcs.capi.product.ProductMgr;
import com.cyrinor.beehive.xcs.common.ProductRef;

import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Vector;

/**
 * ValidateRequisition is in charge of validating a Requisition object in general. <BR>
 * Rather specific validation activities are delegated to pipelets that are resided <BR>
 * in other components than the Requisition component. <BR>
 *
 */
public class ValidateRequisition extends Pipelet {


	/**
	 * Name of input parameter Requisition. The basket being validated.<BR>
	 * type=(com.cyrinor.beehive.bts.capi.orderprocess.basket.Basket)<BR>
	 */
	public static final String IO_REQUISITION_NAME = "Requisition";


	/**
	 * Name of the output parameter ProductRefs. A list of productrefs or offerrefs <BR>
	 * of productlineitems whose offer product is not found; or that have no <BR>
	 * available price. <BR>
	 * type=(Map)<BR>
	 */
	public static final String IO_PRODUCTREFS_NAME  = "ProductRefs";

	/**
	 * Name of the output parameter ProductLineItems. A list of productlineitems <BR>
	 * whose offer product is not found; or that have no available price. <BR>
	 * type=(Iterator<ProductLineItem>)<BR>
	 */
	public static final String IO_PRODUCTLINEITEMS_NAME = "ProductLineItems";
	
	/**
	 * Name of the input parameter. A collection of adjusted user group keys 
	 * (either Strings or UserGroupRefs) passed on to the ProductPriceMgr for price retrieval
	 * type=Collection
	 */
	public static final String DN_USER_GROUP_KEY_COLLECTION = "UserGroupKeyCollection";

	/**
	 * The reference to manager <code>ProductMgr</code>.
	 */
	protected ProductMgr productMgr;

	/**
	 * Looks up the product manager.
	 *
	 * @exception PipelineInitializationException if the configuration is corrupt.
	 * @exception SystemException if an internal error occurred (e.g. database-transaction problem.)
	 */
	public void init() throws PipelineInitializationException, SystemException {
		// productPriceMgr is not set here but in its field initializer, which runs when the
		// pipelet is constructed.
		productMgr = (ProductMgr) NamingMgr.getInstance().lookupManager("ProductMgr");
	}


	public int execute(PipelineDictionary dict) throws PipeletExecutionException, SystemException {
		Basket requisition = (Basket) dict.get(IO_REQUISITION_NAME);

		if ( requisition == null ) {
			throw new PipeletExecutionException( "Mandatory input parameter '"
				+ IO_REQUISITION_NAME
				+ "' not available in pipeline dictionary." );
		}
		Collection userGroupKeyCollection=(Collection)dict.get(DN_USER_GROUP_KEY_COLLECTION);
		// Outputs are rebuilt on every call, so a requisition with no line items gives an empty
		// iterator and an empty map.
		Iterator lineItems = requisition.createProductLineItemsIterator();

		Vector pLineItemsPrice_N_A = new Vector();
		HashMap pRefsPrice_N_A     = new HashMap();

		while ( lineItems.hasNext() ) {
			ProductLineItem item = (ProductLineItem) lineItems.next();
			// Ad hoc and dependent items are skipped; they are never reported as missing a product
			// or a price.
			if ( !item.isAdhoc() && !item.isDependent() ) {
				ProductRef pRef = item.getOfferProductRef();
				if (productMgr.getProductByProductRef(pRef)==null) {
					Logger.debug(this, "Not Product by OfferProductRef:{}",pRef);
					pLineItemsPrice_N_A.addElement(item);
					// The map works as a set of refs, so a product on several line items appears
					// once here, while each of those line items is still listed.
					pRefsPrice_N_A.put(pRef,"");
				}
				else {
					ProductPriceMapping priceMapping=new ProductPriceMapping();
					// Without a user-group collection, prices are looked up with the mapping's
					// default user-group keys.
					if (userGroupKeyCollection!=null) {
						priceMapping.setUserGroupKeys(userGroupKeyCollection);

					}
					priceMapping.createEntry(pRef);
					// One price lookup is made per line item for the "SalePrice" type, in the
					// current request's currency and for the requisition's user.
					ProductPriceMapping result=productPriceMgr.getPrices(requisition.getUser(), priceMapping, Request.getCurrent().getCurrencyCode(), "SalePrice");
					
					// This assumes getProductPrice always returns an object for a ref entered by
					// createEntry; only its isAvailable flag is tested.
					if (!(result.getProductPrice(pRef).isAvailable())) {
						pLineItemsPrice_N_A.addElement(item);
						pRefsPrice_N_A.put(pRef,"");
					}
				}
			}
		}

		dict.put(IO_PRODUCTLINEITEMS_NAME, Iterators.createIterator(pLineItemsPrice_N_A));
		dict.put(IO_PRODUCTREFS_NAME, pRefsPrice_N_A);

		return PIPELET_NEXT;
	}

	/**
	 * The reference to manager <code>ProductPriceMgr</code>.
	 */
	private ProductPriceMgr productPriceMgr =
	    (ProductPriceMgr) NamingMgr.getInstance().lookupManager("ProductPriceMgr");

}
