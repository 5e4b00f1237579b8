package com.cyrinor.component.pricing.pipelet.listprice;

import com.cyrinor.beehive.core.capi.common.SystemException;
import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipeletExecutionException;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.beehive.core.capi.pipeline.PipelineInitializationException;
import com.cyrinor.beehive.xcs.capi.price.ProductListPrice;
import com.cyrinor.beehive.xcs.capi.product.Product;

/**
 * Reads a product's list price in a single currency and stores it under ProductListPrice.
 */
public class GetProductListPrice extends Pipelet
{
    /**
     * Defines the output parameter name of the ProductListPrice
     */
    public static final String IO_PRODUCTLISTPRICE_NAME = "ProductListPrice";
    
    /**
     * Defines the name of the CurrencyCode attribute
     */
    public static final String IO_CURRENCYMNEMONIC_NAME = "CurrencyMnemonic";

    /**
     * Defines the input parameter name of the product object
     */
    public static final String IO_PRODUCT_NAME = "Product";

    
    public GetProductListPrice()
    {
        super();
    }

    /**
     * initialize the pipelet
     */
    public void init() throws PipelineInitializationException, SystemException
    {
    }

    /**
     * Perform the execution
     */
    public int execute(PipelineDictionary dict) throws PipeletExecutionException, SystemException
    {
        // read input mandatory parameters from namespace. 
        String currencyMnemonic = (String) dict.get(IO_CURRENCYMNEMONIC_NAME);
        // Inputs are checked currency first, so when both are missing the error names
        // CurrencyMnemonic.
        if (currencyMnemonic == null)
        {
            throw new PipeletExecutionException("Mandatory input parameter '" + IO_CURRENCYMNEMONIC_NAME + "' not available in pipeline dictionary.");
        }
        Product product = (Product) dict.get(IO_PRODUCT_NAME);
        if (product == null)
        {
            throw new PipeletExecutionException("Mandatory input parameter '" + IO_PRODUCT_NAME + "' not available in pipeline dictionary.");
        }

        ProductListPrice listPrice = null;
        // The result is not checked. A currency without a list price is passed on as returned
        // instead of taking an error exit.
        listPrice = product.getListPrice(currencyMnemonic);
        
        // return the ProductListPrice list price
        dict.put(IO_PRODUCTLISTPRICE_NAME, listPrice);

        // This is the only exit; callers must test the output themselves.
        return PIPELET_NEXT;
    }
}
