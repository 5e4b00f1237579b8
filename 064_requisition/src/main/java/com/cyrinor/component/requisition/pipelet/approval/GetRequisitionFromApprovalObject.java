/*
 * Turns approval objects back into the requisitions they wrap, either one object to one dictionary
 * entry or an iterator to an iterator. A single ApprovalObject takes precedence: when it is
 * present, ApprovalObjects is not read at all. An attached object is kept only if it is a
 * LineItemCtnr; anything else, including null, is logged and skipped, and the pipelet still
 * continues. The pipelet throws only when both inputs are absent.
 */
package com.cyrinor.component.requisition.pipelet.approval;

import com.cyrinor.beehive.bts.capi.orderprocess.LineItemCtnr;
import com.cyrinor.beehive.core.capi.common.SystemException;
import com.cyrinor.beehive.core.capi.domain.PersistentObject;
import com.cyrinor.beehive.core.capi.log.LogScope;
import com.cyrinor.beehive.core.capi.log.Logger;
import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipeletExecutionException;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.beehive.core.capi.pipeline.PipelineInitializationException;
import com.cyrinor.component.approval.capi.ApprovalObject;
import com.cyrinor.component.approval.capi.ApprovalObjectForPersistentObject;

import java.util.Iterator;
import java.util.Vector;

public class GetRequisitionFromApprovalObject extends Pipelet
{
	/**
	 * Input parameter name: ApprovalObject
	 */
	public static final String IO_APPROVALOBJECT_NAME = "ApprovalObject";

	/**
	 * Input parameter name: ApprovalObjects
	 */
	public static final String IO_APPROVALOBJECTS_NAME = "ApprovalObjects";

	/**
	 * Output parameter name: Requisition
	 */
	public static final String IO_REQUISITION_NAME = "Requisition";

	/**
	 * Output parameter name: Requisitions
	 */
	public static final String IO_REQUISITIONS_NAME = "Requisitions";

	public void init() throws PipelineInitializationException, SystemException
	{
	}

	@SuppressWarnings("rawtypes")
	public int execute(PipelineDictionary dict) throws PipeletExecutionException, SystemException
	{
		// Neither input is mandatory on its own; the rule that at least one must be present is
		// enforced later.
		ApprovalObject approvalObject = (ApprovalObject)dict.get(IO_APPROVALOBJECT_NAME);
		Iterator approvalObjects = (Iterator)dict.get(IO_APPROVALOBJECTS_NAME);

		PersistentObject requisition;
		if (approvalObject != null)
		{
			// The cast assumes the object wraps a persistent object and throws ClassCastException
			// for any other ApprovalObject kind.
			requisition = ((ApprovalObjectForPersistentObject)approvalObject).getPersistentObject();
			// A persistent object of another type, such as a single line item, is treated the same
			// as none: nothing is put under Requisition, but the exit is still PIPELET_NEXT.
			if (requisition != null && requisition instanceof LineItemCtnr)
			{
				dict.put(IO_REQUISITION_NAME, requisition);
			}
			else
			{
				// no PO found - log error and continue
				Logger.log(LogScope.ERROR, "requisition", this, "requisition.Error", "No PersistentObject attached to ApprovalObject:"
						+ approvalObject.getID());
			}
		}
		else
		{
			if (approvalObjects == null)
			{
				// This point is reached only when ApprovalObject is null, so this throw covers the
				// case where both inputs are missing.
				throw new PipeletExecutionException("No input parameter " + IO_APPROVALOBJECT_NAME + " or " + IO_APPROVALOBJECTS_NAME + " available in pipeline dictionary.");
			}
			// The results are collected first so that a fresh iterator can be published; the input
			// iterator is exhausted by the loop and cannot be reused.
			Vector<PersistentObject> requisitions = new Vector<PersistentObject>();
			while (approvalObjects.hasNext())
			{
				// Each element must be an ApprovalObjectForPersistentObject, otherwise the loop
				// stops with ClassCastException. Example: three objects, one wrapping a line item
				// rather than its container, yield a Requisitions iterator over two entries.
				ApprovalObjectForPersistentObject nextApprovalObj = (ApprovalObjectForPersistentObject)approvalObjects.next();
				PersistentObject nextReq = nextApprovalObj.getPersistentObject();
				if (nextReq != null && nextReq instanceof LineItemCtnr)
				{
					requisitions.addElement(nextReq);
				}
				else
				{
					// no PO found - log error and continue
					Logger.log(LogScope.ERROR, "requisition", this, "requisition.Error", "No PersistentObject attached to ApprovalObject:"
							+ nextApprovalObj.getID());
				}
			}
			// The output is always set on this path, even if it is empty when no element qualified
			// or the input iterator had no elements.
			dict.put(IO_REQUISITIONS_NAME, requisitions.iterator());
		}

		return PIPELET_NEXT;
	}
}
