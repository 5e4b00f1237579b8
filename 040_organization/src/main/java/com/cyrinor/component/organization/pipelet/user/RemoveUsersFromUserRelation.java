package com.cyrinor.component.organization.pipelet.user;

import com.cyrinor.beehive.core.capi.common.SystemException;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipeletExecutionException;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.beehive.core.capi.pipeline.PipelineInitializationException;
import com.cyrinor.beehive.core.capi.user.User;
import com.cyrinor.component.organization.capi.OrganizationUserMgr;

import java.util.Iterator;

/**
This pipelet removes either all related users or the given one from a user relation of a user.
*/
public class RemoveUsersFromUserRelation extends Pipelet
{

	// ************************************ CONSTANTS ************************************


	/** string constant for parameter User */
	public static final String IO_USER_NAME = "User";

	/** string constant for parameter RelatedUser */
	public static final String IO_RELATEDUSER_NAME = "RelatedUser";

	/** string constant for parameter RelatedUsers */
	public static final String IO_RELATEDUSERS_NAME = "RelatedUsers";

	/** string constant for parameter RelationID */
	public static final String IO_RELATIONID_NAME = "RelationID";


	// ************************************* FIELDS **************************************


	/** configuration parameter for default relation ID */
	private String cfg_defaultRelationID ;

	/** configuration parameter to remove all related users of given ID */
	private boolean cfg_removeAll;


	// *********************************** CONSTRUCTOR ***********************************


	/**
	Empty constructor.
	*/
	public RemoveUsersFromUserRelation()
	{
	}


	// ************************************ METHODS **************************************


	/** initialisation */
	public void init() throws PipelineInitializationException, SystemException
	{
		// get parameters
		cfg_defaultRelationID = (String) getConfiguration().get("DefaultRelationID");

		// get parameter to remove all related users
		if (getConfiguration().get("RemoveAll") != null)
			cfg_removeAll = (new Boolean((String) getConfiguration().get("RemoveAll"))).booleanValue();
		else
			cfg_removeAll = false;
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
		
		// RelatedUser and RelatedUsers are both optional here. The check in the non-RemoveAll
		// branch requires at least one of them.
		User relatedUser = (User)dict.get(IO_RELATEDUSER_NAME);
		// Any Iterator works, for example the RelatedUsers output of GetUsersByUserRelation. It is
		// consumed and not reset.
		Iterator relatedUsers = (Iterator)dict.get(IO_RELATEDUSERS_NAME);
		// get the relation id; take relation id from config if not set in pipeline dictionary
		String relationID   = (String)dict.get(IO_RELATIONID_NAME);
		// Only null falls back to DefaultRelationID. An empty dictionary value is passed through.
		if (relationID == null)
		{
			relationID = cfg_defaultRelationID;
			// A null or empty configured default is rejected before any removal.
			if (relationID == null || relationID.equals(""))
				throw new PipeletExecutionException("Input parameter 'RelationID' not available in pipeline dictionary and config parameter 'DefaultRelationID' not set.");
		}

		// The manager is looked up per call and used without a null check.
		OrganizationUserMgr organizationUserMgr = (OrganizationUserMgr)NamingMgr.getInstance().lookupManager("com.cyrinor.component.organization.capi.OrganizationUserMgr");
		// With RemoveAll=true, RelatedUser and RelatedUsers are ignored even when they are given.
		if (cfg_removeAll)
			organizationUserMgr.removeAllRelatedUsers(user, relationID);
		else
		{
			// check users
			if (relatedUser ==null && relatedUsers == null)
				throw new PipeletExecutionException("One of the Input parameters 'RelatedUser' and 'RelatedUsers' must be available in pipeline dictionary  except config parameter 'RemoveAll' is set to 'true'.");
			// RelatedUser wins over RelatedUsers. If both are present, only the single user is
			// removed.
			if(relatedUser != null)
				organizationUserMgr.removeRelatedUser(user, relatedUser, relationID);
			else
			{
				// Each element is cast to User, so a non-User element throws ClassCastException
				// partway through, after earlier users were already removed.
				User u;
				// An empty iterator removes nothing and still returns PIPELET_NEXT.
				while(relatedUsers.hasNext())
				{
					// The iterator is exhausted afterwards, so the same one cannot be reused
					// without a reset.
					u = (User)relatedUsers.next();
					// Each removal is a separate call, so an exception leaves the relation partly
					// updated.
					organizationUserMgr.removeRelatedUser(user, u, relationID);
				}
			}
		}

		// all ok
		return PIPELET_NEXT;
	}

}
