package com.cyrinor.component.pricing.pipelet.pricelist;

import com.cyrinor.beehive.core.capi.common.SystemException;
import com.cyrinor.beehive.core.capi.domain.Domain;
import com.cyrinor.beehive.core.capi.event.EventMgr;
import com.cyrinor.beehive.core.capi.log.Logger;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipeletExecutionException;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.beehive.core.capi.pipeline.PipelineInitializationException;
import com.cyrinor.beehive.xcs.capi.price.DynamicPriceType;
import com.cyrinor.beehive.xcs.capi.price.PriceType;
import com.cyrinor.component.pricing.capi.pricelist.PriceList;
import com.cyrinor.component.pricing.capi.pricelist.PriceListMgr;
import com.cyrinor.component.pricing.capi.provider.PriceListClearCacheEvent;

import java.io.IOException;

/** 
 * This pipelet can be used to create a new instance of a price list.
 * 
 * Mandatory pipdictionary parameter values:
 * Domain => the domain in which to create a price list.
 * ID => a custom identifier for the price list.
 * PriceTypeName => the name of the price type of the price list.
 * 
 * If the creation fails, pipelet continues on error transition.
 * 
 */
public class CreatePriceList extends Pipelet
{

    /**
     * Mandatory input name for domain.
     */
    public final static String DN_DOMAIN = "Domain";

    /**
     * Mandatory input name for the price list id.
     */
    public final static String DN_ID = "ID";

    /**
     * Mandatory input name for the price type name.
     */
    public static final String DN_PRICE_TYPE_NAME = "PriceTypeName";

    /**
     * Optional output name for resulting price list. 
     */
    public static final String DN_PRICE_LIST = "PriceList";
    

    /**
     * Both managers are set in init and shared by every execute call.
     */
    private PriceListMgr priceListMgr = null;
    private EventMgr eventMgr = null;

    /**
     * (non-Javadoc) 
     * @see com.cyrinor.beehive.core.capi.pipeline.Pipelet#execute(com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary)
     */
    @Override
    public int execute(PipelineDictionary dict) throws PipeletExecutionException
    {
        // Get mandatory domain for which to create the price list from the dictionary.
        Domain domain = (Domain) dict.get(DN_DOMAIN);
        if (null == domain)
        {
            throw new PipeletExecutionException("Mandatory input parameter '" + DN_DOMAIN 
                            + "' not available in pipeline dictionary.");
        }

        // Get mandatory id for the new price list being created.
        String iD = (String) dict.get(DN_ID);
        if (null == iD) 
        {
            throw new PipeletExecutionException("Mandatory input parameter '" + DN_ID 
                            + "' not available in pipeline dictionary.");
        }

        // Get mandatory price type name for the new price list being created.
        String priceTypeName = (String) dict.get(DN_PRICE_TYPE_NAME);
        if (null == priceTypeName) 
        {
            throw new PipeletExecutionException("Mandatory input parameter '" + DN_PRICE_TYPE_NAME 
                            + "' not available in pipeline dictionary.");
        }

        // The ID must be unique within its domain, so an existing list with the same ID sends the
        // pipeline to error exit 2 without creating anything.
        PriceList priceList = this.priceListMgr.getPriceList(domain, iD);
        if (priceList != null)
        {
            // Duplicate IDs are logged only at debug level, because this is an expected user error
            // and not a system fault.
            Logger.debug(this, "Creating price list failed. ID '{}' not unique in org unit '{}'.", new Object[]{iD, domain.getDomainName()});
            return 2;
        }
        
        // The price type is built from whatever name is given; the name is not checked against any
        // fixed set.
        PriceType priceType = new DynamicPriceType(priceTypeName);
        
        // create the price list
        priceList = this.priceListMgr.createPriceList(domain, iD, priceType);
        // If the manager returns null, the pipeline also takes error exit 2 and no output is
        // written.
        if (priceList == null) 
        {
            Logger.debug(this, "Creating price list failed. ID '{}' in org unit '{}'.", new Object[]{iD, domain.getDomainName()});
            return 2;
        }
        
        // fire a price list cache clear event
        try
        {
            // Only the BestPrice cache of the domain is cleared, which is enough because a new
            // list has no user groups and no tables yet.
            this.eventMgr.distributeEvent(new PriceListClearCacheEvent(priceList.getDomain(), "BestPrice"), "PriceListClearCache");
        }
        catch( IOException ex )
        {
            // A failure while sending the event is only logged, and the new price list is still
            // returned.
            Logger.error(this, "bc_pricing.Exception", ex);
        }

        // set optional output values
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
        this.eventMgr = (EventMgr) NamingMgr.getInstance().lookupManager("EventMgr");
    }
}
