package com.cyrinor.component.pricing.pipelet.pricelist;

import com.cyrinor.beehive.core.capi.common.SystemException;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipeletExecutionException;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.beehive.core.capi.pipeline.PipelineInitializationException;
import com.cyrinor.beehive.foundation.util.FilterIterator;
import com.cyrinor.beehive.foundation.util.Iterators;
import com.cyrinor.beehive.foundation.util.ResettableIterator;
import com.cyrinor.beehive.xcs.capi.product.Product;
import com.cyrinor.component.pricing.capi.definition.PriceDefinitionConstants;
import com.cyrinor.component.pricing.capi.pricelist.PriceList;
import com.cyrinor.component.pricing.capi.pricelist.PriceListMgr;
import com.cyrinor.component.pricing.capi.scale.PriceScaleTable;
import com.cyrinor.component.pricing.capi.scale.PriceScaleTableCurrencyFilterCondition;

import java.util.HashMap;
import java.util.Iterator;

/**
 * This pipelet can be used to get the price scale tables for a given product and an optional price list.
 * 
 * Mandatory pipdictionary parameter values:
 * Product => The product to retrieve the price scale tables from.
 * 
 * Optional pipdictionary parameter values:
 * PriceList => The price list the price scale tables are retrieved from.
 * CurrencyCode => The currency code the price scale tables are filtered by.
 * Type => The type code overriding the configured type.
 * 
 * This pipelet can only fail on exceptions.
 * 
 */
public class GetPriceScaleTablesByProduct extends Pipelet
{

    public final static String DN_PRODUCT = "Product";
    public final static String DN_PRICESCLAETABLES = "PriceScaleTables";
    public final static String DN_PRICESCLAETABLESMAP = "PriceScaleTablesMap";
    public final static String DN_TYPE = "Type";

    /**
     * -1 means all types; it is not a real type code, and it chooses the getPriceScaleTables
     * overloads that take no type.
     */
    private final static int ALL_SCALED_PRODUCT_PRICES = -1;

    private int cfg_TypeCode;
    private PriceListMgr priceListMgr;

    public static final String DN_PRICE_LIST = "PriceList";

    /**
     * Optional input name for the currency code.
     */
    public static final String DN_CURRENCY_CODE =  "CurrencyCode";

    /**
     * (non-Javadoc)
     * @see com.cyrinor.beehive.core.capi.pipeline.Pipelet#init()
     */
    @Override
    public void init() throws PipelineInitializationException, SystemException
    {
        // Type is read once in init, so a change to the configuration takes effect only after the
        // pipelet is initialised again.
        String cfg_type = (String) getConfiguration().get(DN_TYPE);
        if (cfg_type == null || cfg_type.trim().length() == 0)
        {
            throw new PipelineInitializationException("Mandatory attribute '" + DN_TYPE + "' was not found in pipelet configuration.");
        }

        // A value that is not empty but matches none of these three names leaves cfg_TypeCode at
        // 0, and that 0 is passed on as a type code.
        if( cfg_type.equals( "All" ) )
        {
            cfg_TypeCode = ALL_SCALED_PRODUCT_PRICES;
        }
        if( cfg_type.equals( "Scaled List Prices" ) )
        {
            cfg_TypeCode = PriceDefinitionConstants.SCALED_PRODUCT_LIST_PRICES;
        }
        if (cfg_type.equals( "Scaled Group Prices" ))
        {
            cfg_TypeCode = PriceDefinitionConstants.SCALED_PRODUCT_GROUP_PRICES;
        }
        this.priceListMgr = (PriceListMgr)NamingMgr.getInstance().lookupManager("com.cyrinor.component.pricing.capi.pricelist.PriceListMgr");
    }


    /**
     * (non-Javadoc)
     * @see com.cyrinor.beehive.core.capi.pipeline.Pipelet#execute(com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary)
     */
    @Override
    public int execute( PipelineDictionary dict ) throws PipeletExecutionException, SystemException
    {
        // Get price list from the dictionary.
        PriceList priceList = (PriceList)dict.get(DN_PRICE_LIST);
        Product product = (Product)dict.get(DN_PRODUCT);
        if (product == null) 
        {
            throw new PipeletExecutionException("Mandatory input parameter '" + DN_PRODUCT
                                + "' not available in pipeline dictionary.");
        }

        // Get optional currency code to filter the price scale tables by.
        String currencyCode = (String)dict.get(DN_CURRENCY_CODE);

        int typeCode = cfg_TypeCode;
        // A Type in the dictionary overrides the configured type for this call only, and it must
        // be an Integer code such as 1 or 2, not a name; any other class fails the cast.
        if (dict.get(DN_TYPE) != null) 
        {
            typeCode = ((Integer)dict.get(DN_TYPE)).intValue();
        }
        Iterator result = null;
        // Without a price list, tables are taken across all price lists of the product.
        if(priceList==null)
        {
            if(typeCode==ALL_SCALED_PRODUCT_PRICES)
            {
                result = priceListMgr.getPriceScaleTables(product);
            }
            else
            {
                result = priceListMgr.getPriceScaleTables(product, typeCode);
            }
        }
        else
        {
            if( typeCode == ALL_SCALED_PRODUCT_PRICES )
            {
                result = priceListMgr.getPriceScaleTables(product, priceList);
            }
            else
            {    
                result = priceListMgr.getPriceScaleTables(product, typeCode, priceList);
            }
        }
        if( currencyCode != null )
        {
            // The currency filter wraps the result lazily, so nothing is read until the loop below
            // runs.
            result = new FilterIterator(result, new PriceScaleTableCurrencyFilterCondition(currencyCode));
        }
        // The result is made resettable so it can be walked once to build the map and then handed
        // out again from the start.
        ResettableIterator priceScaleTables = Iterators.createResettableIterator(result);
        HashMap priceScaleTablesMap = new HashMap();
        while(priceScaleTables.hasNext())
        {
            PriceScaleTable pd =(PriceScaleTable)priceScaleTables.next();
            // The map is keyed by currency code, so when several tables share a currency the last
            // one read wins; for example, two EUR tables leave only the second in the map.
            priceScaleTablesMap.put(pd.getCurrencyCode(), pd);
        }
        // Without this reset the iterator placed in the dictionary would already be at its end.
        priceScaleTables.reset();

        dict.put(DN_PRICESCLAETABLES, priceScaleTables);
        dict.put(DN_PRICESCLAETABLESMAP, priceScaleTablesMap);
        return 1;
    }

}
