/*
 * Updates a product's list prices from form fields that come in pairs, one naming a currency and
 * one holding the amount. The init method reads the mandatory Prefix configuration value, looks up
 * the product price manager and creates one input parser; all three are kept in fields and reused
 * by every execute call. execute walks the form keys under the currency prefix and reads each
 * matching value field. It then parses each pair into Money and updates the product's list price
 * for that currency.
 */
package com.cyrinor.component.pricing.pipelet.listprice;

import com.cyrinor.beehive.core.capi.common.SystemException;
import com.cyrinor.beehive.core.capi.log.LogScope;
import com.cyrinor.beehive.core.capi.log.Logger;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipeletExecutionException;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.beehive.core.capi.pipeline.PipelineInitializationException;
import com.cyrinor.beehive.foundation.quantity.Money;
import com.cyrinor.beehive.xcs.capi.price.ProductPriceMgr;
import com.cyrinor.beehive.xcs.capi.product.Product;
import com.cyrinor.component.foundation.capi.localization.InputParser;

import java.text.ParseException;
import java.util.Iterator;

public class UpdateProductListPricesByForm extends Pipelet {
    /**
     * Defines the input parameter name of the product object
     */
    public static final String IO_PRODUCT_NAME = "Product";

    /**
     * Configured prefix, used untrimmed to build field names; init rejects a null or
     * whitespace-only value.
     */
    private String cfg_prefix;

    private static final String CURRENCY = "Currency";

    private static final String VALUE = "Value";

    private static final String UL = "_";

    ProductPriceMgr productPriceMgr;

    private InputParser parser;

    public void init() throws PipelineInitializationException, SystemException {
        cfg_prefix = (String) getConfiguration().get("Prefix");
        if ((cfg_prefix == null) || (cfg_prefix.trim().length() == 0)) {
            throw new PipelineInitializationException(
                            "Mandatory attribute 'Prefix' was not found in pipelet configuration.");
        }

        // lookup price manager
        productPriceMgr = (ProductPriceMgr) NamingMgr.getInstance().lookupManager("ProductPriceMgr");
        if (productPriceMgr == null) {
            throw new PipelineInitializationException("ProductPriceMgr not found.");
        }

        parser = new InputParser();
    }

    /**
     * Perform the execution
     */
    @Override
    public int execute(PipelineDictionary dict) throws PipeletExecutionException, SystemException {
        // read input mandatory parameters from namespace.
        Product product = (Product) dict.get(IO_PRODUCT_NAME);
        if (product == null) {
            throw new PipeletExecutionException("Mandatory input parameter '" + IO_PRODUCT_NAME
                            + "' not available in pipeline dictionary.");
        }

        // update ListPrices from the form's currency/value pairs
        Iterator formKeys = dict.createFormPrefixedKeyIterator(cfg_prefix.concat(CURRENCY).concat(UL));

        while (formKeys.hasNext()) {
            String key = (String) formKeys.next();

            // Each key is used as the suffix after the prefix: with Prefix "ListPrice" and key
            // "2", the fields read are "ListPriceCurrency_2" and "ListPriceValue_2".
            String listPriceCurrency = (String) dict.get(cfg_prefix.concat(CURRENCY).concat(UL).concat(key));
            String listPriceValue = (String) dict.get(cfg_prefix.concat(VALUE).concat(UL).concat(key));

            // A row that lacks either field, or has either one empty, is skipped without logging.
            if ((listPriceCurrency != null) && (listPriceCurrency.length() != 0) && (listPriceValue != null)
                            && (listPriceValue.length() != 0)) {
                try {
                    // A ParseException on one row is logged at DEBUG and the loop goes on, so the
                    // other rows are still updated.
                    Money mprice = parser.parseMoney(listPriceValue, listPriceCurrency, null, null);
                    productPriceMgr.updateProductListPrice(product, mprice);
                } catch (ParseException px) {
                    // values that cannot be parsed are skipped
                    Logger.log(LogScope.DEBUG, "pricing", this, "bc_pricing.Exception", px);
                }
            }
        }

        // There is only one exit; skipped or unparsable rows are not reported to the pipeline.
        return PIPELET_NEXT;
    }
}
