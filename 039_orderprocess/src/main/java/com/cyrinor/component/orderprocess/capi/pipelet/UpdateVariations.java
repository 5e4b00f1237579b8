package com.cyrinor.component.orderprocess.capi.pipelet;

import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipeletExecutionException;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.component.basket.capi.BasketBO;
import com.cyrinor.component.basket.capi.UpdateVariationRecord;
import com.cyrinor.component.basket.capi.UpdateVariationRecords;
import com.cyrinor.component.basket.capi.UpdateVariationResult;
import com.cyrinor.component.basket.internal.UpdateVariationResultsImpl;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * This pipelet will update the variations of multiple product line items. The pipelet will process all
 * {@link UpdateVariationRecord} objects of the provided {@link UpdateVariationRecords}.
 * 
 * @pipelet UpdateVariations
 */
public class UpdateVariations extends Pipelet
{
    /* (non-Javadoc)
     * @see com.cyrinor.beehive.core.capi.pipeline.Pipelet#execute(com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary)
     */
    @Override
    public int execute(PipelineDictionary dict) throws PipeletExecutionException
    {
        // Results are collected in a HashSet, so results that are equal count once and their order
        // does not follow the record order.
        Set<UpdateVariationResult> results = new HashSet<UpdateVariationResult>();
        
        // get variation records
        UpdateVariationRecords records = (UpdateVariationRecords) dict.getRequired("UpdateVariationRecords");
        
        // do for each record
        for(UpdateVariationRecord record : records.getRecords())
        {
            // copy parameters
            Map<String, Object> parameters = new HashMap<String, Object>();
            // Shared parameters go in first so that a record's own parameters override them on
            // equal keys; swapping these two lines reverses that precedence.
            parameters.putAll(records.getParameters());
            parameters.putAll(record.getParameters());
            record.addParameters(parameters);
            
            // get basket
            BasketBO basket = record.getProductLineItem().getBasketBO();
            
            // update
            UpdateVariationResult subResult = basket.updateVariation(record);
            
            // collect
            results.add(subResult);
        }
        
        // set result
        dict.put("UpdateVariationResults", new UpdateVariationResultsImpl(results));
        
        // Every record must already carry a line item, since no dictionary fallback is applied
        // here as in the single-update pipelet; an empty record collection yields an empty result
        // set.
        return PIPELET_NEXT;
    }
}
