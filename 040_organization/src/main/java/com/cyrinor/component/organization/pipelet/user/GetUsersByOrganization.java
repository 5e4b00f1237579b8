package com.cyrinor.component.organization.pipelet.user;

import com.cyrinor.beehive.core.capi.common.SystemException;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.core.capi.paging.PageableIterator;
import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipeletExecutionException;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.beehive.core.capi.pipeline.PipelineInitializationException;
import com.cyrinor.component.organization.capi.Organization;
import com.cyrinor.component.organization.capi.OrganizationException;
import com.cyrinor.component.organization.capi.OrganizationUserMgr;

/**
 *  This pipelet gets an organization and returns an iterator over it's organization users.
 */
public class GetUsersByOrganization extends Pipelet
{


	// ************************************ CONSTANTS ************************************


	/** string constant for parameter {@link #IO_ORGANIZATION_NAME} */
	public static final String IO_ORGANIZATION_NAME = "Organization";

	/** string constant for parameter {@link #IO_USERS_NAME} */
	public static final String IO_USERS_NAME = "Users";


	// ************************************* FIELDS **************************************
	/** organization user manager */
	protected OrganizationUserMgr organizationUserMgr = null;

	// *********************************** CONSTRUCTOR ***********************************


	/**
	Empty constructor.
	*/
	public GetUsersByOrganization()
	{
	}


	// ************************************ METHODS **************************************


	/** initialisation */
	public void init() throws PipelineInitializationException, SystemException
	{
		// initialize user manager
		NamingMgr namingMgr = NamingMgr.getInstance();
		// The lookup failures here are thrown without logging, unlike in the delegation pipelets.
		if(namingMgr == null)
		{
			throw new PipelineInitializationException("NamingMgr not found");
		}
		
        // Cached for the pipelet's lifetime. The null check means execute never has to re-check
        // it.
        organizationUserMgr = (OrganizationUserMgr)namingMgr.lookupManager("com.cyrinor.component.organization.capi.OrganizationUserMgr");
        if(organizationUserMgr == null)
		{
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
	 *@exception  PipeletExecutionException  if an error occurs.
	*/
	public int execute(PipelineDictionary dict) throws PipeletExecutionException, SystemException
	{
		// get the parameters
		Organization organization = (Organization)dict.get(IO_ORGANIZATION_NAME);

		// check organization
		if (organization == null)
			throw new PipeletExecutionException("Mandatory input parameter 'Organization' not available in pipeline dictionary.");

		// get organization users
		PageableIterator orgUsersIter = null;
		// Only OrganizationException is translated. SystemException passes through as declared.
		try
		{
			orgUsersIter = organizationUserMgr.getUsers(organization);
		}
		catch (OrganizationException ex)
		{
			// Only the message is kept, and the cause and stack trace are not carried into the
			// pipeline exception.
			throw new PipeletExecutionException(ex.getMessage());
		}

		// set out parameter 
		dict.put(IO_USERS_NAME, orgUsersIter);
		// UsersByOrganization is put under "Users" as a PageableIterator, so later pipeline steps
		// can page over it.
		return PIPELET_NEXT;
	}

}
