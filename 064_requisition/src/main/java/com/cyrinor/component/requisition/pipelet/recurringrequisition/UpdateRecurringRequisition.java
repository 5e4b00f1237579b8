package com.cyrinor.component.requisition.pipelet.recurringrequisition;

import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipeletExecutionException;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.component.requisition.capi.requisition.RecurringRequisition;

import java.util.Date;

/**
 * The pipelet UpdateRecurringRequisition updates the recurring requisition via
 * its setter methods.  
 */

public class UpdateRecurringRequisition extends Pipelet {

	public static final String DN_RECURRING_REQUISITION = "RecurringRequisition";
	public static final String DN_TYPE = "Type";
	public static final String DN_LAST_SUBMITTED = "LastSubmitted";
	public static final String DN_RECURRING_PERIOD = "RecurringPeriod";
	public static final String DN_WEEKLY_ON = "WeeklyOn";
	public static final String DN_MONTHLY_ON = "MonthlyOn";

	/**
	 * Main method of the Pipelet. The method updates the recurring requisition with the given parameters.
	 *  
	 * @param dict The PipelineDictionary of the Pipelet. 
	 * @return The return code for the next connector of the Pipelet. 
	 */
	public int execute(PipelineDictionary dict) throws PipeletExecutionException {
		// Every field is optional. A missing or null key leaves that attribute unchanged, so a
		// null can never be used to clear a value.
		Integer monthlyOn = (Integer) dict.get(DN_MONTHLY_ON);
		Integer weeklyOn = (Integer) dict.get(DN_WEEKLY_ON);
		Integer recurringPeriod = (Integer) dict.get(DN_RECURRING_PERIOD);
		Date lastSubmitted  = (Date) dict.get(DN_LAST_SUBMITTED);
		Integer type  = (Integer) dict.get(DN_TYPE);

		// Only the requisition is required, so a call with nothing else set is a no-op that still
		// returns NEXT.
		RecurringRequisition recurringRequisition = (RecurringRequisition) dict.get(DN_RECURRING_REQUISITION);
		if (recurringRequisition == null) {
			throw new PipeletExecutionException("Mandatory input parameter '" + DN_RECURRING_REQUISITION
					+ "' not available in pipeline dictionary.");
		}
		if (monthlyOn != null) {
			// No range check is done on these values; they reach the setters as given. The Type
			// range of 0 to 3 enforced at creation is not applied here.
			recurringRequisition.setMonthlyOn(monthlyOn);
		}
		if (weeklyOn != null) {
			recurringRequisition.setWeeklyOn(weeklyOn);		
		}
		if (recurringPeriod != null) {
			recurringRequisition.setRecurringPeriod(recurringPeriod);
		}
		if (lastSubmitted != null) {
			recurringRequisition.setLastSubmitted(lastSubmitted);
		}
		if (type != null) {
			recurringRequisition.setType(type);		
		}

		return PIPELET_NEXT;
	}
}
