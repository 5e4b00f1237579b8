/*
 * Removes one CustomerBO from one PriceListBO through the list's PriceListBOCustomerExtension. It
 * then distributes a PriceListCacheEventPriceLists, built from the price list ID, under the name
 * PriceListClearCache. init must run before execute, because execute uses the EventMgr that init
 * looks up. Unlike the assignment pipelet, it clears no domain-wide caches and needs no repository
 * or user group.
 */
package com.cyrinor.component.product.pricing.pipelet;

import com.cyrinor.beehive.core.capi.event.EventMgr;
import com.cyrinor.beehive.core.capi.log.Logger;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipeletExecutionException;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.beehive.core.capi.pipeline.PipelineInitializationException;
import com.cyrinor.component.customer.capi.CustomerBO;
import com.cyrinor.component.pricing.capi.pricelist.PriceListBO;
import com.cyrinor.component.pricing.capi.provider.PriceListCacheEventPriceLists;
import com.cyrinor.component.product.pricing.capi.PriceListBOCustomerExtension;

import java.io.IOException;

/**
 * This pipelet removes a CustomerBO from a PriceListBO.
 * 
 * @pipelet.input PriceListBO The PriceListBO that must be changed
 * @pipelet.input CustomerBO The CustomerBO whose association with the PriceListBO is removed
 */
public class UnassignCustomerBOFromPriceListBO extends Pipelet
{
    public static final String DN_PRICELISTBO = "PriceListBO";
    public static final String DN_CUSTOMERBO = "CustomerBO";

    /**
     * Set once in init and then reused by every execute call.
     */
    private EventMgr eventMgr;
    
    public void init() throws PipelineInitializationException
    {
        eventMgr = (EventMgr) NamingMgr.getManager(EventMgr.class);
    }

    public int execute(PipelineDictionary aPipelineDictionary) throws PipeletExecutionException
    {
        PriceListBO priceListBO = (PriceListBO) aPipelineDictionary.getRequired(DN_PRICELISTBO);
        CustomerBO customerBO = (CustomerBO) aPipelineDictionary.getRequired(DN_CUSTOMERBO);

        PriceListBOCustomerExtension extension = priceListBO.getExtension(PriceListBOCustomerExtension.class);
        // The removal comes before the event is built, so the cache clearing follows the changed
        // assignment. If distribution fails, the removal is still kept.
        extension.removeCustomerBO(customerBO);
        
        try
        {
            PriceListCacheEventPriceLists prpEvt = new PriceListCacheEventPriceLists(priceListBO.getID());
            eventMgr.distributeEvent(prpEvt, "PriceListClearCache");
        }
        catch (IOException e)
        {
            // A distribution failure is only logged. The pipelet still returns PIPELET_NEXT, so
            // the pipeline continues even though the caches may be stale.
            Logger.error(this, "bc_pricing.Exception", e);
        }
        return PIPELET_NEXT;
    }
}
