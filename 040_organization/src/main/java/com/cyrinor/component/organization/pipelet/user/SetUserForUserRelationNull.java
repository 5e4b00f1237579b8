package com.cyrinor.component.organization.pipelet.user;

import com.cyrinor.beehive.core.capi.common.SystemException;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipeletExecutionException;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.beehive.core.capi.pipeline.PipelineInitializationException;
import com.cyrinor.beehive.core.capi.user.User;
import com.cyrinor.component.organization.capi.OrganizationUserMgr;

/**
This pipelet sets an user for an user relation of a parent user to null.
*/
public class SetUserForUserRelationNull extends Pipelet
{


	// ************************************ CONSTANTS ************************************


	/** string constant for parameter User */
	public static final String IO_USER_NAME = "User";

	/** string constant for parameter RelationID */
	public static final String IO_RELATIONID_NAME = "RelationID";


	// ************************************* FIELDS **************************************


	/** configuration parameter for default relation ID */
	private String cfg_defaultRelationID ;


	// *********************************** CONSTRUCTOR ***********************************


	/**
	Empty constructor.
	*/
	public SetUserForUserRelationNull()
	{
	}


	// ************************************ METHODS **************************************


	/** initialisation */
	public void init() throws PipelineInitializationException, SystemException
	{
		// get parameters
		cfg_defaultRelationID = (String) getConfiguration().get("DefaultRelationID");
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
		// get the parameters
		User user = (User)dict.get(IO_USER_NAME);
		// check user
		if (user == null)
			throw new PipeletExecutionException("Mandatory input parameter 'User' not available in pipeline dictionary.");

		// get the relation id; take relation id from config if not set in pipeline dictionary
		String relationID   = (String)dict.get(IO_RELATIONID_NAME);
		// Only null falls back to the configuration. An empty value from the dictionary is used as
		// given.
		if (relationID == null)
		{
			relationID = cfg_defaultRelationID;
			// A null or empty default is treated as not configured.
			if (relationID == null || relationID.equals(""))
				throw new PipeletExecutionException("Input parameter 'RelationID' not available in pipeline dictionary and config parameter 'DefaultRelationID' not set.");
		}

		// The manager is looked up per execution and not checked for null.
		OrganizationUserMgr organizationUserMgr = (OrganizationUserMgr)NamingMgr.getInstance().lookupManager("com.cyrinor.component.organization.capi.OrganizationUserMgr");
		// Null is passed explicitly as the related user to clear the relation.
		organizationUserMgr.setRelatedUser(user, null, relationID);

		// all ok
		return PIPELET_NEXT;
	}

}
