/*
 * Binds a price scale table to a product within a price list, then tells the cluster's caches to
 * drop stale price list data. The init method looks up the price list manager and the event
 * manager, so execute needs init to have run first. The execute method reads three mandatory
 * dictionary entries, calls the manager's bind, then distributes three cache events under the
 * "PriceListClearCache" name. A missing input throws an exception, while a failure to send events
 * is only logged.
 */
package com.cyrinor.component.pricing.pipelet.pricelist;

import com.cyrinor.beehive.core.capi.common.SystemException;
import com.cyrinor.beehive.core.capi.event.EventMgr;
import com.cyrinor.beehive.core.capi.log.LogScope;
import com.cyrinor.beehive.core.capi.log.Logger;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipeletExecutionException;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.beehive.core.capi.pipeline.PipelineInitializationException;
import com.cyrinor.beehive.xcs.capi.product.Product;
import com.cyrinor.component.pricing.capi.pricelist.PriceList;
import com.cyrinor.component.pricing.capi.pricelist.PriceListMgr;
import com.cyrinor.component.pricing.capi.provider.PriceListCacheEventPriceLists;
import com.cyrinor.component.pricing.capi.provider.PriceListClearCacheEvent;
import com.cyrinor.component.pricing.capi.scale.PriceScaleTable;

import java.io.IOException;

/**
 * This pipelet can be used to bind a price scale table to a given price list.
 * 
 * Mandatory pipdictionary parameter values:
 * Product => The product to assign the price scale table to.
 * PriceList => The price list the price scale table is assigned to.
 * PriceScaleTable => The price scale table to assign.
 * 
 * This pipelet throws on exception.
 *  
 */
public class BindPriceScaleTableToPriceList extends Pipelet
{

    /**
     * Dictionary keys read by execute, each a mandatory input; nothing is written back to the
     * dictionary.
     */
    public static final String IO_PRODUCT_NAME = "Product";
    public static final String IO_PRICESCALETABLE_NAME = "PriceScaleTable";
    public static final String DN_PRICE_LIST = "PriceList";

    /**
     * Both managers stay null until init fills them from the naming manager, and execute uses them
     * without a null check.
     */
    private PriceListMgr priceListMgr = null;
    private EventMgr eventMgr = null;

    /**
     * (non-Javadoc)
     * @see com.cyrinor.beehive.core.capi.pipeline.Pipelet#init()
     */
    @Override
    public void init() throws PipelineInitializationException, SystemException
    {
        this.priceListMgr =  (PriceListMgr) NamingMgr.getInstance().lookupManager("com.cyrinor.component.pricing.capi.pricelist.PriceListMgr");
        this.eventMgr = (EventMgr) NamingMgr.getInstance().lookupManager("EventMgr");
    }


    /**
     * (non-Javadoc)
     * @see com.cyrinor.beehive.core.capi.pipeline.Pipelet#execute(com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary)
     */
    @Override
    public int execute( PipelineDictionary dict ) throws PipeletExecutionException, SystemException
    {
        // Inputs are checked in order: price list, then product, then scale table, so the first
        // missing entry decides which exception is thrown.
        final PriceList priceList = (PriceList) dict.get(DN_PRICE_LIST);
        if( priceList == null )
        {
            throw new PipeletExecutionException("Mandatory input parameter '"+DN_PRICE_LIST+"' not available in pipeline dictionary.");
        }
        final Product product = (Product) dict.get(IO_PRODUCT_NAME);
        if( product == null )
        {
            throw new PipeletExecutionException("Mandatory input parameter '"+IO_PRODUCT_NAME+"' not available in pipeline dictionary.");
        }

        final PriceScaleTable priceScaleTable = (PriceScaleTable) dict.get(IO_PRICESCALETABLE_NAME);
        if( priceScaleTable == null )
        {
            throw new PipeletExecutionException("Mandatory input parameter 'PriceDefinition' not available in pipeline dictionary.");
        }

        // Binding comes before the cache events, so caches are cleared only after the binding is
        // stored; if bind throws, no events are sent.
        this.priceListMgr.bind(product, priceScaleTable, priceList);

        //
		// Fire price list cache clear events for the caches on the cluster.
        //
		try
		{
            // Clears the BestPrice and Priority caches for the price list's domain, then the entry
            // for this price list's UUID. Unlike assigning a user group, no user group miss-cache
            // event is sent here.
            this.eventMgr.distributeEvent(new PriceListClearCacheEvent(priceList.getDomain(), "BestPrice"), "PriceListClearCache");
            this.eventMgr.distributeEvent(new PriceListClearCacheEvent(priceList.getDomain(), "Priority"), "PriceListClearCache");
            this.eventMgr.distributeEvent(new PriceListCacheEventPriceLists(priceList.getUUID()), "PriceListClearCache");
		}
		catch( IOException ex )
		{
			// An IOException skips any events not yet sent but is only logged; the binding already
			// made stays in place.
			Logger.log(LogScope.ERROR, "bc_pricing", this, "bc_pricing.Exception", ex);
		}

        // Returns 1 on every path that does not throw.
        return 1;
    }

}
