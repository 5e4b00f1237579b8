package com.cyrinor.component.requisition.pipelet.recurringrequisition;

import com.cyrinor.beehive.core.capi.common.SystemException;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipeletExecutionException;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.beehive.core.capi.pipeline.PipelineInitializationException;
import com.cyrinor.component.requisition.capi.requisition.RecurringRequisitionMgr;

import java.util.Date;

/**
 * The pipelet GetRecurringRequisitionsForSubmit looks for recurring requisitions that should be submitted for
 * the current date. The date is taken from the pipeline dictionary and the period type is set while configuring 
 * the pipelet.
 */

public class GetRecurringRequisitionsForSubmit extends Pipelet {


	/**
	 * The key is "RecurringRequisitions" and holds whatever the manager returns for the submit
	 * query.
	 */
	public static final String DN_RECURRING_REQUISITIONS_ITERATOR = "RecurringRequisitions";
	RecurringRequisitionMgr recurringRequisitionMgr;
	public static final String DN_CURRENT_DATE = "CurrentDate";

	public static final String CN_TYPE = "Type";
	/**
	 * Starts empty and is replaced in init(), which throws if the configuration has no Type.
	 */
	private String cfg_type = "";

	/**
	 * Main method of the pipelet. The method looks for all recurring
	 * requisitions that must be submitted for the given date (specified in the
	 * pipeline dictionary) and the given period type.
	 * 
	 * 
	 * @param dict
	 *            The PipelineDictionary of the Pipelet.
	 * @return The return code for the next connector of the Pipelet.
	 */
	public int execute(PipelineDictionary dict) throws PipeletExecutionException {

		Date currentDate = (Date) dict.get(DN_CURRENT_DATE);

		if (null == currentDate) {
			throw new PipeletExecutionException("Mandatory input parameter '" + DN_CURRENT_DATE
					+ "' not available in pipeline dictionary.");
		}

		// Only the exact string "2" selects type 2. Every other configured value, including "3",
		// "1" and " 2", falls through to type 3.
		if (cfg_type.equals("2")) {
			dict.put(DN_RECURRING_REQUISITIONS_ITERATOR,
					recurringRequisitionMgr.getRecurringRequisitionsForSubmit(2, currentDate));
		} else {
			dict.put(DN_RECURRING_REQUISITIONS_ITERATOR,
					recurringRequisitionMgr.getRecurringRequisitionsForSubmit(3, currentDate));
		}
		return PIPELET_NEXT;

	}

	/**
	 * The init method of the Pipelet. Here the RecurringRequisitionMgr is
	 * initialized via NamingMgr.
	 * 
	 * @throws PipelineInitializationException
	 *             if the service cannot be found.
	 */

	@Override
	public void init() throws PipelineInitializationException {
		// Read once per pipelet instance, so changing the configuration takes effect only after
		// init() runs again.
		cfg_type = (String) getConfiguration().get(CN_TYPE);
		
		// A missing Type fails at initialization, before any execute() call.
		if (null == cfg_type) {
			throw new PipelineInitializationException("Mandatory attribute '"+ CN_TYPE
					+ "' not found in pipelet configuration.");
		}
		
		try {

			recurringRequisitionMgr = (RecurringRequisitionMgr) NamingMgr.getInstance().lookupManager(
					"com.cyrinor.component.requisition.capi.requisition.RecurringRequisitionMgr");

		} catch (SystemException se) {

			throw new PipelineInitializationException("Recurring Requisition Manager not found! " + se.getMessage());
		}
	}

}
