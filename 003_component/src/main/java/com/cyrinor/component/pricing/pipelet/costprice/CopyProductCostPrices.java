package com.cyrinor.component.pricing.pipelet.costprice;

import com.cyrinor.beehive.core.capi.common.SystemException;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipeletExecutionException;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.beehive.core.capi.pipeline.PipelineInitializationException;
import com.cyrinor.beehive.xcs.capi.price.ProductPriceMgr;
import com.cyrinor.beehive.xcs.capi.product.Product;

/**
 *  This pipelet copies all cost prices from an original product onto a target product.
 */
public class CopyProductCostPrices extends Pipelet
{
    /**
     *  Name of the dictionary entrie, which contains the control object original product.
     */
    public static final String IO_ORIGINALPRODUCT_NAME = "OriginalProduct";
    /**
     *  Name of the dictionary entrie, which contains the control object target product.
     */
    public static final String IO_TARGETPRODUCT_NAME = "TargetProduct";
    

    public void init()
        throws PipelineInitializationException, SystemException
    {
    }

    /**
     *  executes the pipelet
     *  all cost prices from the original product are copied to the target product
     *
     *  @param dict contains all the required object from the pipelet
     *  @return the return code (PIPELET_NEXT)
     */
    public int execute(PipelineDictionary dict)
        throws PipeletExecutionException, SystemException
    {
        Product originalProduct = (Product)dict.get(IO_ORIGINALPRODUCT_NAME);

        // Both products are checked before the manager lookup, so a missing input fails fast
        // without touching the price manager.
        if (originalProduct == null)
        {
            throw new PipeletExecutionException("Mandatory input parameter '"+IO_ORIGINALPRODUCT_NAME+"' not available in pipeline dictionary.");
        }

        Product targetProduct = (Product)dict.get(IO_TARGETPRODUCT_NAME);

        if (targetProduct == null)
        {
            throw new PipeletExecutionException("Mandatory input parameter '"+IO_TARGETPRODUCT_NAME+"' not available in pipeline dictionary.");
        }

        // The manager is looked up on every execution instead of once in init, and a missing
        // manager is reported as an execution failure rather than a null pointer.
        ProductPriceMgr productPriceMgr = (ProductPriceMgr) NamingMgr.getInstance().lookupManager("ProductPriceMgr");
        if (productPriceMgr == null)
        {
            throw new PipeletExecutionException("ProductPriceMgr not found.");
        }
        
        // Which cost prices the target already has, and whether they are kept or overwritten, is
        // decided by the price manager, not here.
        productPriceMgr.copyAllProductCostPrices(originalProduct, targetProduct);
        return PIPELET_NEXT;

    }
}
