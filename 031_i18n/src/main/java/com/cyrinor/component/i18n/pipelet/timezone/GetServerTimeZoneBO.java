package com.cyrinor.component.i18n.pipelet.timezone;

import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.component.i18n.capi.timezone.TimeZoneBORepository;

/**
 * This pipelet gets the server time zone business object.
 */
public class GetServerTimeZoneBO extends Pipelet
{

    /**
     * Kept separate from the shared time zone key so the server zone can sit beside a session or
     * user zone.
     */
    private static final String DN_SERVER_TIME_ZONE_BO = "ServerTimeZoneBO";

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

        // Stored without a null check; a null result still leads to the next exit.
        dict.put(DN_SERVER_TIME_ZONE_BO, timeZoneBORepository.getServerTimeZoneBO());
        return PIPELET_NEXT;
    }
}
