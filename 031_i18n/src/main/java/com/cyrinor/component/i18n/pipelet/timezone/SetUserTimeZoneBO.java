package com.cyrinor.component.i18n.pipelet.timezone;

import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.beehive.core.capi.user.User;
import com.cyrinor.component.i18n.capi.timezone.TimeZoneBO;

/**
 * This pipelet sets the time zone business object for the given user.
 */
public class SetUserTimeZoneBO extends Pipelet
{

    private static final String DN_USER = "User";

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
        TimeZoneBO timeZone = (TimeZoneBO) dict.getRequired(DN_TIMEZONE_BO);

        User user = (User) dict.getRequired(DN_USER);

        // Stores just the ID in the profile data sheet; the profile is not checked for null here,
        // unlike in the matching getter.
        user.getProfile().getDataSheet().setPreferredTimeZoneID(timeZone.getID());

        return PIPELET_NEXT;
    }
}
