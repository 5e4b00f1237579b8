/*
 * Sets a product's list price in one currency from a decimal string. The execute method requires
 * the currency mnemonic, the price text and the product in the dictionary, and throws a
 * PipeletExecutionException naming the first one that is missing. It then builds a Money value and
 * passes it to the product price manager's update call.
 */
package com.cyrinor.component.pricing.pipelet.listprice;

import com.cyrinor.beehive.core.capi.common.SystemException;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipeletExecutionException;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.beehive.foundation.quantity.Money;
import com.cyrinor.beehive.xcs.capi.price.ProductPriceMgr;
import com.cyrinor.beehive.xcs.capi.product.Product;

import java.math.BigDecimal;

public class UpdateProductListPrice extends Pipelet {
    /**
     * Defines the input parameter name of the currency mnemonic
     */
    public static final String IO_CURRENCYMNEMONIC_NAME = "CurrencyMnemonic";

    /**
     * Defines the input parameter name of the product object
     */
    public static final String IO_PRODUCT_NAME = "Product";

    /**
     * Defines the input parameter name of the price value
     */
    public static final String IO_PRICE_NAME = "Price";

    /**
     * Perform the execution
     */
    @Override
    public int execute(PipelineDictionary dict) throws PipeletExecutionException, SystemException {
        // read input mandatory parameters from namespace.
        String currencyMnemonic = (String) dict.get(IO_CURRENCYMNEMONIC_NAME);
        if (currencyMnemonic == null) {
            throw new PipeletExecutionException("Mandatory input parameter '" + IO_CURRENCYMNEMONIC_NAME
                            + "' not available in pipeline dictionary.");
        }
        String price = (String) dict.get(IO_PRICE_NAME);
        if (price == null) {
            throw new PipeletExecutionException("Mandatory input parameter '" + IO_PRICE_NAME
                            + "' not available in pipeline dictionary.");
        }
        Product product = (Product) dict.get(IO_PRODUCT_NAME);
        if (product == null) {
            throw new PipeletExecutionException("Mandatory input parameter '" + IO_PRODUCT_NAME
                            + "' not available in pipeline dictionary.");
        }
        // The text is parsed with BigDecimal's plain syntax, not a locale-aware parser: "12.50"
        // becomes 12.50 with scale 2, while "12,50" makes the constructor throw
        // NumberFormatException, which is unchecked and is not caught in execute.
        BigDecimal bprice = new BigDecimal(price);

        ProductPriceMgr productPriceMgr = (ProductPriceMgr) NamingMgr.getInstance().lookupManager("ProductPriceMgr");
        // The Money pairs the mnemonic as given with the parsed amount, so CurrencyMnemonic "EUR"
        // and Price "12.50" give 12.50 EUR.
        Money mprice = new Money(currencyMnemonic, bprice);
        productPriceMgr.updateProductListPrice(product, mprice);

        return PIPELET_NEXT;
    }
}
