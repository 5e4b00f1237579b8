package com.cyrinor.component.requisition.pipelet.recurringrequisition;

import com.cyrinor.beehive.core.capi.common.SystemException;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipeletExecutionException;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.beehive.core.capi.pipeline.PipelineInitializationException;
import com.cyrinor.component.requisition.capi.requisition.RecurringDate;
import com.cyrinor.component.requisition.capi.requisition.RecurringRequisitionMgr;

/**
 * The pipelet RemoveRecurringDate deletes the given recurring date via
 * the methods provided by RecurringRequisitionMgr.  
 */

public class RemoveRecurringDate extends Pipelet {

	/**
	 * Expects the RecurringDate object itself, not its UUID.
	 */
	public static final String DN_RECURRING_DATE = "RecurringDate";

	RecurringRequisitionMgr recurringRequisitionMgr;

	/**
	 * Main method of the Pipelet. The method deletes the given recurring date. 
	 *  
	 * @param dict The PipelineDictionary of the Pipelet. 
	 * @return The return code for the next connector of the Pipelet. 
	 */
	public int execute(PipelineDictionary dict) throws PipeletExecutionException {

		RecurringDate recurringDate = (RecurringDate) dict.get(DN_RECURRING_DATE);

		if (null == recurringDate) {
			throw new PipeletExecutionException("Mandatory input parameter '" + DN_RECURRING_DATE
					+ "' not available in pipeline dictionary.");
		}

		// Deletion is by UUID; the recurringDate object in the dictionary is not removed and still
		// refers to the deleted date.
		recurringRequisitionMgr.deleteRecurringDate(recurringDate.getUUID());

		return PIPELET_NEXT;
	}

	/**
	 * The init method of the Pipelet.
	 * Here the RecurringRequisitionMgr is initialized via NamingMgr. 
	 * 
	 * @throws PipelineInitializationException
	 *             if the service cannot be found.
	 */
	@Override
	public void init() throws PipelineInitializationException {
		try {

			recurringRequisitionMgr = (RecurringRequisitionMgr) NamingMgr.getInstance().lookupManager( "com.cyrinor.component.requisition.capi.requisition.RecurringRequisitionMgr" ); 
			
		} catch (SystemException se) {
			
			// Only the message of the SystemException is passed on.
			throw new PipelineInitializationException(se.getMessage());
		}
	}
}
