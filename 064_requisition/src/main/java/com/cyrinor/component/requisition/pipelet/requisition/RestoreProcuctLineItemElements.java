package com.cyrinor.component.requisition.pipelet.requisition;

import com.cyrinor.beehive.bts.capi.orderprocess.ProductLineItem;
import com.cyrinor.beehive.bts.capi.orderprocess.basket.Basket;
import com.cyrinor.beehive.core.capi.common.SystemException;
import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipeletExecutionException;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.beehive.core.capi.pipeline.PipelineInitializationException;
import com.cyrinor.component.requisition.capi.ProductLineItemCopyElement;

import java.util.HashMap;
import java.util.Iterator;

/**
 * Restores the copied elements of the product line items of a requisition.
 * For each product line item of the requisition, the copy element stored
 * under the line item's UUID is restored into the line item.<br>
 * <P>
 * <em>Input parameter: </em>
 * <ul>
 * <li>Requisition Basket: a requisition</li>
 * <li>ProductLineItemCopyElements Map :
 * com.cyrinor.component.requisition.capi.ProductLineItemCopyElement</li>
 * </ul>
 * 
 * @see com.cyrinor.beehive.bts.capi.orderprocess.basket.Basket
 * 
 * <P>
 * <em>Results: </em>
 * <ul>
 * <li>Success: elements of the product line items restored</li>
 * </ul>
 */

public class RestoreProcuctLineItemElements extends Pipelet {

    /**
     * Constant for Input-Parameter <em>Requisition</em>.
     */
    public static final String IO_REQUISITION_NAME = "Requisition";

    /**
     * Constant for Input-Parameter ProductLineItemCopyElements: a map from product line item UUID
     * to its copy element.
     */
    public static final String IO_PRODUCTLINEITEMCOPYELEMENTS_NAME = "ProductLineItemCopyElements";

    /**
     * Empty implementation (needed to instantiate the pipelet).
     */
    public void init() throws PipelineInitializationException, SystemException {
    }

    /**
     * The pipelet restores the copied elements into the product line items
     * of the given requisition.
     * 
     * @param dict
     *            pipeline dictionary
     * @return PIPELET_NEXT always here
     * @exception PipeletExecutionException
     *                in case of error processing the pipelet.
     */
    public int execute(PipelineDictionary dict)
            throws PipeletExecutionException, SystemException {

        Basket requisition = (Basket) dict.get(IO_REQUISITION_NAME);

        if (requisition == null)
            throw new PipeletExecutionException(
                    "Mandatory input parameter 'Requisition' not available in pipeline dictionary.");

        // The map must be a HashMap; any other Map type fails the cast.
        HashMap productLineItemCopyElements = (HashMap) dict
                .get(IO_PRODUCTLINEITEMCOPYELEMENTS_NAME);

        if (productLineItemCopyElements == null)
            throw new PipeletExecutionException(
                    "Mandatory input parameter 'ProductLineItemCopyElements' not available in pipeline dictionary.");

        Iterator requisitionLineItems = requisition.createProductLineItemsIterator();

        ProductLineItem pli;
        ProductLineItemCopyElement pliCE;
        while (requisitionLineItems.hasNext()) {
            pli = (ProductLineItem) requisitionLineItems.next();
            // Line items without an entry in the map are left unchanged, and map entries without a
            // matching line item are ignored.
            if ((pliCE = (ProductLineItemCopyElement) productLineItemCopyElements
                    .get(pli.getUUID())) != null) {
                pliCE.restoreElements(pli);
            }
        }

        return PIPELET_NEXT;
    }
}
