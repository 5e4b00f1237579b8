package com.cyrinor.component.pricing.pipelet.pricelist;

import com.cyrinor.beehive.core.capi.common.SystemException;
import com.cyrinor.beehive.core.capi.event.EventMgr;
import com.cyrinor.beehive.core.capi.log.Logger;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipeletExecutionException;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.beehive.core.capi.pipeline.PipelineInitializationException;
import com.cyrinor.beehive.core.capi.user.UserGroup;
import com.cyrinor.component.pricing.capi.pricelist.PriceList;
import com.cyrinor.component.pricing.capi.pricelist.PriceListMgr;
import com.cyrinor.component.pricing.capi.provider.PriceListCacheEventPriceLists;
import com.cyrinor.component.pricing.capi.provider.PriceListClearCacheEvent;
import com.cyrinor.component.pricing.capi.provider.PriceListMissCacheEvent;

import java.io.IOException;

/**
 * This pipelet can be used to assign a user group to a price list.
 * 
 * With this assignment a price list is used to calculate product prices for all
 * business user with this user group.
 * 
 * Mandatory pipdictionary parameter values:
 * UserGroup =>  The user group object to assign to a price list. UserGroup object. Mandatory
 * 
 * The mandatory parameter 'PriceList' needs to contain a single PriceList object.
 * 
 * This pipelet throws on exception.
 * 
 */
public class AssignUserGroupToPriceList extends Pipelet
{

    /**
     * Mandatory input name for user group object.
     */
    public final static String DN_USER_GROUP = "UserGroup";

    /**
     * Mandatory input name for price list object.
     */
    public static final String DN_PRICE_LIST = "PriceList";

    /**
     * Both managers are looked up once in init and shared by every execute call, so execute
     * depends on init having run first.
     */
    private PriceListMgr priceListMgr = null;
    private EventMgr eventMgr = null;

    /**
     * Called to execute the pipelet.
     * @param dict pipeline dictionary
     * @return pipelet execution status
     * @throws PipeletExecutionException if the input parameters are missing in the pipeline dictionary
     */
    @Override
    public int execute( PipelineDictionary dict ) throws PipeletExecutionException
    {
        // Get mandatory user group object to assign to the price list from the dictionary.
        UserGroup userGroup = (UserGroup) dict.get(DN_USER_GROUP);
        // A missing user group stops the pipeline with an exception rather than taking the error
        // exit.
        if( null == userGroup )
        {
            throw new PipeletExecutionException("Mandatory input parameter '" + DN_USER_GROUP
                            + "' not available in pipeline dictionary.");
        }

        // Get mandatory price list object to assign the user group on.
        PriceList priceList = (PriceList) dict.get(DN_PRICE_LIST);
        if( null == priceList )
        {
            throw new PipeletExecutionException("Mandatory input parameter '" + DN_PRICE_LIST + "' not available in pipeline dictionary.");
        }

        // assign the price list user group.
        priceListMgr.assignUserGroupToPriceList(userGroup, priceList);
        // blast the price list caches
        try
        {
            // The cache events are sent only after the assignment has been stored, so other nodes
            // never reload the price lists before the change exists.
            this.eventMgr.distributeEvent(new PriceListClearCacheEvent(priceList.getDomain(), "BestPrice"), "PriceListClearCache");
            // Both the BestPrice and the Priority cache of the price list's domain are cleared,
            // because adding a user group can change which price list wins under either rule.
            this.eventMgr.distributeEvent(new PriceListClearCacheEvent(priceList.getDomain(), "Priority"), "PriceListClearCache");
            // The miss cache for this user group is cleared, since a lookup that found no price
            // list for the group may now find this one.
            this.eventMgr.distributeEvent(new PriceListMissCacheEvent(userGroup), "PriceListClearCache");
            // Any cache entry that holds this particular price list is dropped by its UUID.
            this.eventMgr.distributeEvent(new PriceListCacheEventPriceLists(priceList.getUUID()), "PriceListClearCache");
        }
        catch( IOException ex )
        {
            // A failure while sending an event is only logged; the assignment stays in place and
            // caches on other nodes may keep stale entries.
            Logger.error(this, "bc_pricing.Exception",ex);
        }
        // Return 1 is the success exit, and this pipelet never takes the error exit.
        return 1;
    }

    /**
     * (non-Javadoc). 
     * @see com.cyrinor.beehive.core.capi.pipeline.Pipelet#init()
     */
    @Override
    public void init() throws PipelineInitializationException, SystemException
    {
        this.priceListMgr = (PriceListMgr) NamingMgr.getInstance().lookupManager("com.cyrinor.component.pricing.capi.pricelist.PriceListMgr");
        this.eventMgr = (EventMgr) NamingMgr.getInstance().lookupManager("EventMgr");
    }

}
