package com.cyrinor.component.i18n.pipelet.timezone;

import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.component.i18n.capi.timezone.TimeZoneBORepository;

/**
 * This pipelet gets all time zone business objects.
 */
public class GetAllTimeZoneBOs extends Pipelet
{

    /**
     * The dictionary key under which the result is stored; pipelines read the list back by this
     * exact name.
     */
    private static final String DN_TIME_ZONE_BOS = "TimeZoneBOs";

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

        // The repository result is stored as returned, without any null or empty check, so this
        // pipelet never takes the error exit.
        dict.put(DN_TIME_ZONE_BOS, timeZoneBORepository.getAllTimeZoneBOs());
        return PIPELET_NEXT;
    }
}
