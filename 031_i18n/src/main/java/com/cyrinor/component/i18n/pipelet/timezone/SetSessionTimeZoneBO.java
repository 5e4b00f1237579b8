package com.cyrinor.component.i18n.pipelet.timezone;

import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.beehive.core.capi.request.Session;
import com.cyrinor.component.i18n.capi.timezone.TimeZoneBO;

/**
 * This pipelet sets the time zone business object for the current session.
 */
public class SetSessionTimeZoneBO extends Pipelet
{

    private static final String DN_TIMEZONE_BO = "TimeZoneBO";

    private static final String DN_SESSION = "Session";

    /**
     * Executes this pipelet.
     * 
     * @param dict
     *            The default dictionary
     * @return return code
     */
    public int execute(PipelineDictionary dict)
    {
        Session session = (Session) dict.getRequired(DN_SESSION);
        TimeZoneBO timeZone = (TimeZoneBO) dict.getRequired(DN_TIMEZONE_BO);

        // Only the ID is kept in the session; the matching getter resolves it again through a
        // repository.
        session.setTimeZoneID(timeZone.getID());

        return PIPELET_NEXT;
    }
}
