package com.cyrinor.component.pricing.pipelet.definition;

import com.cyrinor.beehive.core.capi.common.SystemException;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipeletExecutionException;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.beehive.core.capi.pipeline.PipelineInitializationException;
import com.cyrinor.beehive.foundation.util.Iterators;
import com.cyrinor.beehive.foundation.util.ResettableIterator;
import com.cyrinor.beehive.xcs.capi.product.Product;
import com.cyrinor.component.pricing.capi.definition.PriceDefinitionConstants;
import com.cyrinor.component.pricing.capi.definition.PriceDefinitionMgr;
import com.cyrinor.component.pricing.capi.scale.PriceScaleTable;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * This pipelet retrieves all PriceScaleTables (PriceDefinitions) bound to a specified
 * Product object.<br>
 * <br>
 * <em>Input parameters:</em><br>
 * <p>
 * <ul>
 * <li>Product - the product from which the bound price definitions should be fetched</li>
 * </ul>
 * <p>
 * Attributes of pipelet configuration:<br>
 * <p>
 * <ul>
 * <li>Type - specifies the type of price definition to be fetched.<br>
 * Manditory attribute. Possible Values: 'All', 'Scaled List Prices', 'Scaled Group Prices'
 * </li>
 * </ul>
 * <p>
 * <em>Output Parameters:</em><br>
 * <ul>
 * <li>PriceDefinitions - holds a <code>ResettableIterator</code> with all PriceDefinition objects of specified type.</li>
 * <li>PriceDefinitionsMap - holds a <code>HashMap</code> with all PriceDefinition objects of specified type by currencyCode as key.</li>
 * </ul>
 * 
 */
public class GetPriceDefinitionsByProduct extends Pipelet
{
    /**
     * DN: The Product to fetch the bound PriceScaleTable objects from.
     */
    public static final String DN_PRODUCT = "Product";
    
    /**
     * DN: The ResettableIterator with all PriceDefinition objects of specified type (output).
     */
    public static final String DN_PRICEDEFINITIONS = "PriceDefinitions";
    
    /**
     * DN: The HashMap with all PriceDefinition objects of specified type by currencyCode as key (output).
     */
    public static final String DN_PRICEDEFINITIONSMAP = "PriceDefinitionsMap";
            
    /**
     * DN: the price definition configuration
     */
    // legacy: only possible Values: All, Scaled List Prices, Scaled Group Prices
    public static final String DN_TYPE = "Type";
    
    /**
     * DN: Constant determining to fetch all bound price definitions.
     */
    // legacy: does it still make sense?
    private static final int ALL_SCALED_PRODUCT_PRICES = -1;
    
    /**
     * DN: The configuration parameter for the type of price definitions to be fetched.
     */
    private int cfg_TypeCode;
   
    /**
     * DN: PriceDefinitionMgr instance.
     */
    private PriceDefinitionMgr priceDefinitionMgr;
    
    /**
     * Constructor of pipelet.
     */
    public GetPriceDefinitionsByProduct()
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
        // get CNTypeCode and convert into int
        // config attribute: Type
        String cfg_type = (String)getConfiguration().get(DN_TYPE);

        // check mandatory (cfg_type == null)
        if ((cfg_type == null) || (cfg_type.trim().length() == 0))
        {
            throw new PipelineInitializationException("Mandatory attribute '" + 
                                                      DN_TYPE + 
                                                      "' was not found in pipelet configuration.");
        }

        // convert configuration into integer value
        if (cfg_type.equals("All"))
        {
            // -1 stands for all types; only this value selects the lookup without a type filter in
            // execute.
            cfg_TypeCode = ALL_SCALED_PRODUCT_PRICES;
        }

        // These checks are separate ifs, not else-if. A label matching none of them leaves
        // cfg_TypeCode at its previous value, which starts at 0.
        if (cfg_type.equals("Scaled List Prices"))
        {
            // type code of scaled list prices
            cfg_TypeCode = PriceDefinitionConstants.SCALED_PRODUCT_LIST_PRICES;
        }

        if (cfg_type.equals("Scaled Group Prices"))
        {
            // type code of scaled group prices
            cfg_TypeCode = PriceDefinitionConstants.SCALED_PRODUCT_GROUP_PRICES;
        }
        
        // legacy: there is no further check if a value was set
            
        // initialize the pipelet       
        // lookup PriceDefinitionMgr
        priceDefinitionMgr = (PriceDefinitionMgr)NamingMgr.getInstance().lookupManager(PriceDefinitionMgr.class.getName());
    }

    /**
     * Method execute - fetches all price definitions of a specified type bound
     * to the current product.
     * @param dict 
     * @return int
     * @throws PipeletExecutionException
     * @throws SystemException
     */
    public int execute(PipelineDictionary dict) throws PipeletExecutionException, SystemException
    {
        // check mandatory input parameters
        Product product = (Product)dict.get(DN_PRODUCT);
        
        if (product == null)
        {
            throw new PipeletExecutionException("Mandatory input parameter '" + 
                                                DN_PRODUCT + 
                                                "' not available in pipeline dictionary.");
        }
        
        // obtain the price definition type from the input dictionary, EXCEPTION:
        // if the pipeline input DN_TYPE is not set, then the pipelet configuration
        // attribute DN_TYPE should be used
        // potential input: Type
        int type = cfg_TypeCode;
        
        if (dict.get(DN_TYPE) != null)
        {
            // A Type entry in the dictionary overrides the configured type for this call only. It
            // must be an Integer type code, not a configuration label such as 'Scaled List
            // Prices'.
            type = (Integer)dict.get(DN_TYPE);
        }
        
        // get PriceScaleTables bound to product and of type 'type'
        Iterator priceDefinitions = null;
        
        // Only -1 skips the type filter; any other code, including one taken from the dictionary,
        // is passed to the manager as a type.
        if (type == ALL_SCALED_PRODUCT_PRICES)
        {	
            priceDefinitions = priceDefinitionMgr.getPriceDefinitions(product);
        }
        else
        {
        	priceDefinitions = priceDefinitionMgr.getPriceDefinitions(product, type);
        }
        
        // Wrapping makes the result replayable. It is read once here to build the map, then reset
        // so later pipeline steps get it from the start.
        priceDefinitions = Iterators.createResettableIterator(priceDefinitions);
        
        Map priceDefinitionsMap = new HashMap();
        
        while(priceDefinitions.hasNext())
        {
        	PriceScaleTable pd = (PriceScaleTable) priceDefinitions.next(); 
        	// The map is keyed by currency code, so if two tables share a currency only the last
        	// one read is kept.
        	priceDefinitionsMap.put(pd.getCurrencyCode(), pd); 
        }
        
        ((ResettableIterator) priceDefinitions).reset();
        
        // return PriceScaleTables as collection
        dict.put(DN_PRICEDEFINITIONS, priceDefinitions);
        // Both outputs hold the same tables; the map is a view of the iterator by currency.
        dict.put(DN_PRICEDEFINITIONSMAP, priceDefinitionsMap);

        return PIPELET_NEXT;
    }
}
