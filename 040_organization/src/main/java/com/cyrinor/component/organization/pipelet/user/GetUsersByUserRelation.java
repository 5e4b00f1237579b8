package com.cyrinor.component.organization.pipelet.user;

import com.cyrinor.beehive.core.capi.common.SystemException;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipeletExecutionException;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.beehive.core.capi.pipeline.PipelineInitializationException;
import com.cyrinor.beehive.core.capi.user.User;
import com.cyrinor.beehive.foundation.util.ResettableIterator;
import com.cyrinor.component.organization.capi.OrganizationUserMgr;

/**
This pipelet gets an user and relation ID and returns the related users. If there is more then one related
user, then the first one is taken as default related user.
*/
public class GetUsersByUserRelation extends Pipelet
{


	// ************************************ CONSTANTS ************************************


	/** string constant for parameter User */
	public static final String IO_USER_NAME = "User";

	/** string constant for parameter RelationID */
	public static final String IO_RELATIONID_NAME = "RelationID";

	/** string constant for parameter RelatedUser */
	public static final String IO_RELATEDUSER_NAME = "RelatedUser";

	/** string constant for parameter RelatedUsers */
	public static final String IO_RELATEDUSERS_NAME = "RelatedUsers";


	// ************************************* FIELDS **************************************


	/** configuration parameter for default relation ID */
	private String cfg_defaultRelationID ;


	// *********************************** CONSTRUCTOR ***********************************


	/**
	Empty constructor.
	*/
	public GetUsersByUserRelation()
	{
	}


	// ************************************ METHODS **************************************


	/** initialisation */
	public void init() throws PipelineInitializationException, SystemException
	{
		// Read once at initialisation. It may be null or empty, which execute treats as not
		// configured.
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
		// check Input 
		if (user == null)
			throw new PipeletExecutionException("Mandatory input parameter 'User' not available in pipeline dictionary.");
		// get the relation id; take relation id from config if not set in pipeline dictionary
		String relationID   = (String)dict.get(IO_RELATIONID_NAME);
		// Only an absent RelationID falls back to the configuration. An empty string given in the
		// dictionary is used as is.
		if (relationID == null)
		{
			relationID = cfg_defaultRelationID;
			// A null or empty default relation ID is rejected before the manager is called.
			if (relationID == null || relationID.equals(""))
				throw new PipeletExecutionException("Input parameter 'RelationID' not available in pipeline dictionary and config parameter 'DefaultRelationID' not set.");
		}

		// The manager is looked up on every execution and used without a null check.
		OrganizationUserMgr organizationUserMgr = (OrganizationUserMgr)NamingMgr.getInstance().lookupManager("com.cyrinor.component.organization.capi.OrganizationUserMgr");
		// get the related users
		ResettableIterator relatedUsers = organizationUserMgr.getRelatedUsers(user, relationID);
		// set first user to default related user
		if (relatedUsers.hasNext())
			dict.put(IO_RELATEDUSER_NAME, (User)relatedUsers.next());
		// Reset is needed because next() above consumed the first user. Without it, RelatedUsers
		// would skip that user. When the list is empty, RelatedUser is not put at all, so any
		// earlier value stays in the dictionary.
		relatedUsers.reset();
		// The same iterator instance is exposed, positioned at the start.
		dict.put(IO_RELATEDUSERS_NAME, relatedUsers);

		// all ok
		return PIPELET_NEXT;
	}

}
