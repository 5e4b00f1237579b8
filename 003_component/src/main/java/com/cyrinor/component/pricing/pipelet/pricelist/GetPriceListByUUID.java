package com.cyrinor.component.pricing.pipelet.pricelist;

import com.cyrinor.beehive.core.capi.common.SystemException;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipeletExecutionException;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.beehive.core.capi.pipeline.PipelineInitializationException;
import com.cyrinor.component.pricing.capi.pricelist.PriceList;
import com.cyrinor.component.pricing.capi.pricelist.PriceListMgr;

/**
 * This pipelet loads a price list by passing a persistent object id.
 * 
 * Mandatory pipdictionary parameter values:
 * PriceListUUID => Persistent object id of the price list to return.
 * 
 * If no price list is found, pipelet continues at error transition. 
 * 
 * @see com.cyrinor.beehive.core.capi.pipeline.Pipelet
 */
public class GetPriceListByUUID extends Pipelet
{

    /**
     * Mandatory input name for price list uuid.
     */
    public final static String DN_PRICE_LIST_UUID = "PriceListUUID";

    /**
     * Mandatory output name for price list object. 
     */
    public final static String DN_PRICE_LIST = "PriceList";
    
    /**
     * The manager is set once in init.
     */
    private PriceListMgr priceListMgr = null;


    /** 
     * (non-Javadoc) 
     * @see com.cyrinor.beehive.core.capi.pipeline.Pipelet#execute(com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary)
     */
    @Override
    public int execute(PipelineDictionary dict) throws PipeletExecutionException
    {
        // Get mandatory persistent object id for the price list object to return from the dictionary.
        String priceListUUID = (String)dict.get(DN_PRICE_LIST_UUID);
        if ( null == priceListUUID ) 
        {
            // A missing UUID throws an exception, while a UUID that is not found takes error exit
            // 2.
            throw new PipeletExecutionException("Mandatory input parameter '" + DN_PRICE_LIST_UUID 
                            + "' not available in pipeline dictionary.");
        }
        
        // resolve price list
        PriceList priceList = this.priceListMgr.resolvePriceListFromID(priceListUUID);
        if (priceList == null)
        {
            // no object found, fast return
            return 2;
        }
        
        // PriceList is written only on success, so on exit 2 any earlier value under that key is
        // left unchanged.
        dict.put(DN_PRICE_LIST, priceList);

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
    }

}
