package com.cyrinor.component.orderprocess.capi.pipelet;

import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.beehive.foundation.quantity.Quantity;
import com.cyrinor.component.basket.capi.AdjustBasketResult;
import com.cyrinor.component.basket.capi.BasketProductLineItemBO;
import com.cyrinor.component.basket.capi.UpdateQuantityRecord;
import com.cyrinor.component.basket.capi.impl.UpdateQuantityRecordImpl;
import com.cyrinor.component.basket.internal.AdjustBasketResultsImpl;

import java.util.Collections;

/**
 * Updates the quantity of a productLineItemBO. The productLineItemBO and the quantity will be fetched from the 
 * pipeline dictionary, or an UpdateQuantityRecord is used if present. The result data is returned
 * as AdjustBasketResults.
 * 
 * Sets two boolean values in the pipline dictionary:
 * quantityAdjusted: if the quantity of the productlineItemBO was adjusted by the updateQuantity method 
 * quantityUpdated: if the quantity was really updated at all
 * 
 */
public class UpdateQuantity extends Pipelet
{
    /** Default Dictionary Name for the input parameter for the product line item*/
    public static final String DN_PRODUCT_LINE_ITEM  = "ProductLineItem";
    
    /** Default Dictionary Name for the input parameter for the quantity*/
    public static final String DN_QUANTITY  = "Quantity";

    /** Default Dictionary Name for the AdjustBasketResults,
     * interface for boolean values for the quantity adjusstment */
    public static final String DN_ADJUST_BASKET_RESULTS = "AdjustBasketResults";
    
    /** Boolean value: quantity was adjusted by the updateQuantity operation  */
    public static final String DN_QUANTITY_ADJUSTED = "QuantityAdjusted";
    
    /**
     * Default Dictionary Name for an optional input parameter for the
     * UpdateQuantityRecord which should be used preferably to the input of
     * productLineItemBO and quantity
     */
    public static final String DN_UPDATE_QUANTITY_RECORD = "UpdateQuantityRecord";
    
    /**
     * Default Dictionary Name for the output parameter for the QuantityUpdated
     */
    public static final String DN_QUANTITY_UPDATED = "QuantityUpdated";
    

    /** Constructor */
    public UpdateQuantity()
    {
        // contructor for javadoc/PMD
    }

    /**
     * Executes the Pipelet.
     * This method implementation contains the main functionality of the
     * pipelet. Execute is invoked by the pipeline. With the
     * <code>PipeletStatus</code> information returned by the execute method,
     * the pipeline decides if execution will be ended, continued or restarted.
     * @param pdict
     * the pipelets dictionary
     * @return a PipeletStatus object that provides success/error status
     * information and return codes
     */
    @Override
    public int execute(PipelineDictionary pdict)
    {
        // Input
        final Quantity quantity = (Quantity)pdict.getOptional(DN_QUANTITY);
        // Both loose inputs are optional because a full UpdateQuantityRecord may be given instead.
        BasketProductLineItemBO productLineItemBO = (BasketProductLineItemBO)pdict.getOptional(DN_PRODUCT_LINE_ITEM);
        
        // A record given here takes precedence; the loose line item and quantity are then ignored.
        UpdateQuantityRecord update = (UpdateQuantityRecord)pdict.getOptional(DN_UPDATE_QUANTITY_RECORD);
        
        // Without a record, the line item must be present or the update call below fails.
        if(update == null)
        { //create new updateQuantityRecord from product line item and quantity
            update = new UpdateQuantityRecordImpl();
            // The quantity may be null here; it is passed on unchecked.
            update.setProductLineItem(productLineItemBO);
            update.setRequestedQuantity(quantity);
        }
        else
        {
            // The line item is taken from the record so the update runs on the item the record
            // names.
            productLineItemBO = update.getProductLineItem();  
        }

        // Result of the single update, wrapped as a one-element result set to match
        // UpdateQuantities.
        final AdjustBasketResult adjustBasketResult = productLineItemBO.updateQuantity(update);

        // Output
        pdict.put(DN_ADJUST_BASKET_RESULTS, new AdjustBasketResultsImpl(Collections.singleton(adjustBasketResult)));
        
        // for convenience setting the boolean values of the adjusted basketResult
        pdict.put(DN_QUANTITY_ADJUSTED, Boolean.valueOf(adjustBasketResult.isAdjusted() || adjustBasketResult.isRemoved()));
        
        // Example: a request trimmed to stock gives QuantityAdjusted true and may still give
        // QuantityUpdated true.
        pdict.put(DN_QUANTITY_UPDATED, Boolean.valueOf(adjustBasketResult.isUpdated()));

        // Return
        return PIPELET_NEXT;
    }
}
