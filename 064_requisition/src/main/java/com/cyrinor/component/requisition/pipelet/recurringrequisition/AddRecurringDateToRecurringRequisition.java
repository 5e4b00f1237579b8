package com.cyrinor.component.requisition.pipelet.recurringrequisition;

import com.cyrinor.beehive.core.capi.common.SystemException;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipeletExecutionException;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.beehive.core.capi.pipeline.PipelineInitializationException;
import com.cyrinor.component.requisition.capi.requisition.RecurringDate;
import com.cyrinor.component.requisition.capi.requisition.RecurringRequisition;
import com.cyrinor.component.requisition.capi.requisition.RecurringRequisitionMgr;

import java.util.Date;

/**
 * The pipelet AddRecurringDateToRecurringRequisition adds a recurring date to the recurring requisition via
 * the methods provided by RecurringRequisitionMgr.  
 */

public class AddRecurringDateToRecurringRequisition extends Pipelet {   
	
	/**
	 * Set once in init() and only read in execute(), so every run of this pipelet instance shares
	 * the same manager.
	 */
	private RecurringRequisitionMgr recurringRequisitionMgr;	

	public static final String DN_DATE = "Date";
	public static final String DN_RECURRING_REQUISITION = "RecurringRequisition";
	public static final String DN_RECURRING_DATE = "RecurringDate";
	
	/**
	 * Main method of the Pipelet. The method adds a recurring date to the given recurring requisition.     
	 *  
	 * @param dict The PipelineDictionary of the Pipelet. 
	 * @return The return code for the next connector of the Pipelet. 
	 */		
	public int execute(PipelineDictionary dict) throws PipeletExecutionException {		

		// The cast fails with a ClassCastException rather than the error below if the key holds
		// some other type.
		RecurringRequisition recurringRequisition = (RecurringRequisition) dict.get(DN_RECURRING_REQUISITION);

		if (null == recurringRequisition) {
			throw new PipeletExecutionException("Mandatory input parameter '" + DN_RECURRING_REQUISITION
					+ "' not available in pipeline dictionary.");
		}
		
		// The requisition is checked before the date, so when both are missing the message names
		// the requisition.
		Date date = (Date) dict.get(DN_DATE);

		if (null == date) {
			throw new PipeletExecutionException("Mandatory input parameter '" + DN_DATE
					+ "' not available in pipeline dictionary.");
		}		
		
		RecurringDate recurringDate = null;
		// The manager's result is stored as it is; this pipelet does not check it for null.
		recurringDate = recurringRequisitionMgr.addRecurringDateToRecurringRequisition(date, recurringRequisition);		
		
		// Later pipeline steps read the new date under this key.
		dict.put(DN_RECURRING_DATE, recurringDate);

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
			
			// get RecurringRequisitionMgr
			recurringRequisitionMgr = (RecurringRequisitionMgr) NamingMgr.getInstance().lookupManager( "com.cyrinor.component.requisition.capi.requisition.RecurringRequisitionMgr" );

		} catch (SystemException se) {

			// Only the message is kept; the original exception's stack trace is not chained.
			throw new PipelineInitializationException(se.getMessage());

		}		
	}
}
