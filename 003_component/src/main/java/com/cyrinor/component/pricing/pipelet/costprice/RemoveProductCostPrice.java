/*
 * Removes the ProductCostPrice found under the dictionary key ProductCostPrice by passing it to
 * the ProductPriceMgr, which is looked up by name. A missing input stops the pipelet with an
 * exception. A RemoveException from the manager is only logged, so the pipeline continues with
 * PIPELET_NEXT either way.
 */
package com.cyrinor.component.pricing.pipelet.costprice;

import com.cyrinor.beehive.core.capi.common.RemoveException;
import com.cyrinor.beehive.core.capi.common.SystemException;
import com.cyrinor.beehive.core.capi.log.LogScope;
import com.cyrinor.beehive.core.capi.log.Logger;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipeletExecutionException;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.beehive.core.capi.pipeline.PipelineInitializationException;
import com.cyrinor.beehive.xcs.capi.price.ProductCostPrice;
import com.cyrinor.beehive.xcs.capi.price.ProductPriceMgr;

/**
 * This pipelet remove ProductCostPrice objects from database
 */
public class RemoveProductCostPrice extends Pipelet
{
    /**
     *  Name of the dictionary entry, which contains the control object product cost price.
     */
    public static final String IO_PRODUCTCOSTPRICE_NAME = "ProductCostPrice";


    /**
     * Nothing is prepared here; the manager is looked up again on every execute call.
     */
    public void init()
        throws PipelineInitializationException, SystemException
    {
    }

    /**
     *  executes the pipelet
     *
     *  @param dict contains all the required object from the pipelet
     *  @return the return code (PIPELET_NEXT)
     */
    public int execute(PipelineDictionary dict)
        throws PipeletExecutionException, SystemException
    {
        ProductCostPrice productCostPrice = (ProductCostPrice)dict.get(IO_PRODUCTCOSTPRICE_NAME);

        // This check runs before the manager lookup, so a missing input fails without touching the
        // manager.
        if (productCostPrice == null)
        {
            throw new PipeletExecutionException("Mandatory input parameter '"+IO_PRODUCTCOSTPRICE_NAME+"' not available in pipeline dictionary.");
        }

        ProductPriceMgr productPriceMgr = (ProductPriceMgr) NamingMgr.getInstance().lookupManager("ProductPriceMgr");

        try
        {
            productPriceMgr.remove(productCostPrice);
        }
        catch (RemoveException re)
        {
            // A failed removal is logged at error level instead of being rethrown, so the return
            // code looks the same as on success.
            Logger.log(LogScope.ERROR, "bc_pricing", this, "bc_pricing.Exception", re, "Error while remove ProductCostPrice!");
        }
        
        return PIPELET_NEXT;

    }
}
