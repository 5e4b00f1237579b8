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
This pipelet expects an user and relation ID and returns the related user.
*/
public class GetUserByUserRelation extends Pipelet
{
	
	
	// ************************************ CONSTANTS ************************************
	
	
	/** string constant for parameter User */
	public static final String IO_USER_NAME = "User";
	
	/** string constant for parameter RelationID */
	public static final String IO_RELATIONID_NAME = "RelationID";
	
	/** string constant for parameter RelatedUser */
	public static final String IO_RELATEDUSER_NAME = "RelatedUser";
	
	
	// ************************************* FIELDS **************************************
	

	/** configuration parameter for default relation ID */
	private String cfg_defaultRelationID ;
	
	
	// *********************************** CONSTRUCTOR ***********************************
	
	
	/**
	Empty constructor.
	*/
	public GetUserByUserRelation()
	{
	}
	

	// ************************************ METHODS **************************************
	
	
	/** initialisation */
	public void init() throws PipelineInitializationException, SystemException
	{
		// Read once at initialisation, so a change to DefaultRelationID takes effect only when the
		// pipelet is initialised again. The value may be null or empty here; execute checks it
		// only when the dictionary gives no RelationID.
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
		// Only a missing RelationID falls back to the configuration. An empty string from the
		// dictionary is passed on to the manager unchanged.
		if (relationID == null)
		{
			// The configured default is checked for both null and empty, so a blank
			// DefaultRelationID counts as not set.
			relationID = cfg_defaultRelationID;
			if (relationID == null || relationID.equals(""))
				throw new PipeletExecutionException("Input parameter 'RelationID' not available in pipeline dictionary and config parameter 'DefaultRelationID' not set.");
		}
		
		// The manager is looked up on each call rather than cached in init, and the result is used
		// without a null check.
		OrganizationUserMgr organizationUserMgr = (OrganizationUserMgr)NamingMgr.getInstance().lookupManager("com.cyrinor.component.organization.capi.OrganizationUserMgr");
		// get the related user
		dict.put(IO_RELATEDUSER_NAME, organizationUserMgr.getRelatedUser(user, relationID));
				
		// all ok
		return PIPELET_NEXT;
	}
	
}
