/*
 * Applies optional changes to a campaign from the pipeline dictionary. The campaign is mandatory.
 * The name, description, enabled flag, start date and end date are each set through the campaign's
 * setters only when their input is non-null, so a null leaves the current value. Name and
 * description are written for one locale, either the one given or the current request's. Every
 * path that does not throw ends on the next exit.
 */
package com.cyrinor.component.marketing.pipelet.campaign;

import com.cyrinor.beehive.core.capi.localization.LocaleInformation;
import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipeletExecutionException;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.beehive.core.capi.request.Request;
import com.cyrinor.component.marketing.capi.campaign.Campaign;

import java.util.Date;

/**
 * Updates a {@link Campaign}.
 *
 */
public class UpdateCampaign extends Pipelet
{
    /**
     * Input campaign which should be updated.
     */
    public static final String DN_CAMPAIGN = "Campaign";
    
    /**
     * Display name for the campaign.
     */
    public static final String DN_NAME = "Name";
    
    /**
     *  Description for the campaign.
     */
    public static final String DN_DESCRIPTION = "Description";
    
    /**
     * Flag that represents state enabled/disabled for the campaign.
     */
    public static final String DN_ENABLED_FLAG = "EnabledFlag";
    
    /**
     * Start date of a campaign.
     */
    public static final String DN_START_DATE = "StartDate";
    
    /**
     * End date of a campaign.
     */
    public static final String DN_END_DATE = "EndDate";
    
    /**
     * The locale for which the new name and or description should be set.
     */
    public static final String DN_LOCALE = "Locale";
    
    @Override
    public int execute(PipelineDictionary dict) throws PipeletExecutionException
    {
        Campaign campaign = (Campaign) dict.get(DN_CAMPAIGN);
        if(null == campaign)
        {
            throw new PipeletExecutionException("Mandatory input parameter '" + DN_CAMPAIGN + "' not available in pipeline dictionary.");
        }
        
        // The locale matters only to the name and the description; the flag and the dates are not
        // localized.
        LocaleInformation locale = (LocaleInformation) dict.get(DN_LOCALE);
        if(locale == null)
        {
            locale = Request.getCurrent().getLocale();
        }
        
        // An empty string is not null, so it is written as the new name.
        String name = (String) dict.get(DN_NAME);
        if(name != null)
        {
            campaign.setDisplayName(name, locale);
        }
        
        Boolean enabledFlag = (Boolean) dict.get(DN_ENABLED_FLAG);
        if(enabledFlag != null)
        {
            campaign.setEnabled(enabledFlag);
        }
        
        String description = (String) dict.get(DN_DESCRIPTION);
        if(description != null)
        {
            campaign.setDescription(description, locale);
        }
        
        // Start and end dates are applied independently, so supplying only an end date keeps the
        // stored start date.
        Date startDate = (Date) dict.get(DN_START_DATE);
        if(startDate != null)
        {
            campaign.setStartDate(startDate);
        }
        
        Date endDate = (Date) dict.get(DN_END_DATE);
        if(endDate != null)
        {
            campaign.setEndDate(endDate);
        }
        
        // The pipelet has no other exit, and a missing campaign throws before any setter runs.
        return PIPELET_NEXT;
    }
}
