package com.cyrinor.component.requisition.pipelet.status;

import com.cyrinor.beehive.bts.capi.orderprocess.ProductLineItem;
import com.cyrinor.beehive.bts.capi.orderprocess.basket.Basket;
import com.cyrinor.beehive.core.capi.common.SystemException;
import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipeletExecutionException;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.beehive.core.capi.pipeline.PipelineInitializationException;
import com.cyrinor.component.requisition.capi.RequisitionConstants;

import java.util.Iterator;

/**
 * Determines the approval status of a requisition from its line items. The
 * pipelet returns next if neither a status group nor a status ID is configured
 * or passed in, error otherwise.
 * 
 */
public class CheckRequisitionStatus extends Pipelet
{
	/**
	 * @METAinfo The name 'Requisition' of the pipeline dictionary entry of type
	 *           Basket which represents the requisition to check.
	 */
	public static final String IO_REQUISITION_NAME = "Requisition";

	/**
	 * @METAinfo The name 'InputStatusGroup' of the pipeline dictionary entry of
	 *           type String. If it is set, the pipelet returns error.<BR>
	 */
	public static final String IO_INPUTSTATUSGROUP_NAME = "InputStatusGroup";
	/**
	 * Like InputStatusGroup, a non-null value here makes execute return error.
	 */
	public static final String IO_INPUTSTATUSID_NAME = "InputStatusID";
	public static final String IO_OUTPUTSTATUSGROUP_NAME = "OutputStatusGroup";
	public static final String IO_OUTPUTSTATUSID_NAME = "OutputStatusID";

	// config parameters
	private String cfg_statusGroup;
	/**
	 * Like cfg_statusGroup, any configured value makes every execution return error.
	 */
	private String cfg_statusID;

	/**
	 * Initializes the pipelet: reads the configuration parameters.
	 * 
	 * 
	 * @exception PipelineInitializationException
	 *                this exception is thrown by the pipeline if a failure
	 *                occurs in the init method of a pipelet.
	 */
	public void init() throws PipelineInitializationException, SystemException
	{
		cfg_statusGroup = (String) getConfiguration().get("StatusGroup");
		cfg_statusID = (String) getConfiguration().get("StatusID");
	}

	/**
	 * Determines the approval status of a requisition from its line items and
	 * stores it as OutputStatusGroup and OutputStatusID.
	 * 
	 * @param pdict
	 *            the PipelineDictionary to obtain the IOs from.
	 * @return PIPELET_NEXT if the status was determined, PIPELET_ERROR if a
	 *         status group or status ID is configured or passed in.
	 * 
	 * @exception PipeletExecutionException
	 *                if an exception occurs, this exception is thrown by a
	 *                Pipelet during execute method processing.
	 * @exception SystemException
	 *                if an internal error occurs, this exception is always
	 *                dispatched including BaseException if error occurred in
	 *                the component layer.
	 */

	public int execute(PipelineDictionary pdict) throws PipeletExecutionException, SystemException
	{
		Basket requisition;
		String inputStatusGroup;
		String inputStatusID;
		int outputStatusID;

		// constraints
		requisition = (Basket) pdict.get(IO_REQUISITION_NAME);
		if (requisition == null)
			throw new PipeletExecutionException("Mandatory input parameter 'Requisition' not available in pipeline dictionary.");

		inputStatusGroup = (String) pdict.get(IO_INPUTSTATUSGROUP_NAME);
		inputStatusID = (String) pdict.get(IO_INPUTSTATUSID_NAME);

		// The status is derived only if all four values are absent; any one of them skips the
		// derivation and leaves the outputs unset.
		if ((cfg_statusGroup == null) && (cfg_statusID == null) && (inputStatusGroup == null) && (inputStatusID == null))
		{
			outputStatusID = this.checkStatusByProductLineItemsApproved(requisition);

			// Status 11 (open line items) gets an empty group; every other result, including -1,
			// is put under "ApprovalStateGroup".
			if (outputStatusID == RequisitionConstants.REQUISITION_SUBMITTED)
				pdict.put(IO_OUTPUTSTATUSGROUP_NAME, "");
			else
				pdict.put(IO_OUTPUTSTATUSGROUP_NAME, "ApprovalStateGroup");

			// The output is a string, for example "300", not an int.
			pdict.put(IO_OUTPUTSTATUSID_NAME, "" + outputStatusID);

			return PIPELET_NEXT;
		}

		return PIPELET_ERROR;
	}

	/**
	 * Derives the approval status of the given requisition from its line
	 * items: 11 if any line item is neither approved, rejected nor cancelled,
	 * 400 if line items are rejected but none approved, 200 if line items are
	 * both rejected and approved, 300 if line items are approved but none
	 * rejected, -1 otherwise.
	 * 
	 * @param requisition
	 *            the requisition to check
	 * @return the derived status
	 * @throws SystemException
	 */
	protected int checkStatusByProductLineItemsApproved(Basket requisition) throws SystemException
	{
		boolean otherStatus = false;
		boolean incompletelyRejected = false;
		boolean incompletelyApproved = false;
		boolean completelyCancelled = false;

		// An empty requisition leaves all flags false and yields -1.
		Iterator lineItems = requisition.createProductLineItemsIterator();

		while (lineItems.hasNext())
		{
			ProductLineItem pLineItem = (ProductLineItem) lineItems.next();

			int lineItemStatus = pLineItem.getStatus();

			// Each item sets exactly one flag, so the order of the items has no effect on the
			// result.
			if (lineItemStatus == RequisitionConstants.LINEITEM_APPROVED)
				incompletelyApproved = true;
			else if (lineItemStatus == RequisitionConstants.LINEITEM_REFUSED)
				incompletelyRejected = true;
			else if (lineItemStatus == RequisitionConstants.LINEITEM_CANCELED)
				completelyCancelled = true;
			else
				otherStatus = true;
		}

		// Any open item wins over all others: one status-3 item plus one status-1 item yields 11,
		// not 300.
		if (otherStatus)
			return RequisitionConstants.REQUISITION_SUBMITTED;
		else if (incompletelyRejected && !incompletelyApproved)
			return RequisitionConstants.APPROVALSTATEGROUP_REFUSED;
		else if (incompletelyRejected && incompletelyApproved)
			return RequisitionConstants.APPROVALSTATEGROUP_PART_APPROVED;
		else if (!incompletelyRejected && incompletelyApproved)
			return RequisitionConstants.APPROVALSTATEGROUP_APPROVED;
		else
			return RequisitionConstants.APPROVALSTATEGROUP_ERROR;
	}
}
