package com.cyrinor.component.i18n.pipelet.timezone;

import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.component.i18n.capi.timezone.TimeZoneBO;
import com.cyrinor.component.i18n.capi.timezone.TimeZoneBORepository;

/**
 * This pipelet gets a time zone business object by the given id.
 */
public class GetTimeZoneBOByID extends Pipelet
{

    /**
     * The ID is cast to String, so a value of another type under this key fails with a
     * ClassCastException.
     */
    private static final String DN_TIME_ZONE_ID = "TimeZoneID";

    private static final String DN_TIME_ZONE_BO = "TimeZoneBO";

    private static final String DN_TIME_ZONE_BO_REPOSITORY = "TimeZoneBORepository";

    /**
     * Executes this pipelet.
     * 
     * @param dict
     *            The default dictionary
     * @return return code
     */
    public int execute(PipelineDictionary dict)
    {
        // getRequired makes a missing repository or ID end the pipelet before any lookup is done.
        TimeZoneBORepository timeZoneBORepository = (TimeZoneBORepository) dict
                        .getRequired(DN_TIME_ZONE_BO_REPOSITORY);

        // get time zone bo id from dictionary
        String timeZoneID = (String) dict.getRequired(DN_TIME_ZONE_ID);

        // get time zone bo from time zone bo repository
        TimeZoneBO timeZoneBO = timeZoneBORepository.getTimeZoneBOByID(timeZoneID);

        // return error if time zone bo is null
        if (timeZoneBO == null)
        {
            // The ID is unknown to the repository; nothing is written to the dictionary on this
            // path.
            return PIPELET_ERROR;
        }

        // add time zone bo to dictionary and return next
        dict.put(DN_TIME_ZONE_BO, timeZoneBO);
        return PIPELET_NEXT;
    }
}
