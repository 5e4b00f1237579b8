package com.cyrinor.component.pricing.pipelet.pricelist;

import com.cyrinor.beehive.core.capi.common.SystemException;
import com.cyrinor.beehive.core.capi.log.LogScope;
import com.cyrinor.beehive.core.capi.log.Logger;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.core.capi.paging.PageableIterator;
import com.cyrinor.beehive.core.capi.paging.PagingMgr;
import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipeletExecutionException;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.beehive.core.capi.pipeline.PipelineInitializationException;
import com.cyrinor.component.pricing.capi.pricelist.PriceList;
import com.cyrinor.component.pricing.capi.pricelist.PriceListMgr;

import java.util.Iterator;
import java.util.Vector;

/**
 * This pipelet can be used to convert uuids of price lists into corresponsing price list objects.
 * 
 * Mandatory pipdictionary parameter values:
 * PriceListUUIDs => an iterator of uuids of price lists to convert into objects.
 * 
 * Uuids that cannot be resolved are logged and skipped.
 * This pipelet can only fail on exceptions.
 * 
 */
public class GetPriceLists extends Pipelet
{

    /**
     * Mandatory input name for price list uuids as Iterator
     */
    public final static String DN_PRICE_LIST_UUIDS_ITERATOR = "PriceListUUIDs";

    /**
     * Optional output name for resulting price lists.
     * A PageableIterator returns the price list objects. 
     */
    public final static String DN_PRICE_LISTS_ITERATOR = "PriceLists";


    /**
     * Both managers are set once in init.
     */
    private PriceListMgr priceListMgr = null;
    private PagingMgr pagingMgr = null;

    /**
     * (non-Javadoc) 
     * @see com.cyrinor.beehive.core.capi.pipeline.Pipelet#execute(com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary)
     */
    @Override
    public int execute(PipelineDictionary dict) throws PipeletExecutionException
    {
        // Get mandatory iterator of price list uuids from the dictionary.
        Iterator priceListUUIDs = (Iterator)dict.get(DN_PRICE_LIST_UUIDS_ITERATOR);
        if (null == priceListUUIDs)
        {
            throw new PipeletExecutionException("Mandatory input parameter '" + DN_PRICE_LIST_UUIDS_ITERATOR
                            + "' not available in pipeline dictionary.");
        }
        
        Vector priceLists = new Vector();
        PriceList priceList = null;
        // This check is always true, because a null iterator has already thrown above.
        if ( priceListUUIDs != null )
        {
            while ( priceListUUIDs.hasNext() )
            {
                String id = (String)priceListUUIDs.next();
                priceList = this.priceListMgr.resolvePriceListFromID(id);
                if(priceList!=null)
                {
                    priceLists.addElement(priceList);    
                }
                else
                {
                    // An unknown UUID is skipped with a warning, so the output can hold fewer
                    // lists than there were UUIDs; for example, 3 UUIDs with 1 unknown gives 2
                    // lists.
                    Logger.log(LogScope.WARN, "core", this, "core.StdInfo1", "<GetPriceLists> Could not find price list for UUID: " + id + ".");
                }
            }    
        }
        if (!priceLists.isEmpty()) 
        {
            // The pageable is registered under its ID so later requests can page through it.
            PageableIterator priceListsPageable = pagingMgr.createPageable(priceLists.elements(), priceLists.size());
            pagingMgr.registerPageable(priceListsPageable.getID(), priceListsPageable);
            dict.put(DN_PRICE_LISTS_ITERATOR, priceListsPageable);
        }
        else 
        {
            // An empty input, or one where nothing resolves, still sets an empty pageable, so
            // PriceLists is never null on exit 1.
            PageableIterator priceListsPageable = pagingMgr.createEmptyPageable();
            dict.put(DN_PRICE_LISTS_ITERATOR, priceListsPageable);
        }
        
        return 1;
    }

    /** 
     * (non-Javadoc) 
     * @see com.cyrinor.beehive.core.capi.pipeline.Pipelet#init()
     */
    @Override
    public void init() throws PipelineInitializationException, SystemException
    {
        this.priceListMgr =  (PriceListMgr) NamingMgr.getInstance().lookupManager("com.cyrinor.component.pricing.capi.pricelist.PriceListMgr");
        this.pagingMgr = (PagingMgr) NamingMgr.getInstance().lookupManager("PagingMgr");
    }
}
