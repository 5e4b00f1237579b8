package com.cyrinor.component.requisition.pipelet.costcenter;

import com.cyrinor.beehive.bts.capi.orderprocess.LineItem;
import com.cyrinor.beehive.core.capi.common.SystemException;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipeletExecutionException;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.component.requisition.capi.RequisitionMgr;

import java.util.Iterator;

/**
 * This pipelet will get the cost centers associated with a line item.  The
 * cost centers are returned in an iterator.
 *
 */
public class GetLineItemCostCenters extends Pipelet
{
	/**
	 * Dictionary name to be used for a {@link Iterator} object containing the costCenters
	 * as objects.
	 */
   	public final static String DN_COST_CENTERS_ITERATOR = "CostCenters";
   	
   	/**
	 * LineItem object, for which the cost centers should be retrieved. 
	 */
   	public final static String DN_LINE_ITEM = "LineItem";

    /**
     * This method is called by the pipeline execution to start the Pipelet.
     * The pipelet will get the cost centers associated with a line item.
     *
     * @param pdict The pipeline dictionary
     * @return An <code>int</code> value describing the runtime behaviour of
     *			the pipelet. <code>PIPELET_NEXT</code>
     * @exception PipeletExecutionException		if the line item is not available
     */
    public int execute(PipelineDictionary pdict)
        throws PipeletExecutionException, SystemException
    {
        // The line item is mandatory; without it there is nothing to look up, so the pipeline
        // fails.
        LineItem lineItem = (LineItem) pdict.get(DN_LINE_ITEM);
        if (null == lineItem)
        {
        	throw new PipeletExecutionException("Mandatory input parameter '" + DN_LINE_ITEM +
                "' not available in pipeline dictionary.");
        }
        RequisitionMgr requisitionMgr = (RequisitionMgr) NamingMgr.getInstance().lookupManager(RequisitionMgr.class.getName());
		// The iterator is stored as is, so a later node can go through it only once.
		Iterator costCenters = requisitionMgr.getCostCenters(lineItem);
        // The result always overwrites any previous "CostCenters" entry, even when the line item
        // has none.
        pdict.put(DN_COST_CENTERS_ITERATOR, costCenters);
        return PIPELET_NEXT;
    }
}
