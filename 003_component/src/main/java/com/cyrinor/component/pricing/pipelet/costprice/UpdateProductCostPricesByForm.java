package com.cyrinor.component.pricing.pipelet.costprice;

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

/**
 * Connects to the Form with the informations to update
 * cost prices.
 * Updates cost prices of a Product based on the data
 * in the pipeline. 
 */
public class UpdateProductCostPricesByForm extends Pipelet
{
    /**
     * Name of the dictionary entry, which contains the control object product.
     */
    public static final String IO_PRODUCT_NAME = "Product";

    /**
     * Definition of main prefix.
     */
    private String cfg_prefix;
    
    /**
     * Definition of named parts of confiuration parameter.
     */
    private static final String CURRENCY = "Currency";   // currency code
    /**
     * Each form row is a pair of fields sharing one suffix, e.g. with prefix "CP" the fields
     * "CPCurrency_1" and "CPValue_1" form one cost price.
     */
    private static final String VALUE = "Value";         // value component
    private static final String UL = "_";                // underline seperator

    /**
     * ProductPriceMgr
     */
    ProductPriceMgr productPriceMgr = null;
    
    /**
     * InputParser
     */
    private InputParser parser = null;


    public void init()
        throws PipelineInitializationException, SystemException
    {
        // get parameter and validate
        cfg_prefix = (String) getConfiguration().get("Prefix");
        // A blank prefix is rejected because it would make the form key patterns match unrelated
        // fields.
        if ((cfg_prefix == null) || (cfg_prefix.trim().length() == 0))
        {
            throw new PipelineInitializationException("Mandatory attribute 'Prefix' was not found in pipelet configuration.");
        }

        // The manager is resolved once at init and reused for every execution of this pipelet
        // instance.
        productPriceMgr = (ProductPriceMgr) NamingMgr.getInstance().lookupManager("ProductPriceMgr");
        if (productPriceMgr == null)
        {
            throw new PipelineInitializationException("ProductPriceMgr not found.");
        }
        
        // One parser is kept per pipelet instance and shared by all executions.
        parser = new InputParser();
    }


    /**
     *  executes the pipelet
     *
     *  @param dict contains all the required object from the pipelet
     *  @return the return code (PIPELET_NEXT)
     */
    public int execute(PipelineDictionary dict) throws PipeletExecutionException, SystemException
    {
        // get product from dict and validate
        Product product = (Product)dict.get(IO_PRODUCT_NAME);
        if (product == null)
        {
            throw new PipeletExecutionException("Mandatory input parameter '"+IO_PRODUCT_NAME+"' not available in pipeline dictionary.");
        }
        
        // get keys from form
        Iterator formKeys = dict.createFormPrefixedKeyIterator(cfg_prefix + CURRENCY + UL);

        // The iterator yields only the part after the currency prefix, which is then reused to
        // find the matching value field.
        while (formKeys.hasNext())
        {
            String key = (String)formKeys.next();

            // from the form
            String costPriceCurrency = (String)dict.get(cfg_prefix + CURRENCY + UL + key);
            String costPriceValue = (String)dict.get(cfg_prefix + VALUE + UL + key);
            
            // Rows with a missing or empty currency or value are skipped silently, so clearing a
            // field in the form leaves the existing cost price unchanged.
            if (costPriceCurrency != null && costPriceCurrency.length() != 0 && costPriceValue != null && costPriceValue.length() != 0)
            {
                try
                {
                    // The value is parsed with locale-aware input parsing, unlike the plain
                    // BigDecimal parsing in the single-price update.
                    Money mprice = parser.parseMoney(costPriceValue, costPriceCurrency, null, null);
                    productPriceMgr.updateProductCostPrice(product, mprice);
                }
                catch (ParseException px)
                {
                    // An unparsable value is logged at debug level only and the loop moves on, so
                    // the other rows are still saved and the pipelet still returns next.
                    Logger.log(LogScope.DEBUG, "pricing", this, "bc_pricing.Exception", px);
                }
        
            }
        }
     
        return PIPELET_NEXT;
    }
}
