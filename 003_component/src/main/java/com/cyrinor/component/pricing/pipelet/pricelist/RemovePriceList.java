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
 * This pipelet removes a price list.
 *
 */
public class RemovePriceList
    extends Pipelet
{
    /**
     * PipelineDictionary input constant key for parameter DN_PRICE_LIST
     * This is a mandatory parameter.
     */
    public static final String DN_PRICE_LIST = "PriceList";
    /**
     * Looked up once in init and reused by every execute call.
     */
    private PriceListMgr priceListMgr = null;

    /**
     * Executes the pipelet RemovePriceList.
     *
     * @param dict The pipelet dictionary with input parameters
     * @throws PipeletExecutionException If an error occures while executing this pipelet.
     */
    public int execute(PipelineDictionary dict)
        throws PipeletExecutionException
    {
        // get the value of DN_PRICE_LIST parameter
        PriceList priceList = (PriceList) dict.get(DN_PRICE_LIST);
        // A missing price list is reported as an execution error instead of being passed on to the
        // manager.
        if (null == priceList)
        {
            String mess = "Mandatory input parameter '" + DN_PRICE_LIST +
                          "' not available in pipeline dictionary.";
            throw new PipeletExecutionException(mess);
        }

        // remove pricelist
        priceListMgr.removePriceList(priceList);

        // this pipelet doesn't return a value
        return PIPELET_NEXT;
    }

    /**
     * Initialize the required pricing manager
     */
    public void init()
        throws PipelineInitializationException, SystemException
    {
        // The manager is looked up by its interface name; the result is not checked for null here,
        // so a failed lookup only shows up on the first execute call.
        priceListMgr =
            (PriceListMgr) NamingMgr.getInstance().lookupManager("com.cyrinor.component.pricing.capi.pricelist.PriceListMgr");
    }
}
