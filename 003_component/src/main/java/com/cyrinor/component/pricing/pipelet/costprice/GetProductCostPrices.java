package com.cyrinor.component.pricing.pipelet.costprice;

import com.cyrinor.beehive.core.capi.common.SystemException;
import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipeletExecutionException;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.beehive.core.capi.pipeline.PipelineInitializationException;
import com.cyrinor.beehive.xcs.capi.price.ProductCostPrice;
import com.cyrinor.beehive.xcs.capi.product.Product;

import java.util.HashMap;
import java.util.Iterator;

/**
 * This pipelet gets the cost prices of a given product.
 */
public class GetProductCostPrices extends Pipelet
{
    /**
     * Name of the dictionary entry, which contains the control object product.
     */
    public static final String IO_PRODUCT_NAME = "Product";
    /**
     * Name of the dictionary entry, which will contain the control object iterator of Product cost prices.
     */
    public static final String IO_PRODUCTCOSTPRICES_NAME = "ProductCostPrices";
    /**
     * Name of the dictionary entry, which will contain the control object map of Product cost prices.
     */
    public static final String IO_PRODUCTCOSTPRICESMAP_NAME = "ProductCostPricesMap";
    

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
        Product product = (Product)dict.get(IO_PRODUCT_NAME);

        if (product == null)
        {
            throw new PipeletExecutionException("Mandatory input parameter '"+IO_PRODUCT_NAME+"' not available in pipeline dictionary.");
        }

        Iterator lpi = product.createCostPricesIterator();

        HashMap costPricesMap = new HashMap();

        ProductCostPrice lp = null;

        // If several cost prices share a currency, the later one in iteration order replaces the
        // earlier one in the map.
        while (lpi.hasNext())
        {
            lp = (ProductCostPrice)lpi.next();

            costPricesMap.put(lp.getCurrency(), lp);
        }

        // A second iterator is created because the first was consumed while building the map;
        // handing over the used one would give callers an empty iteration.
        Iterator costPrices = product.createCostPricesIterator();
        
        // Both outputs are always set, even for a product without cost prices, giving an empty map
        // and an empty iterator.
        dict.put(IO_PRODUCTCOSTPRICESMAP_NAME, costPricesMap);
        dict.put(IO_PRODUCTCOSTPRICES_NAME, costPrices);

        return PIPELET_NEXT;

    }
}
