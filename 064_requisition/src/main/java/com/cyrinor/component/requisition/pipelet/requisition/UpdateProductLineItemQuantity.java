package com.cyrinor.component.requisition.pipelet.requisition;

import com.cyrinor.beehive.bts.capi.orderprocess.ProductLineItem;
import com.cyrinor.beehive.core.capi.common.SystemException;
import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipeletExecutionException;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.beehive.foundation.quantity.Quantity;

/**
 * Updates the quantity of a product line item using the given task object.<br>
 * <P>
 * <em>Input parameter: </em>
 * <ul>
 * <li>ProductLineItem, com.cyrinor.beehive.bts.capi.orderprocess.ProductLineItem: Product line item whose quantity value should be
 * updated.</li>
 * <li>Quantity Quantity: Quantity task object containing the new quantity.</li>
 * </ul>
 * 
 * 
 * @see com.cyrinor.beehive.bts.capi.orderprocess.ProductLineItem
 * @see com.cyrinor.beehive.foundation.quantity.Quantity
 */

public class UpdateProductLineItemQuantity extends Pipelet {

    /**
     * Input-Parameter <em>ProductLineItem</em>.
     */
    public static final String IO_PRODUCTLINEITEM = "ProductLineItem";

    /**
     * Input-Parameter <em>Quantity</em>.
     */
    public static final String IO_QUANTITY = "Quantity";

    /**
     * UpdateProductLineItemQuantity implementation. This pipepet extracts the
     * required parameters from the pipeline dictionary and sets the quantity
     * at the product line item.
     */
    public int execute(PipelineDictionary pdict)
            throws PipeletExecutionException, SystemException {
        ProductLineItem plitem = (ProductLineItem) pdict.get(IO_PRODUCTLINEITEM);
        // Both inputs are mandatory and are checked before any change, so a failed check leaves
        // the line item untouched.
        if (null == plitem) {
            throw new PipeletExecutionException(
                    "Mandatory input parameter 'ProductLineItem' not available in pipeline dictionary.");
        }
        Quantity qty = (Quantity) pdict.get(IO_QUANTITY);
        if (null == qty) {
            throw new PipeletExecutionException(
                    "Mandatory input parameter 'Quantity' not available in pipeline dictionary.");
        }
        // The quantity object is passed on as given; no range or unit check is done here, so zero
        // or negative values are passed through unchanged.
        plitem.setQuantity(qty);
        return PIPELET_NEXT;
    }
}
