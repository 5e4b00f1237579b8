package com.cyrinor.component.requisition.pipelet.costcenter;

import com.cyrinor.beehive.bts.capi.orderprocess.LineItem;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipeletExecutionException;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.component.organization.capi.CostCenter;
import com.cyrinor.component.requisition.capi.RequisitionMgr;

import java.util.Iterator;

/**
 * This pipelet will set or remove cost centers associated with a line item.
 *
 */
public class UpdateLineItemCostCenters extends Pipelet
{
	/**
	 * Dictionary name for a {@link LineItem} object. The cost centers for this
	 * Line item will be added or removed.
	 */
   	public final static String DN_LINE_ITEM = "LineItem";
   	
   	/**
   	 * Dictionary name for a cost center object, which should be added or removed to the line item.
   	 * If the cost center is <code>null</code> all cost centers associated with the line item will be
   	 * removed. If the following additional property is not set, the cost center will be removed.
   	 * Else it will be set with the percentage specified.
   	 */
   	public final static String DN_COST_CENTER = "CostCenter";
   	
   	/**
   	 * The percentage dealt with the requisition line item for the cost center.
   	 */
   	public final static String DN_PERCENT = "Percent";

    /**
     * This method is called by the pipeline execution to start the Pipelet.
     * The pipelet will add or remove cost centers of the line item.
     *
     * @param pdict The pipeline dictionary.
     * @return An <code>int</code> value describing the runtime behaviour of
     *			the pipelet. <code>PIPELET_NEXT</code>.
     * @exception PipeletExecutionException		if the line item is not available
     */
    public int execute(PipelineDictionary pdict)
        throws PipeletExecutionException
    {
        LineItem lineItem = (LineItem) pdict.get(DN_LINE_ITEM);
        if (null == lineItem)
        {
        	throw new PipeletExecutionException("Mandatory input parameter '" + DN_LINE_ITEM + "' not available in pipeline dictionary.");
        }
        // The percent is taken as a string and passed on unparsed; its format is checked, if at
        // all, by the RequisitionMgr.
        String percent = (String) pdict.get(DN_PERCENT);
        CostCenter costCenter = (CostCenter) pdict.get(DN_COST_CENTER);
        RequisitionMgr requisitionMgr = (RequisitionMgr) NamingMgr.getInstance().lookupManager(RequisitionMgr.class.getName());
		// The branch order matters. A null cost center clears everything whatever the percent is;
		// otherwise a missing percent removes the one cost center and a present percent adds or
		// sets it.
		if (costCenter == null)
		{
			// removing all cost centers
			Iterator iter = requisitionMgr.getCostCenters(lineItem);
			while (iter.hasNext())
			{
				// Removal happens while iterating the manager's own cost center list for this
				// item. Whether that is allowed depends on the iterator the manager returns.
				requisitionMgr.removeCostCenter(lineItem, (CostCenter) iter.next());
			}
		}
		else if (percent == null)
		{
			// removing a specific cost center
			requisitionMgr.removeCostCenter(lineItem, costCenter);
		}
		else
		{
			// setting a cost center
			requisitionMgr.addCostCenter(lineItem, costCenter, percent);
		}
        return PIPELET_NEXT;
    }
}
