package com.cyrinor.component.requisition.pipelet.recurringrequisition;

import com.cyrinor.beehive.bts.capi.orderprocess.basket.Basket;
import com.cyrinor.beehive.core.capi.common.SystemException;
import com.cyrinor.beehive.core.capi.domain.Domain;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipeletExecutionException;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.beehive.core.capi.pipeline.PipelineInitializationException;
import com.cyrinor.component.requisition.capi.requisition.RecurringRequisition;
import com.cyrinor.component.requisition.capi.requisition.RecurringRequisitionMgr;

/**
 * The pipelet CreateRecurringRequisition creates the recurring requisition via
 * the methods provided by RecurringRequisitionMgr.  
 */

public class CreateRecurringRequisition extends Pipelet {  	
	
	/**
	 * Stays null until init() runs; execute() relies on init() having been called first.
	 */
	private RecurringRequisitionMgr recurringRequisitionMgr = null;	
	
	public static final String DN_TYPE = "Type";
	public static final String DN_BASKET = "Basket";
	public static final String DN_ORGANIZATION_DOMAIN = "OrganizationDomain";
	public static final String DN_RECURRING_REQUISITION = "RecurringRequisition";
	
	/**
	 * Main method of the Pipelet. The method creates a recurring requisition with the
	 * given parameters - current basket, current organization's domain and a type of the recurring
	 * period.
	 *  
	 * @param dict The PipelineDictionary of the Pipelet. 
	 * @return The return code for the next connector of the Pipelet. 
	 */	
	public int execute(PipelineDictionary dict) throws PipeletExecutionException{		
		
		// Inputs are checked in this order, so the first missing key is the only one reported.
		Domain organizationDomain = (Domain) dict.get( DN_ORGANIZATION_DOMAIN );
		
		if (null == organizationDomain) {			
			throw new PipeletExecutionException("Mandatory input parameter '" + DN_ORGANIZATION_DOMAIN + "' not available in pipeline dictionary.");
		}
		
		   // The manager gets the basket object itself, not a copy or a UUID.
		   Basket basket = (Basket)dict.get( DN_BASKET );
		   
			if (null == basket) {
				throw new PipeletExecutionException("Mandatory input parameter '" + DN_BASKET
						+ "' not available in pipeline dictionary.");
			}

		
		// The zero start is never passed on: every path below either sets tempType or throws.
		int tempType = 0;

		 Integer type = (Integer) dict.get( DN_TYPE );
		    // Only 0 to 3 are accepted. A value outside that range gets the same "not available"
		    // message as a missing key, so that message can be misleading.
		    if (type != null && type >= 0 && type <= 3)
		        tempType = type.intValue(); 
		    else
		        throw new PipeletExecutionException("Mandatory input parameter '" + DN_TYPE + "' not available in pipeline dictionary.");


		RecurringRequisition recurringRequisition = null;
		
		// The manager builds the requisition from the basket, the period type and the organization
		// domain.
		recurringRequisition = recurringRequisitionMgr.createRecurringRequisition(basket, tempType,  organizationDomain);
	
		dict.put(DN_RECURRING_REQUISITION, recurringRequisition);
		
		return PIPELET_NEXT; 

	}     

	/**
	 * The init method of the Pipelet.
	 * Here the RecurringRequisitionMgr is initialized via NamingMgr. 
	 *
	 * @throws PipelineInitializationException if the service cannot be found. 
	 */
	@Override
	public void init() throws PipelineInitializationException {

		try {		
			
			// get RecurringRequisitionMgr
			recurringRequisitionMgr = (RecurringRequisitionMgr) NamingMgr.getInstance().lookupManager( "com.cyrinor.component.requisition.capi.requisition.RecurringRequisitionMgr" );
				
		} catch (SystemException se) {
			
			// The SystemException cause is dropped and only its message is rethrown.
			throw new PipelineInitializationException(se.getMessage()); 

		}
	}
}
