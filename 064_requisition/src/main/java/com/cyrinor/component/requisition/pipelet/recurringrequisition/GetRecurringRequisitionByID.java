package com.cyrinor.component.requisition.pipelet.recurringrequisition;

import com.cyrinor.beehive.core.capi.common.SystemException;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipeletExecutionException;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.beehive.core.capi.pipeline.PipelineInitializationException;
import com.cyrinor.component.requisition.capi.requisition.RecurringRequisition;
import com.cyrinor.component.requisition.capi.requisition.RecurringRequisitionMgr;

/**
 * The pipelet GetRecurringRequisitionByID gets the recurring requisition by its UUID via
 * the methods provided by RecurringRequisitionMgr.  
 */

public class GetRecurringRequisitionByID extends Pipelet {

	public static final String DN_RECURRING_REQUISITION_UUID = "RecurringRequisitionUUID";	
	public static final String DN_RECURRING_REQUISITION = "RecurringRequisition";	

	/**
	 * Set by init() and used unchecked in execute().
	 */
	RecurringRequisitionMgr recurringRequisitionMgr;
	
	/**
	 * Main method of the Pipelet. The method gets the recurring requisition 
	 * from the Recurring Requisition Manager 
	 *  
	 * @param dict The PipelineDictionary of the Pipelet. 
	 * @return The return code for the next connector of the Pipelet. 
	 */
	public int execute(PipelineDictionary dict) throws PipeletExecutionException {
		
		// A missing key throws, but an unknown UUID takes the error connector, so the two cases
		// are handled differently.
		String recurringRequisitionUUID = (String) dict.get(DN_RECURRING_REQUISITION_UUID);

		if (recurringRequisitionUUID == null) {		
			throw new PipeletExecutionException("Mandatory input parameter '" + DN_RECURRING_REQUISITION_UUID 
					+ "' not available in pipeline dictionary.");
		}
		
		RecurringRequisition recurringRequisition = recurringRequisitionMgr.findRecurringRequisition(recurringRequisitionUUID);
		
		if (recurringRequisition == null) {
			// Nothing is written to the dictionary on this path.
			return PIPELET_ERROR;
		}

		// Output goes under the same key that other pipelets here read as their input, so this can
		// feed straight into them.
		dict.put( DN_RECURRING_REQUISITION, recurringRequisition);
		return PIPELET_NEXT;
	}

	/**
	 * The init method of the Pipelet.
	 * Here RecurringRequisitionMgr is initialized via NamingMgr.
	 * 
	 * @throws PipelineInitializationException
	 *             if the service cannot be found.
	 */
	@Override
	public void init() throws PipelineInitializationException {
		
		try {
			
			recurringRequisitionMgr = ( RecurringRequisitionMgr ) NamingMgr.getInstance().lookupManager( "com.cyrinor.component.requisition.capi.requisition.RecurringRequisitionMgr" );				
			
		} catch (SystemException se) {
			
			throw new PipelineInitializationException("Recurring Requisition Manager not found! " + se.getMessage());
		}
	}

}
