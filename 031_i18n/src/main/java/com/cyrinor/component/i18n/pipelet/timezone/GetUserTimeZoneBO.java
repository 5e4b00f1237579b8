/*
 * Turns a user's preferred time zone into a business object by following the user's profile data
 * sheet to a time zone ID and looking it up in the repository. A missing profile, a blank ID or an
 * unknown ID each end with PIPELET_ERROR, and the dictionary is left unchanged.
 */
package com.cyrinor.component.i18n.pipelet.timezone;

import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.beehive.core.capi.profile.Profile;
import com.cyrinor.beehive.core.capi.user.User;
import com.cyrinor.component.i18n.capi.timezone.TimeZoneBO;
import com.cyrinor.component.i18n.capi.timezone.TimeZoneBORepository;

/**
 * This pipelet gets the preferred time zone business object of the given user.
 */
public class GetUserTimeZoneBO extends Pipelet
{

    private static final String DN_USER = "User";

    private static final String DN_TIMEZONE_BO_REPOSITORY = "TimeZoneBORepository";

    private static final String DN_TIMEZONE_BO = "TimeZoneBO";

    /**
     * Executes this pipelet.
     * 
     * @param dict
     *            The default dictionary
     * @return return code
     */
    public int execute(PipelineDictionary dict)
    {
        TimeZoneBORepository timeZoneBORepository = (TimeZoneBORepository) dict
                        .getRequired(DN_TIMEZONE_BO_REPOSITORY);

        User user = (User) dict.getRequired(DN_USER);

        Profile userProfile = user.getProfile();

        // Stops here because the next step reads the data sheet through this profile.
        if (userProfile == null)
        {
            return PIPELET_ERROR;
        }

        String timezoneID = userProfile.getDataSheet().getPreferredTimeZoneID();

        // An empty ID counts as unset and never reaches the repository lookup.
        if (timezoneID == null || timezoneID.isEmpty())
        {
            return PIPELET_ERROR;
        }

        TimeZoneBO timeZoneBO = timeZoneBORepository.getTimeZoneBOByID(timezoneID);

        if (timeZoneBO == null)
        {
            return PIPELET_ERROR;
        }

        // Only reached after all three checks pass, so the next branch always finds a non-null
        // entry.
        dict.put(DN_TIMEZONE_BO, timeZoneBO);
        return PIPELET_NEXT;
    }
}
