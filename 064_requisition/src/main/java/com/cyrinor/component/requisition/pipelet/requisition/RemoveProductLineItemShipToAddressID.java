package com.cyrinor.component.requisition.pipelet.requisition;

import com.cyrinor.beehive.bts.capi.orderprocess.ProductLineItem;
import com.cyrinor.beehive.core.capi.common.SystemException;
import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipeletExecutionException;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.beehive.core.capi.pipeline.PipelineInitializationException;

/**
 * Removes the shipToAddressID from the given product line item.<br>
 * <P>
 * <em>Input parameter: </em>
 * <ul>
 * <li>ProductLineItem ProductLineItem</li>
 * </ul>
 * 
 * @see com.cyrinor.beehive.bts.capi.orderprocess.ProductLineItem
 */
public class RemoveProductLineItemShipToAddressID extends Pipelet {


    /*
     * The constant for Input/Output-Parameter <em>ProductLineItem</em>.
     */
    public static final String IO_PRODUCTLINEITEM_NAME = "ProductLineItem";

    /**
     * Empty implementation (needed to instantiate the pipelet).
     */
    public void init() throws PipelineInitializationException, SystemException {
    }

    /**
     * The pipelet removes the shipToAddressID from the product line item.
     */
    public int execute(PipelineDictionary dict)
            throws PipeletExecutionException, SystemException {

        ProductLineItem productLineItem = (ProductLineItem) dict
                .get(IO_PRODUCTLINEITEM_NAME);

        // Without a line item there is nothing to change, so the pipeline is stopped rather than
        // continuing with a null item.
        if (productLineItem == null)
            throw new PipeletExecutionException(
                    "Mandatory input parameter 'ProductLineItem' not available in pipeline dictionary.");

        // Only the null flag is set; no address object is removed, and no other field of the line
        // item is touched.
        productLineItem.setShipToAddressIDNull(true);
        return PIPELET_NEXT;
    }
}
