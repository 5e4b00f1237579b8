package com.cyrinor.component.requisition.pipelet.costcenter;

import com.cyrinor.beehive.bts.capi.orderprocess.LineItem;
import com.cyrinor.beehive.bts.capi.orderprocess.LineItemCtnr;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipeletExecutionException;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.component.requisition.capi.RequisitionMgr;

import java.util.HashMap;
import java.util.Iterator;

/**
 * This pipelet will prepare the cost centers associated with each line item.  They are returned as
 * A Map object, where every line item UUID is pointing to an iterator, containing all
 * cost centers for the LineItem.
 *
 */
public class PrepareCostCenters extends Pipelet
{
	/**
	 * Dictionary name for a {@link LineItemCtnr} object. All the line items in this
	 * container will be used to create the Map object stored in the CostCenters attribute.
	 */
   	public final static String DN_LINE_ITEM_CNTR  = "LineItemCntr";
   	
   	/**
	 * Dictionary name to be used for a {@link java.util.Map Map} object containing the costCenters
	 * as objects, where every lineitem UUID is pointing to an iterator containing all costcenters for the lineitem.
	 */
   	public final static String DN_COST_CENTERS = "CostCenters";

    /**
     * This method is called by the pipeline execution to start the Pipelet.
     * The pipelet will get the cost centers associated with all line items in the LineItemCntr.
     *
     * @param pdict The pipeline dictionary.
     * @return An <code>int</code> value describing the runtime behaviour of
     *			the pipelet. <code>PIPELET_NEXT</code>.
     * @exception PipeletExecutionException		if the line item container is not available
     */
    public int execute(PipelineDictionary pdict)
        throws PipeletExecutionException
    {
        // The container is mandatory; a missing one stops the pipeline instead of producing an
        // empty map.
        LineItemCtnr lineItemCntr = (LineItemCtnr) pdict.get(DN_LINE_ITEM_CNTR);
        if (null == lineItemCntr)
        {
        	throw new PipeletExecutionException("Mandatory input parameter '" + DN_LINE_ITEM_CNTR +
                "' not available in pipeline dictionary.");
        }
        RequisitionMgr requisitionMgr = (RequisitionMgr) NamingMgr.getInstance().lookupManager(RequisitionMgr.class.getName());
        // HashMap for the cost centers per line item.
		HashMap hashMap = new HashMap();
        // the iterator to loop though the line items in the container
		Iterator lis = lineItemCntr.createLineItemsIterator();
		// Every line item gets an entry, even without cost centers, so lookups by line item UUID
		// always find a key.
		while (lis.hasNext())
		{
			LineItem li = (LineItem) lis.next();
			Iterator costCenters = requisitionMgr.getCostCenters(li);
			// Each value is a one-shot iterator. A template or node that reads it twice will see
			// no elements the second time.
			hashMap.put(li.getUUID(), costCenters);
		}
        // This replaces any existing "CostCenters" entry. GetLineItemCostCenters uses the same key
        // for a plain iterator, so both pipelets in one pipeline would overwrite each other.
        pdict.put(DN_COST_CENTERS, hashMap);
        return PIPELET_NEXT;
    }
}
