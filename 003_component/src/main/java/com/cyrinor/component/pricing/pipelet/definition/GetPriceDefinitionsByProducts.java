package com.cyrinor.component.pricing.pipelet.definition;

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
import com.cyrinor.component.pricing.capi.definition.PriceDefinitionMgr;
import com.cyrinor.component.pricing.capi.scale.PriceScaleTableCurrencyFilterCondition;
import com.cyrinor.component.pricing.capi.scale.PriceScaleTableUserGroupFilterCondition;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * This pipelet retrieves all PriceScaleTables (PriceDefinitions) bound to a specified collection of
 * Product objects.
 * The PriceScaleTables are collected in a Map with the product UUIDs as keys. Unless all price
 * definitions are fetched, the PriceScaleTables are filtered by the optional input parameters.
 * <br>
 * <br>
 * <em>Input parameters:</em><br>
 * <p>
 * <ul>
 * <li>Products - the product collection from which the bound price definitions should be fetched</li>
 * <li>CurrencyCode - the currency code to get the right price definitions</li>
 * <li>UserGroup - the user group </li>
 * </ul>
 * <p>
 * Attributes of pipelet configuration:<br>
 * <p>
 * <ul>
 * <li>Type - specifies the type of price definition to be fetched.<br>
 * Manditory attribute. Possible Values: 'All', 'Scaled List Prices', 'Scaled Group Prices',
 * 'Contract List Prices', 'Contract Scaled List Prices'
 * </li>
 * </ul>
 * <p>
 * <em>Output Parameters:</em><br>
 * <ul>
 * <li>PriceDefinitionsMap - holds a <code>Map</code> with the price definition iterators by product UUID.</li>
 * </ul>
 * 
 */
public class GetPriceDefinitionsByProducts extends Pipelet
{
    /**
     * DN: the price definition configuration
     */
    // legacy: only possible Values: All, Scaled List Prices, Scaled Group Prices
    // here new contract prices, and scaled contract prices are allowed
    private String cfg_type;
    
    /**
     * DN: Constant determining to fetch all bound price definitions.
     */
    // legacy: does it still make sense?
    private static final int ALL_SCALED_PRODUCT_PRICES = 12;
    
    /**
     * The type of price definitions to be fetched.<br>
     */
    private int type;
    
    /**
     * DN: The collection of Product to fetch the bound PriceScaleTable objects from.
     */
    public static final String DN_PRODUCTS_ITERATOR = "Products";
    
    /**
     * CN: Constant for pipelet configuration variable
     */
    public static final String CN_TYPE = "Type";
           
    /**
     * DN: The Map with the PriceDefinition iterators by product UUID (output).
     */
    public static final String DN_PRICE_DEFINITIONS_MAP = "PriceDefinitionsMap";
    
    /**
     * DN: The optional currencyCode.
     */
    public static final String DN_CURRENCY_CODE = "CurrencyCode";
    
    /**
     * DN: The optional userGroup.
     */
    public static final String DN_USER_GROUP = "UserGroup";    

   
    /**
     * DN: PriceDefinitionMgr instance.
     */
    private PriceDefinitionMgr priceDefinitionMgr = null;
    
    /**
     * Constructor of pipelet.
     */
    public GetPriceDefinitionsByProducts()
    {
        // no further implementation required
    }

