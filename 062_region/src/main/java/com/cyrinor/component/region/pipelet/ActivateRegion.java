/*
 * Sets a region's active flag from the "Active" dictionary string. When a current request exists,
 * it also distributes an asynchronous cache change event for the region's domain on
 * "RegionChangeChannel". The event is sent before the flag is changed, and a failed distribution
 * is only logged, so the flag is still set.
 */
package com.cyrinor.component.region.pipelet;

import com.cyrinor.beehive.core.capi.event.EventMgr;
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
 * Pipelet to activate an existing region.
 */
public class ActivateRegion extends Pipelet
{
    /**
     * The dictionary name for the active flag
     */
    public static final String DN_ACTIVE = "Active";
    /**
     * The dictionary name for an existing region object
     */
    public static final String DN_REGION = "Region";
    
    protected static final String ACTIVE = "true";
   
    /**
     * Executes the pipelet.
     * @param dict pipeline dictionary
     * @return succeeded
     * @see com.cyrinor.beehive.core.capi.pipeline.Pipelet#execute(com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary)
     */
    public int execute(PipelineDictionary dict) throws PipeletExecutionException
    {
        // The region is fetched with getRequired, while a missing Active value is allowed and
        // counts as inactive.
        Region region = (Region) dict.getRequired(DN_REGION);
        String isActive = (String) dict.get(DN_ACTIVE);

        // distribute region change event
        try
        {
            RequestMgr requestMgr = (RequestMgr)NamingMgr.getManager(RequestMgr.class);
            Request request = requestMgr.getCurrentRequest();
            // Without a current request no event is sent, but the flag is still updated below.
            if (request != null)
            {
                EventMgr eventMgr = (EventMgr)NamingMgr.getManager(EventMgr.class);
                eventMgr.distributeAsyncEvent(new RegionCacheChangeEventImpl(region.getDomain()), "RegionChangeChannel");
            }
        }
        catch (IOException e)
        {
            Logger.error(this, "error during eligible shipping methods event distribution ", e);
        }

        // Only the exact string "true" activates the region; null, "TRUE" or any other value
        // deactivates it. For example, Active="True" gives setActive(false).
        region.setActive(ACTIVE.equals(isActive));
        return PIPELET_NEXT;
    }
}
