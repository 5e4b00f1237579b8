package com.cyrinor.component.i18n.pipelet.timezone;

import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.component.i18n.capi.timezone.TimeZoneBO;
import com.cyrinor.component.i18n.capi.timezone.TimeZoneBORepository;

/**
 * This pipelet gets the preferred time zone business object.
 */
public class GetPreferredTimeZoneBO extends Pipelet
{

    /**
     * Output key shared with other time zone pipelets, so a later step in the same pipeline
     * overwrites an earlier value.
     */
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

        // get preferred time zone bo
        TimeZoneBO timeZoneBO = timeZoneBORepository.getPreferredTimeZoneBO();

        // return error if time zone bo is null
        if (timeZoneBO == null)
        {
            // No preferred time zone is set; the dictionary is left unchanged so callers must
            // branch on the error exit rather than test for a missing entry.
            return PIPELET_ERROR;
        }

        // add time zone bo to dictionary and return next
        dict.put(DN_TIME_ZONE_BO, timeZoneBO);
        // Only a non-null business object reaches the dictionary on this path.
        return PIPELET_NEXT;
    }
}