    /**
     * Method init - initialize the pipelet.<br>
     * Retrieves configuration attribute. Checks if all configuration attributes available
     * and valid. Retrieves pipelet config attributes.<br>
     * @throws PipelineInitializationException
     * @throws SystemException
     */
    public void init() throws PipelineInitializationException, SystemException
    {
        // check mandatory (cfg_type == null)
        cfg_type = (String)getConfiguration().get(CN_TYPE);
        
        // This check rejects only null; the next check also rejects blank values.
        if ((cfg_type == null))
        {
            throw new PipelineInitializationException("Mandatory attribute '" + 
                                                      CN_TYPE + 
                                                      "' not found in pipelet configuration.");
        }
        
        // get CNTypeCode and convert into int
        // config attribute: Type
        cfg_type = (String)getConfiguration().get(CN_TYPE);

        // check mandatory (cfg_type == null)
        if ((cfg_type == null) || (cfg_type.trim().length() == 0))
        {
            throw new PipelineInitializationException("Mandatory attribute '" + 
                                                      CN_TYPE + 
                                                      "' was not found in pipelet configuration.");
        }

        // convert configuration into integer value
        if (cfg_type.equals("All"))
        {
            // Here "all" is code 12, not -1 as in the single-product pipelet. The constant is only
            // matched against this class's own type field.
            type = ALL_SCALED_PRODUCT_PRICES;
        }

        // Labels must match exactly, including case. An unknown label leaves type at 0, and that
        // value is still passed to the manager.
        if (cfg_type.equals("Scaled List Prices"))
        {
            // type code of scaled list prices
            type = PriceDefinitionConstants.SCALED_PRODUCT_LIST_PRICES;
        }

        if (cfg_type.equals("Scaled Group Prices"))
        {
            // type code of scaled group prices
            type = PriceDefinitionConstants.SCALED_PRODUCT_GROUP_PRICES;
        }

        // Codes 3 and 4 are accepted only by this pipelet; the other definition pipelets do not
        // map these labels.
        if (cfg_type.equals("Contract List Prices"))
        {
            // type code of contract list prices
            type = PriceDefinitionConstants.CONTRACT_LIST_PRICES;
        }
                
        if (cfg_type.equals("Contract Scaled List Prices"))
        {
            // type code of contract scaled list prices
            type = PriceDefinitionConstants.CONTRACT_SCALED_LIST_PRICES;
        }

        // legacy: there is no further check if a value was set
            
        // initialize the pipelet       
        // lookup PriceDefinitionMgr
        priceDefinitionMgr = (PriceDefinitionMgr)NamingMgr.getInstance().lookupManager(PriceDefinitionMgr.class.getName());
    }

    /**
     * Method execute - fetches all price definitions of a specified type bound
     * to the current products.
     * @param dict 
     * @return int
     * @throws PipeletExecutionException
     * @throws SystemException
     */
    public int execute(PipelineDictionary dict) throws PipeletExecutionException, SystemException
    {
    	// User group and currency code are optional; null means that criterion is not filtered.
    	UserGroup userGroup = (UserGroup) dict.get(DN_USER_GROUP);
    	String currencyCode = (String)dict.get(DN_CURRENCY_CODE);
        // check mandatory input parameters
        Iterator products = (Iterator)dict.get(DN_PRODUCTS_ITERATOR);
        
        if (products == null)
        {
            throw new PipeletExecutionException("Mandatory input parameter '" + 
            		DN_PRODUCTS_ITERATOR + 
                                                "' not available in pipeline dictionary.");
        }
        
        Map priceDefinitionsMap = new HashMap();
        
        // This loop uses up the products iterator; the caller can only read it again if it is
        // resettable and gets reset.
        while (products.hasNext())
        {
        	Product product = (Product) products.next();
        	// Each product gets its own resettable iterator, so later steps can walk it more than
        	// once.
        	ResettableIterator priceDefinitionsIterator = Iterators.createResettableIterator(getPriceDefinitions(product, userGroup, currencyCode));
        	// The map is keyed by product UUID; a product listed twice keeps only the last
        	// iterator.
        	priceDefinitionsMap.put(product.getUUID(), priceDefinitionsIterator);
        }
                
        // return PriceScaleTables as collection with product uuid keys
        dict.put(DN_PRICE_DEFINITIONS_MAP, priceDefinitionsMap);

        return PIPELET_NEXT;
    }
    
    /**
     * Method to get all price definitions for the given product with the given 
     * filter conditions. The filter conditions are the <code>UserGroup</code> and the
     * <code>CurrencyCode</code>. They are not applied when all price definitions are fetched.
     * 
     * @param product
     * @param userGroup
     * @param currencyCode
     * @return the price definitions of the product
     * @throws SystemException
     */
    private Iterator getPriceDefinitions(final Product product, final UserGroup userGroup, final String currencyCode) throws SystemException{
        Iterator priceDefinitions = null;
        
        // For the "all" type, the currency and user group inputs are ignored.
        if (type == ALL_SCALED_PRODUCT_PRICES)
        {
        	priceDefinitions = priceDefinitionMgr.getPriceDefinitions(product);
        } else
        {
        	priceDefinitions = priceDefinitionMgr.getPriceDefinitions(product, type);
        	
        	// filter code
	        if (currencyCode != null)
	        {
	        	// The filters wrap the iterator and only test tables as they are read. The
	        	// currency filter is applied first and the user group filter second, and a table
	        	// must pass both.
	        	priceDefinitions = new FilterIterator(priceDefinitions, new PriceScaleTableCurrencyFilterCondition(currencyCode));
	        }
	        if (userGroup != null)
	        {
	        	priceDefinitions = new FilterIterator(priceDefinitions, new PriceScaleTableUserGroupFilterCondition(userGroup));
	        }
        }
        
        return priceDefinitions;
    }
}
