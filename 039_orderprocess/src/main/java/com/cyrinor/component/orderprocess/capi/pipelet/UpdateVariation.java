package com.cyrinor.component.orderprocess.capi.pipelet;

import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipeletExecutionException;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.component.basket.capi.BasketBO;
import com.cyrinor.component.basket.capi.BasketProductLineItemBO;
import com.cyrinor.component.basket.capi.UpdateVariationRecord;
import com.cyrinor.component.basket.capi.UpdateVariationResult;
import com.cyrinor.component.basket.capi.impl.UpdateVariationRecordImpl;
import com.cyrinor.component.basket.internal.AddToBasketResultUpdateVariationWrapper;
import com.cyrinor.component.basket.internal.AddToBasketResultsImpl;
import com.cyrinor.component.basket.internal.UpdateVariationResultsImpl;
import com.cyrinor.component.product.capi.ProductBO;

import java.util.Collections;

/**
 * This pipelet will update a variation of a provided product line item.
 * 
 * @pipelet UpdateVariation
 */
public class UpdateVariation extends Pipelet
{
    /** {@value}: ProductLineItemBO, Optional */
    public final static String DN_PRODUCT_LINE_ITEM = "ProductLineItem";

    /**
     * {@value}: ProductBO, Optional<br>
     * The pipeline will search for this element in the dictionary if no variation {@link ProductBO} reference is found in the
     * {@link UpdateVariationRecord}. If no product is found the pipeline will fail with
     * {@link java.lang.IllegalArgumentException}
     */
    public final static String DN_VARIATION = "Variation";

    /** {@value}: AddToBasketResult, Out */
    public final static String DN_ADD_TO_BASKET_RESULT = "AddToBasketResult";

    /** {@value}: AddToBasketResults, Out */
    public final static String DN_ADD_TO_BASKET_RESULTS = "AddToBasketResults";
    
    /** {@value}: UpdateVariationResults, Out */
    public final static String DN_UPDATE_VARIATION_RESULTS = "UpdateVariationResults";
    
    /** {@value}: UpdateVariationRecord, In/Out */
    public final static String DN_UPDATE_VARIATION_RECORD = "UpdateVariationRecord";
    
    
    /* (non-Javadoc)
     * @see com.cyrinor.beehive.core.capi.pipeline.Pipelet#execute(com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary)
     */
    @Override
    public int execute(PipelineDictionary dict) throws PipeletExecutionException
    {
        // get record
        UpdateVariationRecord record = (UpdateVariationRecord) dict.getOptional(DN_UPDATE_VARIATION_RECORD);
        // A record from the dictionary is filled in place, so gaps filled below from dictionary
        // values stay set on the caller's record object after this pipelet runs.
        if(record == null)
        {
            record = new UpdateVariationRecordImpl();
        }
        
        // check product
        if(record.getProduct() == null)
        {
            // The record's own product takes precedence; the dictionary value is only a fallback
            // when the record has none.
            record.setProduct((ProductBO) dict.getOptional(DN_VARIATION));
            if (record.getProduct() == null)
            {
                throw new IllegalArgumentException("Variation Product not available. Neither in UpdateVariationRecord nor as direct pipeline dictionary value.");
            }
        }
        
        // check product line item
        BasketProductLineItemBO pli = (BasketProductLineItemBO) dict.getOptional(DN_PRODUCT_LINE_ITEM);
        // The dictionary line item is read up front but is used only when the record carries none;
        // a record's own line item is never overridden.
        if(record.getProductLineItem() == null)
        {
            record.setProductLineItem(pli);
            if (record.getProductLineItem() == null)
            {
                throw new IllegalArgumentException("ProductLineItem to update not available. Neither in UpdateVariationRecord nor as direct pipeline dictionary value.");
            }
        }
        
        // check quantity
        if(record.getRequestedQuantity() == null)
        {
            // Without an explicit quantity the current quantity of the line item is kept, so only
            // the variation changes.
            record.setRequestedQuantity(record.getProductLineItem().getQuantity());
            if (record.getRequestedQuantity() == null)
            {
                throw new IllegalArgumentException("Quantity of ProductLineItem to update not available. Neither in UpdateVariationRecord nor in ProductLineItem.");
            }
        }
        
        // get basket
        BasketBO basket = record.getProductLineItem().getBasketBO();
        
        // update
        UpdateVariationResult result = basket.updateVariation(record);
        
        // set result
        dict.put(DN_ADD_TO_BASKET_RESULT, new AddToBasketResultUpdateVariationWrapper(result));
        // The same single result is published in three shapes, as one add-to-basket result, as a
        // one-element add-to-basket collection and as a one-element update collection, so
        // pipelines written against any of these keys keep working.
        dict.put(DN_ADD_TO_BASKET_RESULTS, new AddToBasketResultsImpl(Collections.singleton(new AddToBasketResultUpdateVariationWrapper(result))));
        dict.put(DN_UPDATE_VARIATION_RESULTS, new UpdateVariationResultsImpl(Collections.singleton(result)));
        
        // Missing inputs never reach an error connector; they raise IllegalArgumentException
        // instead.
        return PIPELET_NEXT;
    }
}
