package com.cyrinor.component.i18n.pipelet.timezone;

import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.component.i18n.capi.timezone.TimeZoneBO;
import com.cyrinor.component.i18n.capi.timezone.TimeZoneBORepository;

/**
 * This pipelet sets the preferred time zone business object.
 */
public class SetPreferredTimeZoneBO extends Pipelet
{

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
        // Both inputs are required, so a missing business object stops the pipelet before the
        // repository is touched.
        TimeZoneBO timeZoneBO = (TimeZoneBO) dict.getRequired(DN_TIMEZONE_BO);

        TimeZoneBORepository timeZoneBORepository = (TimeZoneBORepository) dict
                        .getRequired(DN_TIMEZONE_BO_REPOSITORY);

        // The change is made entirely through the repository; nothing is written back to the
        // dictionary.
        timeZoneBORepository.setPreferredTimeZoneBO(timeZoneBO);

        return PIPELET_NEXT;
    }
}
