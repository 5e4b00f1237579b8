package com.cyrinor.component.organization.pipelet.profile;

import com.cyrinor.beehive.core.capi.common.SystemException;
import com.cyrinor.beehive.core.capi.log.Logger;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipeletExecutionException;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.beehive.core.capi.pipeline.PipelineInitializationException;
import com.cyrinor.beehive.core.capi.profile.Profile;
import com.cyrinor.beehive.core.capi.profile.ProfileMgr;
import com.cyrinor.beehive.core.capi.user.User;

/**
 * This pipelet searches for a Profile using a profile ID and the ProfileMgr.
 * The found profile will be added into the pipeline dictionary.
 */
public class GetProfile extends Pipelet
{

   /**
    * Pipeline dictionary input parameter for the profile ID.
    */
    public static final String IO_PROFILEID_NAME = "ProfileID";

    /**
    * Pipeline dictionary output parameter for the found profile.
    */
    public static final String IO_PROFILE_NAME = "Profile";

    /**
    * Searches for a profile using the profile ID.
    *
    * @param dict Pipeline dictionary.
    * @return PIPELET_NEXT if a profile could be found otherwise PIPELET_ERROR.
    * @throws PipeletExecutionException if a problem occurs but execution of the pipeline can be continued.
    * @throws SystemException if a (severe) problem occurs that prevents execution of the whole pipeline.
    */
    public int execute(PipelineDictionary dict) throws PipeletExecutionException, SystemException
    {
        String profileID = (String)dict.get(IO_PROFILEID_NAME);
        if (profileID == null)
        {
            throw new PipeletExecutionException("Mandatory input parameter '" + IO_PROFILEID_NAME + "' not available in pipeline dictionary.");
        }

        // The manager is looked up by the short name "ProfileMgr"; a null NamingMgr instance is
        // not checked here.
        ProfileMgr profileMgr = (ProfileMgr)NamingMgr.getInstance().lookupManager("ProfileMgr");

        if (profileMgr == null)
        {
            throw new PipeletExecutionException("ProfileMgr not found");
        }

        User user = null;
        
        try
        {
            // The profile ID is wrapped as a User; an ID rejected by the User constructor is
            // treated like a not-found profile, not an exception.
            user = new User(profileID);        	
        }
        catch (IllegalArgumentException ex)
        {
        	// Only the exception message is logged, at debug level, so a rejected ID is quiet in
        	// normal logs.
        	Logger.logDebug("organization", this, ex.getMessage());
        	return PIPELET_ERROR;
        }

        Profile profile = profileMgr.getProfile(user);

        if (profile != null)
        {
            dict.put(IO_PROFILE_NAME, profile);
            return PIPELET_NEXT;
        }

        // Unknown profile: nothing is written, so any previous 'Profile' entry remains in the
        // dictionary.
        return PIPELET_ERROR;
    }

    /**
    * Initialization method. Does nothing.
    *
    * @exception PipelineInitializationException if the component could not be initialized.
    * @exception SystemException if a (severe) problem occurs that prevents execution of the whole pipeline.
    */
    public void init() throws PipelineInitializationException, SystemException
    {
    }

}
