package com.cyrinor.component.i18n.pipelet.timezone;

import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.beehive.core.capi.request.Session;
import com.cyrinor.component.i18n.capi.timezone.TimeZoneBO;
import com.cyrinor.component.i18n.capi.timezone.TimeZoneBORepository;

/**
 * This pipelet gets the session time zone business object.
 */
public class GetSessionTimeZoneBO extends Pipelet
{

    private static final String DN_SESSION = "Session";

    private static final String DN_TIME_ZONE_BO = "TimeZoneBO";

    private static final String DN_TIME_ZONE_BOREPOSITORY = "TimeZoneBORepository";

    /**
     * Executes this pipelet.
     * 
     * @param dict
     *            The default dictionary
     * @return return code
     */
    public int execute(PipelineDictionary dict)
    {
        TimeZoneBORepository timeZoneBORepository = (TimeZoneBORepository) dict.getRequired(DN_TIME_ZONE_BOREPOSITORY);

        // get session time zone id
        Session session = (Session) dict.getRequired(DN_SESSION);
        // The session stores only the ID string, not the business object, so it has to be resolved
        // again through the repository on each call.
        String timeZoneID = session.getTimeZoneID();

        // return error if time zone bo id is not set
        if (timeZoneID == null || timeZoneID.isEmpty())
        {
            // Both null and empty IDs count as unset and end here before the repository is asked.
            return PIPELET_ERROR;
        }

        // get time zone bo from time zone bo repository
        TimeZoneBO timeZoneBO = timeZoneBORepository.getTimeZoneBOByID(timeZoneID);

        // add time zone bo to dictionary and return next
        dict.put(DN_TIME_ZONE_BO, timeZoneBO);
        // Unlike the other getters, a null repository result is not checked, so a null value can
        // be stored and the next exit still taken.
        return PIPELET_NEXT;
    }
}
