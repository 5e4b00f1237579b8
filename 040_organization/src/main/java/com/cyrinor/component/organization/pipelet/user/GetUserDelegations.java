package com.cyrinor.component.organization.pipelet.user;

import com.cyrinor.beehive.core.capi.common.SystemException;
import com.cyrinor.beehive.core.capi.log.LogScope;
import com.cyrinor.beehive.core.capi.log.Logger;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipeletExecutionException;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.beehive.core.capi.pipeline.PipelineInitializationException;
import com.cyrinor.beehive.core.capi.user.User;
import com.cyrinor.component.organization.capi.OrganizationConstants;
import com.cyrinor.component.organization.capi.OrganizationUserMgr;

import java.util.Iterator;

/**
 * This pipelet gets a delegator and a delegation type (optional)
 * and returns an Iterator over user's delegations.
 */
public class GetUserDelegations extends Pipelet
{

    // ************************************ CONSTANTS ************************************


    /** string constant for parameter User */
    public static final String IO_USER_NAME = "User";

    /** string constant for parameter {@link #IO_DELEGATIONTYPE_NAME} */
    public static final String IO_DELEGATIONTYPE_NAME = "DelegationType";

    /** string constant for parameter {@link #IO_USERDELEGATIONS_NAME} */
    public static final String IO_USERDELEGATIONS_NAME = "UserDelegations";

    // ************************************* FIELDS **************************************


    /** configuration parameter for default delegation type */
    private String cfg_defaultDelegationType ;

    /** organization user manager */
    protected OrganizationUserMgr organizationUserMgr = null;

    // *********************************** CONSTRUCTOR ***********************************


    /**
    Empty constructor.
    */
    public GetUserDelegations()
    {
    }


    // ************************************ METHODS **************************************


    /** initialisation */
    public void init() throws PipelineInitializationException, SystemException
    {
        // get parameters
        cfg_defaultDelegationType = (String) getConfiguration().get("DefaultDelegationType");

        // initialize user manager
        NamingMgr namingMgr = NamingMgr.getInstance();
        
        // Initialisation fails when no naming manager exists, so execute can rely on
        // organizationUserMgr being set.
        if(namingMgr == null)
        {
        	Logger.log(LogScope.ERROR, "organization", this, "organization.MgrNotFound", "NamingMgr");
        	throw new PipelineInitializationException("NamingMgr not found");        	
        }
        
        // The lookup uses the fully qualified interface name as the key. A null result is logged
        // and stops initialisation.
        organizationUserMgr = (OrganizationUserMgr)namingMgr.lookupManager("com.cyrinor.component.organization.capi.OrganizationUserMgr");
        
        if(organizationUserMgr == null)
        {
        	Logger.log(LogScope.ERROR, "organization", this, "organization.MgrNotFound", "OrganizationUserMgr");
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
	public int execute(PipelineDictionary dict) throws PipeletExecutionException, SystemException
	{

		// get the parameters
		User user = (User)dict.get(IO_USER_NAME);
		// User is mandatory, while DelegationType is optional and may come from the configuration.
		if (user == null)
			throw new PipeletExecutionException("Mandatory input parameter 'User' not available in pipeline dictionary.");

		// get the delegation type; take delegation type from config if not set in pipeline dictionary
		String delegationType = (String)dict.get(IO_DELEGATIONTYPE_NAME);
		// This stays null when the type is not recognised, and null is then put into the
		// dictionary as UserDelegations.
		Iterator userDelegationsIter = null;

		// Only null falls back to DefaultDelegationType. If both are null, the ALL branch below is
		// taken.
		if (delegationType == null)
		{
			delegationType = cfg_defaultDelegationType;
		}

		// get all delegations (type code 0)
		if ((delegationType == null) || ("ALL".compareTo(delegationType) == 0))
		{
			// The names map to the type codes ALL=0, BUYING=1, APPROVAL=2 and CUSTOM=10. compareTo
			// is case sensitive, so "buying" is treated as an unknown type.
			userDelegationsIter = organizationUserMgr.createDelegationsByDelegatorIterator(user, OrganizationConstants.DELEGATION_TYPECODE_ALL);
		}
		else
		{
			// get buying delegations (type code 1)
			if ("BUYING".compareTo(delegationType) == 0)
				userDelegationsIter = organizationUserMgr.createDelegationsByDelegatorIterator(user, OrganizationConstants.DELEGATION_TYPECODE_BUYING);
			// get approval delegations (type code 2)
			else if ("APPROVAL".compareTo(delegationType) == 0)
				userDelegationsIter = organizationUserMgr.createDelegationsByDelegatorIterator(user, OrganizationConstants.DELEGATION_TYPECODE_APPROVAL);
			// get custom delegations (type code 10)
			else if ("CUSTOM".compareTo(delegationType) == 0)
				userDelegationsIter = organizationUserMgr.createDelegationsByDelegatorIterator(user, OrganizationConstants.DELEGATION_TYPECODE_CUSTOM);
			// wrong delegation type was given, log error
			else
			{
				// An unknown type is only logged. The pipelet still returns PIPELET_NEXT, with a
				// null UserDelegations value.
				Logger.log(LogScope.ERROR, "organization", this, "organization.Error","Wrong user delegation type given: " + delegationType);
			}
		}
		// set out parameter
		dict.put(IO_USERDELEGATIONS_NAME, userDelegationsIter);
		// The result is PIPELET_NEXT even when no iterator was produced.
		return PIPELET_NEXT;
	}

}
