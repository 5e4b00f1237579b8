package com.cyrinor.component.organization.pipelet.user;

import com.cyrinor.beehive.core.capi.common.RemoveException;
import com.cyrinor.beehive.core.capi.common.SystemException;
import com.cyrinor.beehive.core.capi.log.LogScope;
import com.cyrinor.beehive.core.capi.log.Logger;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipeletExecutionException;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.beehive.core.capi.pipeline.PipelineInitializationException;
import com.cyrinor.beehive.core.capi.user.User;
import com.cyrinor.beehive.core.capi.user.UserMgr;

/**
 	This pipelet removes the given organization user.
 	
 */
public class RemoveOrganizationUser extends Pipelet
{
	// ************************************ CONSTANTS ************************************

	/** IO_USER_NAME */
	public static final String IO_USER_NAME = "User";
	

	// ************************************* FIELDS **************************************
	/** user manager */
	UserMgr userMgr = null;
	
	
	// *********************************** CONSTRUCTOR ***********************************
	 

	/**
	Empty constructor.
	*/
	public RemoveOrganizationUser()
	{
	}
	

	// ************************************ METHODS **************************************
	
	
	/** initialisation */
	public void init() throws PipelineInitializationException, SystemException
	{
	 // Only SystemException is wrapped. A null result from the lookup is not detected here and
	 // would fail later in execute.
	 try
	 {
	  // The lookup is skipped if the manager is already set, so repeated init calls keep the first
	  // instance.
	  if(userMgr == null)
	   userMgr = (UserMgr)NamingMgr.getInstance().lookupManager("UserMgr");
	  // This return only ends the try block early. It does not change the outcome.
	  return;
	 }
	 catch(SystemException rx)
	 {
	  // toString keeps the exception class name along with its message in the initialisation
	  // error.
	  throw new PipelineInitializationException(rx.toString());
	 }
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
		User user = (User)dict.get(IO_USER_NAME);
		// check user
		if (user == null)
			throw new PipeletExecutionException("Mandatory input parameter 'User' not available in pipeline dictionary.");
			
		// call user manager to delete user
		try
		{
			// Removal goes through the core UserMgr, registered under "UserMgr", not through
			// OrganizationUserMgr.
			userMgr.removeUser(user);	
		}
		catch(RemoveException ex)
		{
			// The stack trace is logged here because the rethrown exception carries only the text.
			Logger.log(LogScope.ERROR, "organization", this, "organization.StackTrace", ex);
			// A failed removal aborts the pipeline with an exception rather than returning
			// PIPELET_ERROR.
			throw new PipeletExecutionException(ex.toString());
		}
		// Reached only when removeUser returned without throwing.
		return PIPELET_NEXT;
	}

}
