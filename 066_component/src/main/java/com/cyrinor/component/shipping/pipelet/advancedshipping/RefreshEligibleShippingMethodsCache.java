package com.cyrinor.component.shipping.pipelet.advancedshipping;

import com.cyrinor.beehive.core.capi.domain.Domain;
import com.cyrinor.beehive.core.capi.event.EventMgr;
import com.cyrinor.beehive.core.capi.log.Logger;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipeletExecutionException;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.component.shipping.capi.eligibleshippingmethodsprovider.EligibleShippingMethodsChangeEvent;

import java.io.IOException;

/**
 * Refresh the eligible shipping methods cache for all clients.
 */
public class RefreshEligibleShippingMethodsCache extends Pipelet
{
    /**
     * the pipeline parameters
     */
    public static final String DN_SITE = "Site";

    /**
     * This pipelet refresh the eligible shipping methods cache for all clients.
     * <p/>
     * Input:
     * <ul>
     * <li><code>Site</code> - current site (can not be null)</li>
     * </ul>
     * Return codes:
     * <ul>
     * <li>1 - for success</li>
     * <li>else - for errors</li>
     * </ul>
     * 
     * @param dict the pipeline dictionary
     * @return the return code
     * @throws PipeletExecutionException wrapper exception for execution of pipelet
     */
    @Override
    public int execute(PipelineDictionary dict) throws PipeletExecutionException
    {
        Domain site = (Domain) dict.get(DN_SITE);

        // The site is mandatory because the change event is built from it.
        if (null == site)
        {
            throw new PipeletExecutionException(
                            "Mandatory input parameter '" + DN_SITE + "' not available in pipeline dictionary.");
        }

        // The event is distributed asynchronously on the shipping change channel, so caches may
        // still serve old data when this pipelet returns.
        EventMgr eventMgr = NamingMgr.getManager(EventMgr.class);
        try
        {
            eventMgr.distributeAsyncEvent(
                            new EligibleShippingMethodsChangeEvent(site.getSite()),
                            "ShippingChangeChannel");
        }
        catch (IOException e)
        {
            Logger.error(this, "error during eligible shipping method changed event distribution ", e);
        }

        return PIPELET_NEXT;
    }

}
