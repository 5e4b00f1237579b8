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
 * The pipelet GetRecurringDateByID gets the recurring date by its UUID via
 * the methods provided by RecurringRequisitionMgr.  
 */

public class GetRecurringDateByID extends Pipelet {

	public static final String DN_RECURRING_DATE_UUID = "RecurringDateUUID";	
	public static final String DN_RECURRING_DATE = "RecurringDate";	

	/**
	 * Set by init() and left null if the lookup throws.
	 */
	RecurringRequisitionMgr recurringRequisitionMgr;
	
	/**
	 * Main method of the Pipelet. The method gets the recurring date 
	 * from the Recurring Requisition Manager 
	 *  
	 * @param dict The PipelineDictionary of the Pipelet. 
	 * @return The return code for the next connector of the Pipelet. 
	 */
	public int execute(PipelineDictionary dict) throws PipeletExecutionException {
		
		// A missing UUID throws, while an unknown UUID only goes to the error connector below.
		String recurringDateUUID = (String) dict.get(DN_RECURRING_DATE_UUID);

		if (recurringDateUUID == null) {		
			throw new PipeletExecutionException("Mandatory input parameter '" + DN_RECURRING_DATE_UUID 
					+ "' not available in pipeline dictionary.");
		}
		
		// The UUID is not trimmed or checked for format before the lookup.
		RecurringDate recurringDate = recurringRequisitionMgr.findRecurringDate(recurringDateUUID);
		
		if (recurringDate == null) {
			// Routes to the error connector and leaves DN_RECURRING_DATE unset, so the next steps
			// must not read it on that path.
			return PIPELET_ERROR;
		}

		dict.put( DN_RECURRING_DATE, recurringDate);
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
			
			// The prefix marks the manager lookup as the failing step; the cause itself is not
			// chained.
			throw new PipelineInitializationException("Recurring Requisition Manager not found! " + se.getMessage());
		}
	}

}
