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
 * The pipelet DeleteRecurringRequisition deletes the given recurring requisition via
 * the methods provided by RecurringRequisitionMgr.  
 */

public class DeleteRecurringRequisition extends Pipelet{
	
	public static final String DN_RECURRING_REQUISITION = "RecurringRequisition";
	
	/**
	 * This field has package-private access, unlike the private field in the create pipelet.
	 */
	RecurringRequisitionMgr recurringRequisitionMgr;

	/**
	 * Main method of the Pipelet. The method deletes the given recurring requisition.   
	 *  
	 * @param dict The PipelineDictionary of the Pipelet. 
	 * @return The return code for the next connector of the Pipelet. 
	 */
	public int execute(PipelineDictionary dict) throws PipeletExecutionException
	{		
		// A missing key is an exception here, not an error connector, so the pipeline cannot
		// branch on it.
		RecurringRequisition recurringRequisition = (RecurringRequisition) dict.get(DN_RECURRING_REQUISITION);
        
        if (null == recurringRequisition)
        {
            throw new PipeletExecutionException("Mandatory input parameter '" + DN_RECURRING_REQUISITION + "' not available in pipeline dictionary.");
        }
		
        // Only the UUID is passed on, so the manager deletes by identity and not through the
        // object that was handed in.
        recurringRequisitionMgr.deleteRecurringRequisition(recurringRequisition.getUUID());
        
		// The connector is always NEXT once the delete call returns; this pipelet reports no
		// separate not-found case.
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

			recurringRequisitionMgr = (RecurringRequisitionMgr) NamingMgr.getInstance().lookupManager( "com.cyrinor.component.requisition.capi.requisition.RecurringRequisitionMgr" ); 
			
		} catch (SystemException se) {
			
			throw new PipelineInitializationException(se.getMessage());
		}
	}
}
