package com.cyrinor.component.region.pipelet;

import com.cyrinor.beehive.core.capi.event.EventMgr;
import com.cyrinor.beehive.core.capi.localization.LocaleInformation;
import com.cyrinor.beehive.core.capi.log.Logger;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipeletExecutionException;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.beehive.core.capi.request.Request;
import com.cyrinor.beehive.core.capi.request.RequestMgr;
import com.cyrinor.component.region.capi.region.Region;
import com.cyrinor.component.region.internal.regioncache.RegionCacheChangeEventImpl;

import java.io.IOException;

/**
 * Pipelet to update a region.
 *
 */
public class UpdateRegion extends Pipelet
{
    /**
     * Region object to be changed.
     */
    public static final String DN_REGION = "Region";

    /**
     * Locale information object.
     */
    public static final String DN_LOCALE = "Locale";

    /**
     * String describing the new description of the region.
     */
    public static final String DN_DESCRIPTION = "Description";

    /**
     * String describing the new display name of the region.
     */
    public static final String DN_DISPLAY_NAME = "DisplayName";

    /**
     * The type of address of the region
     */
    public static final String DN_ADDRESS_TYPE = "AddressType";

    /**
     * Executes the update of a region.
     *
     * @param dict The pipeline dictionary
     * @return 1 to follow default flow.
     * @throws PipeletExecutionException
     */
    public int execute(PipelineDictionary dict) throws PipeletExecutionException
    {
        String addressType = (String)dict.get(DN_ADDRESS_TYPE);
        String displayName = (String)dict.get(DN_DISPLAY_NAME);
        String description = (String)dict.get(DN_DESCRIPTION);
        // getRequired is used here instead of the null checks in the sibling pipelets; the locale
        // and region must be present before the event is sent.
        LocaleInformation locale = (LocaleInformation)dict.getRequired(DN_LOCALE);
        Region region = (Region)dict.getRequired(DN_REGION);
        try
        {
            // notify others that a region changed
            RequestMgr rm = (RequestMgr)NamingMgr.getManager(RequestMgr.class);
            // The change event is sent only inside a request; with no current request, no event is
            // sent, but the fields below are still updated.
            Request request = rm.getCurrentRequest();
            if (request != null)
            {
                EventMgr eventMgr = (EventMgr)NamingMgr.getManager(EventMgr.class);
                // The event is scoped to the region's domain.
                RegionCacheChangeEventImpl changeEvent = new RegionCacheChangeEventImpl(region.getDomain());
                // The event is sent before the setters run and is asynchronous, so receivers are
                // not guaranteed to see the new values when they handle it.
                eventMgr.distributeAsyncEvent(changeEvent, "RegionChangeChannel");
            }
        }
        catch (IOException e)
        {
            // A failure to send the event is logged only; the update below still happens.
            Logger.error(this, "error during region change event distribution ", e);
        }

        /* If new display name is given, set it. */
        if (displayName != null)
        {
            region.setDisplayName(displayName, locale);
        }

        /* If new description is given, set it. */
        if (description != null)
        {
            region.setDescription(description, locale);
        }

        if (addressType != null)
        {
            // Address type takes no locale, unlike display name and description.
            region.setAddressType(addressType);
        }

        return 1;
    }

}
