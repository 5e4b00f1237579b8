package com.cyrinor.component.pricing.pipelet.costprice;

import com.cyrinor.beehive.core.capi.common.SystemException;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipeletExecutionException;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.beehive.foundation.quantity.Money;
import com.cyrinor.beehive.xcs.capi.price.ProductPriceMgr;
import com.cyrinor.beehive.xcs.capi.product.Product;

import java.math.BigDecimal;

/**
 *  This pipelet updates the cost price for a specified product and currency.
 */
public class UpdateProductCostPrice extends Pipelet
{
    /**
     * Name of the dictionary entry, which contains the currency mnemonic string.
     */
    public static final String IO_CURRENCYMNEMONIC_NAME = "CurrencyMnemonic";
    /**
     * Name of the dictionary entry, which contains the price string.
     */
    public static final String IO_PRICE_NAME = "Price";
    /**
     * Name of the dictionary entry, which contains the control object product.
     */
    public static final String IO_PRODUCT_NAME = "Product";
    

    /**
     * executes the pipelet
     * update cost price of a given product be the specified currency.
     *
     * @param dict contains all the required object from the pipelet
     * @return the return code (PIPELET_NEXT)
     */
    public int execute(PipelineDictionary dict)
        throws PipeletExecutionException, SystemException
    {
        String currencyMnemonic = (String)dict.get(IO_CURRENCYMNEMONIC_NAME);

        if (currencyMnemonic == null)
        {
            throw new PipeletExecutionException("Mandatory input parameter '"+IO_CURRENCYMNEMONIC_NAME+"' not available in pipeline dictionary.");
        }

        String priceStr = (String)dict.get(IO_PRICE_NAME);

        if (priceStr == null)
        {
            throw new PipeletExecutionException("Mandatory input parameter '"+IO_PRICE_NAME+"' not available in pipeline dictionary.");
        }

        Product product = (Product)dict.get(IO_PRODUCT_NAME);

        if (product == null)
        {
            throw new PipeletExecutionException("Mandatory input parameter '"+IO_PRODUCT_NAME+"' not available in pipeline dictionary.");
        }

        // get the price as money object
        Money mprice = new Money(currencyMnemonic, new BigDecimal(priceStr));

        ProductPriceMgr productPriceMgr = (ProductPriceMgr) NamingMgr.getInstance().lookupManager("ProductPriceMgr");
        // No lookup check is made here; a missing manager causes a null pointer rather than a
        // PipeletExecutionException.
        productPriceMgr.updateProductCostPrice(product, mprice);
        
        return PIPELET_NEXT;

    }
}
