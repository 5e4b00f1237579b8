package com.cyrinor.component.organization.pipelet.user;

import com.cyrinor.beehive.core.capi.common.SystemException;
import com.cyrinor.beehive.core.capi.log.LogScope;
import com.cyrinor.beehive.core.capi.log.Logger;
import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipeletExecutionException;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.beehive.core.capi.pipeline.PipelineInitializationException;
import com.cyrinor.component.organization.capi.UserDelegation;

import java.util.Date;

/**
	This pipelet updates an existing UserDelegation. Only status and period attributes are updated.

*/
public class UpdateUserDelegation extends Pipelet
{
	

	// ************************************ CONSTANTS ************************************
	/** string constant for parameter {@link #IO_USERDELEGATION_NAME} */
	public static final String IO_USERDELEGATION_NAME ="UserDelegation"; 

	/** string constant for parameter {@link #IO_DELEGATIONSTART_NAME} */
	public static final String IO_DELEGATIONSTART_NAME ="DelegationStart";
	
	/** string constant for parameter {@link #IO_DELEGATIONEND_NAME} */
	public static final String IO_DELEGATIONEND_NAME ="DelegationEnd";

	/** string constant for parameter {@link #IO_ISACTIVEDELEGATION_NAME} */
	public static final String IO_ISACTIVEDELEGATION_NAME = "IsActiveDelegation";


	// *********************************** CONSTRUCTOR ***********************************


	/**
	Empty constructor.
	*/
	public UpdateUserDelegation()
	{
	}
	

	// ************************************ METHODS **************************************


	/** initialisation */
	public void init() throws PipelineInitializationException,SystemException
	{
	}


	/**
	 * This method implements the logic of this pipelet.

	 *@param   dict  A dictionary from which the
	 *      necessary parameter for this Pipelet are taken.
	 *@return  constant denoting the status after this
	 *      execution, can be one of {@link Pipelet#PIPELET_NEXT},
	 *      {@link Pipelet#PIPELET_RETRY}, {@link Pipelet#PIPELET_ERROR}
	*/
	public int execute(PipelineDictionary dict) throws PipeletExecutionException, SystemException
	{
		// get parameters from pipeline dictionary
		UserDelegation userDelegation = (UserDelegation)dict.get(IO_USERDELEGATION_NAME);
		// check user delegation 
		if (userDelegation == null)
			throw new PipeletExecutionException("Mandatory input parameter 'UserDelegation' not available in pipeline dictionary.");
		
		// All three update inputs are optional. A null value leaves that attribute unchanged, so
		// the pipelet cannot clear a date.
		Date delegationStart = (Date)dict.get(IO_DELEGATIONSTART_NAME);
		// The end date is not checked against the start date here.
		Date delegationEnd = (Date)dict.get(IO_DELEGATIONEND_NAME);
		// The activation flag arrives as a String rather than a Boolean. Only "true" and "false",
		// in any case, are accepted.
		String isActiveDelegation = (String)dict.get(IO_ISACTIVEDELEGATION_NAME);
		
		// update delegation start
		if(delegationStart != null)
			userDelegation.setStartDate(delegationStart);
		
		// update delegation end
		if(delegationEnd != null)
			userDelegation.setEndDate(delegationEnd);
		
		// update activation flag
		if(isActiveDelegation != null)
		{
			// Matching ignores case, so "TRUE" enables the delegation. Any other value is only
			// logged, with no change to the flag.
			if (isActiveDelegation.compareToIgnoreCase("true") == 0)
				userDelegation.setEnabled(true);
			else if (isActiveDelegation.compareToIgnoreCase("false") == 0)
				userDelegation.setEnabled(false);
			else
				Logger.log(LogScope.ERROR, "organization", this, "organization.StdInfo1", "Could not update user delegation. Wrong value for activation flag: " + isActiveDelegation);
		}
		// PIPELET_NEXT is returned even after an invalid activation flag, and the date updates
		// already made are kept.
		return PIPELET_NEXT;
	}

}
