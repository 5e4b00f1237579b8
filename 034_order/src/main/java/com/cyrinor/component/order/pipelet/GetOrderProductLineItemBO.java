package com.cyrinor.component.order.pipelet;

import com.cyrinor.beehive.core.capi.log.Logger;
import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipeletExecutionException;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.component.order.capi.OrderBO;
import com.cyrinor.component.order.capi.OrderProductLineItemBO;

/**
 * Searches a PLI in a OrderBO.
 * 
 * <br>
 * <B>Input Parameters </B>
 * <ul>
 * <li>PLIID (required)- Product line item ID</li>
 * <li>OrderBO (required)- Order</li>
 * </ul>
 * 
 * <b>Output Parameters </b>
 * <ul>
 * <li>OrderProductLineItemBO - Cyrinor.OrderProductLineItemBO</li>
 * </ul>
 * 
 * <br>
 * 
 * <b>Exit Codes </b>
 * <ul>
 * <li>1 in case of success</li>
 * <li>2 in case of error</li>
 * </ul>
 * 
 *
 */
public class GetOrderProductLineItemBO extends Pipelet
{
    /**
     * This hides an inherited constant of the same name. The value here is "OrderBO", but the
     * error message below still calls it 'LineItemCtnrBO'.
     */
    @SuppressWarnings("hiding")
    public static final String DN_LINE_ITEM_CTNR_BO = "OrderBO";
    public static final String DN_PLIID = "PLIID";
    public static final String DN_LINE_ITEM = "OrderProductLineItemBO";
    

    @Override
    public int execute(PipelineDictionary dict) throws PipeletExecutionException
    {
        // A missing PLIID throws an exception, whereas a PLIID with no matching line item only
        // returns exit code 2.
        String pliID = (String)dict.get(DN_PLIID);

        if(null == pliID)
        {
            throw new PipeletExecutionException("Mandatory input parameter '" + DN_PLIID + "' not available in pipeline dictionary."); //$NON-NLS-1$ //$NON-NLS-2$
        }

        OrderBO order = (OrderBO)dict.get(DN_LINE_ITEM_CTNR_BO);

        if(null == order)
        {
            // FIXME I18N
            throw new PipeletExecutionException("Mandatory input parameter 'LineItemCtnrBO' not available in pipeline dictionary."); //$NON-NLS-1$
        }

        OrderProductLineItemBO productLineItemBO = order.getProductLineItemBOByID(pliID);

        // When no line item matches, the dictionary is left unchanged, so the output key is not
        // set.
        if (productLineItemBO == null)
        {
            Logger.error(this, "Could not get PLI from LineItemCtnr (ID={})", pliID);
            return 2; // error
        }

        dict.put(DN_LINE_ITEM, productLineItemBO);

        return 1; // success
    }
}
