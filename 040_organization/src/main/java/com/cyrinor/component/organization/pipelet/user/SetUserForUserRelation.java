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
This pipelet sets an user for an user relation of a parent user.
*/
public class SetUserForUserRelation extends Pipelet
{


	// ************************************ CONSTANTS ************************************


	/** string constant for parameter User */
	public static final String IO_USER_NAME = "User";

	/** string constant for parameter RelatedUser */
	public static final String IO_RELATEDUSER_NAME = "RelatedUser";

	/** string constant for parameter RelationID */
	public static final String IO_RELATIONID_NAME = "RelationID";


	// ************************************* FIELDS **************************************


	/** configuration parameter for default relation ID */
	private String cfg_defaultRelationID ;


	// *********************************** CONSTRUCTOR ***********************************


	/**
	Empty constructor.
	*/
	public SetUserForUserRelation()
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
	 *@exception  PipeletExecutionException  if an error occurs.
	*/
	public int execute(PipelineDictionary dict) throws PipeletExecutionException, SystemException
	{
		// get the parameters
		User user = (User)dict.get(IO_USER_NAME);
		// check user
		if (user == null)
			throw new PipeletExecutionException("Mandatory input parameter 'User' not available in pipeline dictionary.");
		// Unlike RemoveUsersFromUserRelation, a single related user is mandatory here.
		// SetUserForUserRelationNull is used for clearing.
		User relatedUser = (User)dict.get(IO_RELATEDUSER_NAME);
		// Checked before the relation ID, so a missing RelatedUser is reported first.
		if (relatedUser == null)
				throw new PipeletExecutionException("Mandatory input parameter 'RelatedUser' not available in pipeline dictionary.");
		
		// get the relation id; take relation id from config if not set in pipeline dictionary
		String relationID   = (String)dict.get(IO_RELATIONID_NAME);
		// Only an absent RelationID uses the configured default. An empty dictionary value is
		// passed on unchanged.
		if (relationID == null)
		{
			relationID = cfg_defaultRelationID;
			// A null or empty DefaultRelationID means no relation can be determined, so execution
			// stops.
			if (relationID == null || relationID.equals(""))
				throw new PipeletExecutionException("Input parameter 'RelationID' not available in pipeline dictionary and config parameter 'DefaultRelationID' not set.");
		}

		// The manager is looked up on every call, with no null check.
		OrganizationUserMgr organizationUserMgr = (OrganizationUserMgr)NamingMgr.getInstance().lookupManager("com.cyrinor.component.organization.capi.OrganizationUserMgr");
		// Whether this replaces or adds to existing related users is decided by the manager.
		organizationUserMgr.setRelatedUser(user, relatedUser, relationID);

		// all ok
		return PIPELET_NEXT;
	}

}
