/*
 * Looks up a slot pagelet assignment by UUID and puts it into the pipeline dictionary. init must
 * run first: it fetches the PageletMgr through the NamingMgr and fails initialization if either is
 * unavailable. execute then reads the UUID string and throws when it is absent. It asks the
 * manager for the assignment and returns PIPELET_ERROR if none is found, or PIPELET_NEXT after
 * storing it.
 */
package com.cyrinor.component.pmc.pipelet.pagelet;

import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipeletExecutionException;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.beehive.core.capi.pipeline.PipelineInitializationException;
import com.cyrinor.component.pmc.capi.pagelet.PageletMgr;
import com.cyrinor.component.pmc.capi.pagelet.SlotPageletAssignment;

/**
 *  Gets the slot assignment for the slot assignment uuid.
 * 
 * Input parameters: DN_SLOT_PAGELET_ASSIGNMENT_UUID
 * Output parameters: DN_SLOT_PAGELET_ASSIGNMENT
 */
public class GetSlotPageletAssignmentByUUID extends Pipelet
{
	public static final String DN_SLOT_PAGELET_ASSIGNMENT_UUID = "SlotPageletAssignmentUUID";
	
	public static final String DN_SLOT_PAGELET_ASSIGNMENT = "SlotPageletAssignment";

	/**
	 * Stays null until init succeeds; execute relies on it being set.
	 */
	private PageletMgr pageletMgr = null;

	/**
	 * @see com.cyrinor.beehive.core.capi.pipeline.Pipelet#init()
	 */
	public void init() throws PipelineInitializationException
	{
		NamingMgr naming = NamingMgr.getInstance();

		if (naming == null) {
			throw new PipelineInitializationException("NamingMgr not found.");
		}

		// The manager is looked up by the fully qualified name of its interface.
		pageletMgr = (PageletMgr) naming.lookupManager("com.cyrinor.component.pmc.capi.pagelet.PageletMgr");

		if (pageletMgr == null) {
			throw new PipelineInitializationException("PageletMgr not found.");
		}
	}
	
	/**
	 * @throws PipeletExecutionException
	 */
	public int execute(PipelineDictionary dict) throws PipeletExecutionException
	{
		// Uses plain get, so a missing key and a stored null are both treated as absent below.
		String slotPageletAssignmentUUID = (String) dict.get(DN_SLOT_PAGELET_ASSIGNMENT_UUID);

		if (null == slotPageletAssignmentUUID) {
			throw new PipeletExecutionException("Mandatory input parameter '" + DN_SLOT_PAGELET_ASSIGNMENT_UUID
					+ "' not available in pipeline dictionary.");
		}

		SlotPageletAssignment slotPageletAssignment = pageletMgr.getSlotPageletAssignment(slotPageletAssignmentUUID);

		// An unknown UUID is not an exception: it routes the pipeline to the error connector and
		// leaves the output key unset.
		if (slotPageletAssignment == null)
		{
			return PIPELET_ERROR;
		}

		dict.put(DN_SLOT_PAGELET_ASSIGNMENT, slotPageletAssignment);

		return PIPELET_NEXT;
	}

}
