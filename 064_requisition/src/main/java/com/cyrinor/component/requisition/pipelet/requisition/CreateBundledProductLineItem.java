package com.cyrinor.component.requisition.pipelet.requisition;

import com.cyrinor.beehive.bts.capi.orderprocess.BundledProductLineItem;
import com.cyrinor.beehive.bts.capi.orderprocess.OrderProcessMgr;
import com.cyrinor.beehive.bts.capi.orderprocess.ProductLineItem;
import com.cyrinor.beehive.core.capi.common.CreateException;
import com.cyrinor.beehive.core.capi.common.SystemException;
import com.cyrinor.beehive.core.capi.log.LogScope;
import com.cyrinor.beehive.core.capi.log.Logger;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipeletExecutionException;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.beehive.core.capi.pipeline.PipelineInitializationException;
import com.cyrinor.beehive.foundation.quantity.Quantity;
import com.cyrinor.beehive.xcs.common.ProductRef;

/**
 * Creates a bundled product line item based on the given parent product line item 
 * and sets the given parameter to the new bundled product line item.
 *
 * @lfd.input ParentProductLineItem the product line item for which the bundled product line item will be created
 * @lfd.input SKU optional parameter for sku of the line item product
 * @lfd.input Name optional parameter for name of the line item product
 * @lfd.input ShortDescription optional parameter for short description of the line item product
 * @lfd.input Quantity mandatory parameter for the quantity of the line item product
 * @lfd.output NewBundledProductLineItem an instance of the newly created bundled product line item
 */
public class CreateBundledProductLineItem extends Pipelet
{
    /** parameter name for quantity */
    public static final String DN_QUANTITY = "Quantity";
    
    /** parameter name for shortDescription */
    public static final String DN_SHORT_DESCRIPTION = "ShortDescription";
    
    /** parameter name for name */
    public static final String DN_NAME = "Name";
    
    /** parameter name for sku */
    public static final String DN_SKU = "SKU";
    
    /** the product line item for which the bundled product line item will be created */
    public static final String DN_PARENT_PRODUCT_LINE_ITEM = "ParentProductLineItem";
    
    /** the newly created bundled product line item */
    public static final String DN_NEW_BUNDLED_PRODUCT_LINE_ITEM = "NewBundledProductLineItem";

    /**
     * the OrderProcessMgr to create the Bundled Product Line Items
     */
    private OrderProcessMgr orderProcessMgr = null;
    
    /**
     * This method creates a new bundled product line item for a given product line item 
     * and sets the given parameters for the new line item.
     *
     * @param dict {@link PipelineDictionary}
     * @return int (Pipeline.NEXT_PORT)
     * @exception SystemException
     * @exception PipeletExecutionException
     * @see com.cyrinor.beehive.core.capi.pipeline.Pipelet#execute(PipelineDictionary)
     */
    public int execute(PipelineDictionary dict) throws SystemException, PipeletExecutionException
    {
        // Name, short description and SKU are optional; each is set only when present.
        String SKU = (String)dict.get(DN_SKU);

	    String name = (String)dict.get(DN_NAME);
	    
	    String shortDescription = (String)dict.get(DN_SHORT_DESCRIPTION);
	    
	    // quantity
	    Quantity quantity = (Quantity)dict.get(DN_QUANTITY);
	    // Quantity and parent are checked before creation, so a missing input creates no line
	    // item.
	    if (null == quantity)
	    {
	        //throw exception
	        throw new PipeletExecutionException("Mandatory input parameter '" + DN_QUANTITY + "' not available in pipeline dictionary.");
	    }

	    // parent product line item
	    ProductLineItem parentProductLineItem = (ProductLineItem)dict.get(DN_PARENT_PRODUCT_LINE_ITEM);
	    if (null == parentProductLineItem)
	    {
	        //throw exception
	        throw new PipeletExecutionException("Mandatory input parameter '" + DN_PARENT_PRODUCT_LINE_ITEM + "' not available in pipeline dictionary.");
	    }

	    // Stays null if creation fails, and the null is still written as
	    // NewBundledProductLineItem.
	    BundledProductLineItem bundledLineItem = null;

	    try
	    {
            // The new item is created under the parent line item; the quantity is set straight
            // away, before the optional fields.
            bundledLineItem = orderProcessMgr.createBundledProductLineItem(parentProductLineItem);
            bundledLineItem.setQuantity(quantity);
            
            // set arbitrarily other productinformations
            if (name !=null)
            {
                bundledLineItem.setProductName(name);
            }

            if (shortDescription !=null)
            {
                bundledLineItem.setProductShortDescription(shortDescription);
            }
            if(SKU != null)
            {
            	// A bundled item's SKU is always resolved in the parent's offer domain; there is
            	// no separate domain input here.
            	bundledLineItem.setOfferProductRef(new ProductRef(SKU, parentProductLineItem.getOfferDomain().getDomainName()));
            }
        }
        catch (CreateException ce)
        {
       		// Only logged, so callers must check the output for null rather than rely on an error
       		// port.
       		Logger.log(LogScope.ERROR, "requisition", this, "bc_requisition.Exception", ce);
        }

        // return the new line item as bean
        dict.put(DN_NEW_BUNDLED_PRODUCT_LINE_ITEM, bundledLineItem);

        return PIPELET_NEXT;
    }

    /**
     * initialize the pipelet.
     *
     * @see com.cyrinor.beehive.core.capi.pipeline.Pipelet#init()
     */
    @Override
    public void init() throws PipelineInitializationException, SystemException
    {
		// Looked up once at init and shared by every execute call.
		orderProcessMgr = (OrderProcessMgr)NamingMgr.getInstance().lookupManager("BasketMgr");
    }
}
