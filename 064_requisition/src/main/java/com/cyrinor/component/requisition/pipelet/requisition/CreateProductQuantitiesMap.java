package com.cyrinor.component.requisition.pipelet.requisition;

import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipeletExecutionException;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Pipelet that collapses a product-to-quantity map whose values are single quantities or lists of
 * them into a map of product ID to total quantity as a String.
 */
public class CreateProductQuantitiesMap extends Pipelet
{
    /**
     * Dictionary name for the quantities map.
     */
    public static final String DN_QUANTITIES = "Quantities";
    
    /**
     * Dictionary name for the combined quantities map.
     */
    public static final String DN_COMBINED_QUANTITIES = "CombinedQuantities";

    
    /**
     * This takes as input a Map<String productID, Either (List<Object quantity>) OR Object quantity >
     * and simplifies the map by summing up the quantities.
     */
    @SuppressWarnings("rawtypes")
	@Override
    public int execute(PipelineDictionary dict) throws PipeletExecutionException
    {
        // Raw Map: keys are cast to String, and any non-String key raises a ClassCastException.
        Map quantities = (Map)dict.get(DN_QUANTITIES);
        
        // if no quantities map is available, we return an error
        if(null == quantities)
        {
            throw new PipeletExecutionException("Mandatory input parameter '" + DN_QUANTITIES + "' not available in pipeline dictionary.");
        }
        
        
        // we create an HashMap<String productID, String quantity>.
        Map<String, String> combinedQuantities = new HashMap<String, String>(quantities.size());
        
        Set productIDs = quantities.keySet();
        
        for(Object singleProductID : productIDs)
        {
            // every productID either belongs to a product that has variations (multiple SKUs)
            // or to a single product.
            Object quantity = quantities.get(singleProductID);
            
            // we check whether the quantity is a single value or a list of values.
            if(quantity instanceof List)
            {
                // For example, list values 1.5 and 2 give the sum "3.5"; an empty list gives "0".
                BigDecimal sum = BigDecimal.ZERO;
                // if we have multiple SKUs, we iterate over the list and sum up all quantities   
                List quantitiesList = (List)quantity;
                
                for(Object singleQuantity : quantitiesList)
                {
                    // we create a BigDecimal, because we might have values e.g. 1.5 etc. if we have base unit quantity
                    // (e.g. 1 Meter, 1 Gramm).
                    BigDecimal number = new BigDecimal(singleQuantity.toString());
                    
                    sum = sum.add(number);
                }
                
                // The single-value branch below stores the value's toString unchanged without
                // checking that it is numeric, and a null value throws there.
                combinedQuantities.put((String)singleProductID,  "" + sum);
            }
            else
            {
                // if we have a single SKU, we store the value in the HashMap.
                combinedQuantities.put((String)singleProductID, quantity.toString());
            }
            
        }
        
        // Finally, we put the 'simplified' quantity map into the dictionary. 
        dict.put(DN_COMBINED_QUANTITIES, combinedQuantities);
        return PIPELET_NEXT;
    }
    
}
