package com.cyrinor.component.pricing.pipelet.pricelist;

import com.cyrinor.beehive.core.capi.common.SystemException;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipeletExecutionException;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.beehive.core.capi.pipeline.PipelineInitializationException;
import com.cyrinor.beehive.core.capi.user.UserGroup;
import com.cyrinor.beehive.foundation.util.FilterIterator;
import com.cyrinor.beehive.foundation.util.Iterators;
import com.cyrinor.beehive.foundation.util.ResettableIterator;
import com.cyrinor.beehive.xcs.capi.product.Product;
import com.cyrinor.component.pricing.capi.definition.PriceDefinitionConstants;
import com.cyrinor.component.pricing.capi.pricelist.PriceList;
import com.cyrinor.component.pricing.capi.pricelist.PriceListMgr;
import com.cyrinor.component.pricing.capi.scale.PriceScaleTableCurrencyFilterCondition;
import com.cyrinor.component.pricing.capi.scale.PriceScaleTableUserGroupFilterCondition;

import java.util.HashMap;
import java.util.Iterator;

/**
 * This pipelet can be used to get the price scale tables of a given product collection defined by the look up type.
 * 
 * Mandatory Parameter:
 * Products => A collection of product objects for which to retrieve all defined scaled product prices.
 * 
 * Mandatory Configuration:
 * Type => All, Scaled List Prices, Scaled Group Prices, Contract List Prices or Contract Scaled List Prices
 * 
 * Optional Parameter:
 * UserGroup => All price tables will be filtered by this user group.
 * CurrencyCode => All price tables will be filtered by this currency code.
 * PriceList => One price list for which all price tables will be retrieved.
 * 
 */
public class GetPriceScaleTablesByProducts extends Pipelet{

	private String cfg_type;
	
	/**
	 * 12 stands for all types in this pipelet, unlike the -1 used in GetPriceScaleTablesByProduct,
	 * and it must not clash with the type codes 1 to 4.
	 */
	private static final int ALL_SCALED_PRODUCT_PRICES = 12;
	
	private int type;
	/**
	 * Mandatory input name for Product as Iterator
	 */
	public final static String DN_PRODUCTS_ITERATOR = "Products";
	
	/**
	 * Mandatory configuration name for the price scale type.
	 */
	public static final String CN_TYPE = "Type";
	
	/**
	 * Mandatory output name for prices.
	 */
	public final static String DN_PRICESCALETABLES_MAP = "PriceScaleTablesMap";
	
	/**
	 * Optional input name for the currency code.
	 */
	public static final String DN_CURRENCY_CODE =  "CurrencyCode";
	
	/**
	 * Optional input name for the user group.
	 */
	public static final String DN_USER_GROUP = "UserGroup";
	
	private PriceListMgr priceListMgr = null;
	
	/**
	 * Price List
	 */
	public static final String DN_PRICE_LIST = "PriceList";
	

	@Override
	public void init() throws PipelineInitializationException, SystemException {
		this.cfg_type = (String) getConfiguration().get(CN_TYPE);
		if (this.cfg_type == null)
        {
			throw new PipelineInitializationException("Mandatory attribute '" + CN_TYPE + "' not found in pipelet configuration.");
		}
		
		// The value is read and checked again, this time also rejecting a blank value.
		this.cfg_type = (String) getConfiguration().get(CN_TYPE);
		if (cfg_type == null || cfg_type.trim().length() == 0)
        {
            throw new PipelineInitializationException("Mandatory attribute '" + CN_TYPE + "' was not found in pipelet configuration.");
        }

		// A value that matches none of the five names leaves type at 0, and that 0 is passed on as
		// a type code.
		if( cfg_type.equals( "All" ) )
        {
            type = ALL_SCALED_PRODUCT_PRICES;
        }
        if( cfg_type.equals( "Scaled List Prices" ) )
        {
            type = PriceDefinitionConstants.SCALED_PRODUCT_LIST_PRICES;
        }
        if (cfg_type.equals( "Scaled Group Prices" ))
        {
            type = PriceDefinitionConstants.SCALED_PRODUCT_GROUP_PRICES;
        }
        if (cfg_type.equals( "Contract List Prices" ))
        {
            type = PriceDefinitionConstants.CONTRACT_LIST_PRICES;
        }
        if (cfg_type.equals( "Contract Scaled List Prices" ))
        {
            type = PriceDefinitionConstants.CONTRACT_SCALED_LIST_PRICES;
        }
        this.priceListMgr = (PriceListMgr)NamingMgr.getInstance().lookupManager("com.cyrinor.component.pricing.capi.pricelist.PriceListMgr");
	}

	@Override
	public int execute(PipelineDictionary dict)
			throws PipeletExecutionException, SystemException {
	
		// PriceList may be null here, and it is passed through unchanged to the manager calls.
		PriceList priceList = (PriceList)dict.get(DN_PRICE_LIST);
		
		
		UserGroup userGroup = (UserGroup)dict.get(DN_USER_GROUP);
		
		String currencyCode =  (String)dict.get(DN_CURRENCY_CODE);

		Iterator products = (Iterator)dict.get(DN_PRODUCTS_ITERATOR);
		if(products == null)
        {
			throw new PipeletExecutionException("Mandatory input parameter '" + DN_PRODUCTS_ITERATOR + "' not available in pipeline dictionary.");
		}
		
		HashMap priceScaleTablesMap = new HashMap();
		// The product iterator is used up here and cannot be read again afterwards.
		while (products.hasNext())
		{
			Product product =(Product)products.next();
			
			// Each product gets its own resettable iterator, so a caller can walk the tables of
			// one product more than once.
			ResettableIterator iterator = Iterators.createResettableIterator( getPriceScaleTables( product, userGroup, currencyCode, priceList ) );
			
			// Entries are keyed by product UUID, so a product that appears twice is stored only
			// once, with its later entry.
			priceScaleTablesMap.put(product.getUUID(), iterator);

		}
		
		dict.put(DN_PRICESCALETABLES_MAP, priceScaleTablesMap);
        
		return 1;
	}
	
	/**
     * Get all price scale tables matching the configured type, the user group and the currency code.
     * 
     * @param product
     *            The product object for which all prices should be retrieved.
     * @param userGroup
     *            Asking user group.
     * @param currencyCode
     *            Currency Code.
     * @param pricelist
     *            The price list the price scale tables are retrieved from.
     * @return The iterator with all retrieved price objects.
     * @throws SystemException 
     */
    private Iterator getPriceScaleTables(Product product, UserGroup userGroup, String currencyCode, PriceList pricelist) throws SystemException{
    	Iterator priceScaleTables = null;
    	
    	if(type == ALL_SCALED_PRODUCT_PRICES){
    		priceScaleTables = this.priceListMgr.getPriceScaleTables(product, pricelist);
    	}
		else{
            priceScaleTables = this.priceListMgr.getPriceScaleTables(product, type, pricelist);
    	}
    	
    	// The currency filter and the user group filter are applied one after the other, so a
    	// table must pass both.
    	if( currencyCode != null )
        {
            priceScaleTables = new FilterIterator(priceScaleTables, new PriceScaleTableCurrencyFilterCondition(currencyCode));
        }
    	
    	// Filter iterator for group
		if( userGroup != null )
		{
			priceScaleTables = new FilterIterator(priceScaleTables, new PriceScaleTableUserGroupFilterCondition(userGroup));
		}
		
		return priceScaleTables;
    }
}
