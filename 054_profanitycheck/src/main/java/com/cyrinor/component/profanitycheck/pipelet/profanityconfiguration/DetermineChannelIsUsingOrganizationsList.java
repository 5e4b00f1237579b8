/*
 * Asks the ProfanityCheckService whether a channel shares the organizations list for a locale,
 * optionally narrowed to one configuration ID, and stores the answer in the dictionary as the
 * string "true" or "false".
 */
package com.cyrinor.component.profanitycheck.pipelet.profanityconfiguration;

import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipeletExecutionException;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.component.mvc.capi.catalog.Repository;
import com.cyrinor.component.profanitycheck.capi.profanityconfiguration.ProfanityCheckService;

import org.apache.commons.lang.StringUtils;

/**
 * The pipelet determines if the channel shares the organizations list for the given locale and the optional profanity
 * check configuration ID. The result is put into the pipeline dictionary as a string ("true"/"false").
 */
public class DetermineChannelIsUsingOrganizationsList extends Pipelet
{
    public static final String DN_CHANNEL = "Channel";
    public static final String DN_LOCALE_ID = "LocaleID";
    public static final String DN_CHANNEL_SHARES_ORGANIZATIONS_LIST = "ChannelSharesOrganizationsList";
    public static final String DN_PROFANITY_CHECK_CONFIGURATION_ID = "ProfanityCheckConfigurationID";

    @Override
    public int execute(PipelineDictionary dict) throws PipeletExecutionException
    {
        // getOptional allows this key to be absent, so null can be passed on to the service as the
        // ID.
        String id = (String) dict.getOptional(DN_PROFANITY_CHECK_CONFIGURATION_ID);

        String localeID = (String) dict.get(DN_LOCALE_ID);
        if (StringUtils.isBlank(localeID))
        {
            throw new PipeletExecutionException(
                            "Mandatory input parameter 'LocaleID' not available in pipeline dictionary.");
        }

        Repository channel = (Repository) dict.get(DN_CHANNEL);
        if (null == channel)
        {
            throw new PipeletExecutionException(
                            "Mandatory input parameter 'Channel' not available in pipeline dictionary.");
        }

        ProfanityCheckService svc = NamingMgr.getService(ProfanityCheckService.class);
        // Boolean.valueOf(...).toString() stores a String, not a Boolean, so pipeline conditions
        // must compare against "true" or "false".
        dict.put(DN_CHANNEL_SHARES_ORGANIZATIONS_LIST,
                        Boolean.valueOf(svc.channelSharesOrganizationsList(channel, localeID, id)).toString());
        // Once both inputs are valid, this always takes the next connector, whichever answer the
        // service gave.
        return PIPELET_NEXT;
    }
}
