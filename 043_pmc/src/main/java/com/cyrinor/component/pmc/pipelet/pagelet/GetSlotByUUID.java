package com.cyrinor.component.pmc.pipelet.pagelet;

import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipeletExecutionException;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.beehive.core.capi.pipeline.PipelineInitializationException;
import com.cyrinor.component.pmc.capi.pagelet.PageletMgr;
import com.cyrinor.component.pmc.capi.pagelet.Slot;

/**
 *  Gets the slot for the slot uuid.
 * 
 * Input parameters: DN_SLOT_UUID
 * Output parameters: DN_SLOT
 */
public class GetSlotByUUID extends Pipelet
{
	/**
	 * Dictionary name for the input parameter containing the slot uuid of the requested object
	 */
	public static final String DN_SLOT_UUID = "SlotUUID";

	/**
	 * Dictionary name for the output parameter containing the requested slot
	 */
	public static final String DN_SLOT = "Slot";

	/**
	 * Pagelet manager
	 */
	private PageletMgr pageletMgr = null;

	/**
	 * @see com.cyrinor.beehive.core.capi.pipeline.Pipelet#init()
	 */
	public void init() throws PipelineInitializationException
	{
		// The manager is looked up once at init and reused for every execution of this pipelet.
		NamingMgr naming = NamingMgr.getInstance();

		if (naming == null) {
			throw new PipelineInitializationException("NamingMgr not found.");
		}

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

		String slotUUID = (String) dict.get(DN_SLOT_UUID);

		// A missing UUID is a caller error and aborts the pipeline with an exception, unlike an
		// unknown UUID below.
		if (null == slotUUID) {
			throw new PipeletExecutionException("Mandatory input parameter '" + DN_SLOT_UUID
					+ "' not available in pipeline dictionary.");
		}

		Slot slot = pageletMgr.getSlot(slotUUID);

		// An unknown UUID is not an exception; it routes the pipeline to the error branch and
		// leaves Slot unset.
		if (slot == null)
		{
			return PIPELET_ERROR;
		}

		dict.put(DN_SLOT, slot);

		return PIPELET_NEXT;
	}
}
