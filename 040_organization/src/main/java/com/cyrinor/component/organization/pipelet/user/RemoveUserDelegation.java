package com.cyrinor.component.organization.pipelet.user;

import com.cyrinor.beehive.core.capi.common.SystemException;
import com.cyrinor.beehive.core.capi.log.LogScope;
import com.cyrinor.beehive.core.capi.log.Logger;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipeletExecutionException;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.beehive.core.capi.pipeline.PipelineInitializationException;
import com.cyrinor.component.organization.capi.OrganizationException;
import com.cyrinor.component.organization.capi.OrganizationUserMgr;
import com.cyrinor.component.organization.capi.UserDelegation;

/**
	This pipelet deletes an existing UserDelegation. 
	If an error occurs a error message is written to the log file.
*/
public class RemoveUserDelegation extends Pipelet
{
	
	// ************************************ CONSTANTS ************************************
	/** string constant for parameter {@link #IO_USERDELEGATION_NAME} */
	public static final String IO_USERDELEGATION_NAME ="UserDelegation"; 

	// ************************************* FIELDS **************************************
	/** organization user manager */
	protected OrganizationUserMgr organizationUserMgr = null;
	
	/**
	Empty constructor.
	*/
	public RemoveUserDelegation()
	{
	}
	
	/** initialisation */
	public void init() throws PipelineInitializationException,SystemException
	{
		
			// initialize user manager
        NamingMgr namingMgr = NamingMgr.getInstance();
        // Initialisation fails early, and with a log entry, so execute can use organizationUserMgr
        // without checks.
        if(namingMgr == null)
        {
        	// The manager name is passed as the log message parameter.
        	Logger.log(LogScope.ERROR, "organization", this, "organization.MgrNotFound", "NamingMgr");
        	throw new PipelineInitializationException("NamingMgr not found");        	
        }
        
        // Looked up by its fully qualified interface name and cached for all executions.
        organizationUserMgr = (OrganizationUserMgr)namingMgr.lookupManager("com.cyrinor.component.organization.capi.OrganizationUserMgr");
        // A missing manager is logged and stops initialisation.
        if(organizationUserMgr == null)
        {
        	Logger.log(LogScope.ERROR, "organization", this, "organization.MgrNotFound", "OrganizationUserMgr");
        	// Thrown after the log entry, so the cause is recorded even if the exception is
        	// reported elsewhere.
        	throw new PipelineInitializationException("OrganizationUserMgr not found");        	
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
	public int execute(PipelineDictionary dict) throws PipeletExecutionException,SystemException
	{
		// get parameters from pipeline dictionary
		UserDelegation userDelegation = (UserDelegation)dict.get(IO_USERDELEGATION_NAME);
		// check user delegation 
		if (userDelegation == null)
			throw new PipeletExecutionException("Mandatory input parameter 'UserDelegation' not available in pipeline dictionary.");
		// call user manager to delete user delegation
		try
		{
			// Only OrganizationException is handled. SystemException propagates to the caller.
			organizationUserMgr.removeDelegation(userDelegation);
		}
		catch (OrganizationException e)
		{
			// The error is logged with its stack trace, and the failure is reported through the
			// error exit instead of an exception.
			Logger.log(LogScope.ERROR, "organization", this, "organization.StackTrace", e);
            // Unlike a missing input, which throws, a failed removal lets the pipeline follow its
            // error branch.
            return PIPELET_ERROR;
		}
		// Reached only after the delegation was removed without an exception.
		return PIPELET_NEXT;	
	}

}
