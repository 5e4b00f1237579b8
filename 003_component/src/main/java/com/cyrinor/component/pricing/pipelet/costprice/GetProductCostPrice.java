package com.cyrinor.component.pricing.pipelet.costprice;

import com.cyrinor.beehive.core.capi.common.SystemException;
import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipeletExecutionException;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.beehive.core.capi.pipeline.PipelineInitializationException;
import com.cyrinor.beehive.xcs.capi.price.ProductCostPrice;
import com.cyrinor.beehive.xcs.capi.product.Product;

/**
 * This pipelet gets the cost prices for a specified product and currency.
 */
public class GetProductCostPrice extends Pipelet
{
    /**
     *  Name of the dictionary entry, which contains the control object currency mnemonic.
     */
    public static final String IO_CURRENCYMNEMONIC_NAME = "CurrencyMnemonic";
    /**
     *  Name of the dictionary entry, which contains the control object product.
     */
    public static final String IO_PRODUCT_NAME = "Product";
    /**
     *  Name of the dictionary entry, which will contain the control object product cost price.
     */
    public static final String IO_PRODUCTCOSTPRICE_NAME = "ProductCostPrice";
    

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
        String currencyMnemonic = (String)dict.get(IO_CURRENCYMNEMONIC_NAME);

        // Only null is rejected; an empty or unknown currency mnemonic is passed on to the product
        // lookup unchanged.
        if (currencyMnemonic == null)
        {
            throw new PipeletExecutionException("Mandatory input parameter '"+IO_CURRENCYMNEMONIC_NAME+"' not available in pipeline dictionary.");
        }

        Product product = (Product)dict.get(IO_PRODUCT_NAME);

        if (product == null)
        {
            throw new PipeletExecutionException("Mandatory input parameter '"+IO_PRODUCT_NAME+"' not available in pipeline dictionary.");
        }

        ProductCostPrice costPrice = null;

        // The result may be null when the product has no cost price in that currency; it is still
        // stored, so callers must test the output entry.
        costPrice = product.getCostPrice(currencyMnemonic);

        // Putting null here leaves the key present with no value instead of keeping an older entry
        // from the dictionary.
        dict.put(IO_PRODUCTCOSTPRICE_NAME, costPrice);

        return PIPELET_NEXT;

    }
}
