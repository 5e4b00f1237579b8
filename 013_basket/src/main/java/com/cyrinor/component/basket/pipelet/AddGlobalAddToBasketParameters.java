package com.cyrinor.component.basket.pipelet;

import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipeletExecutionException;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.component.basket.capi.AddToBasketRecords;

import java.util.Map;

/**
 * This pipelet attaches a global set of parameters to an AddToBasketRecords object.
 */
public class AddGlobalAddToBasketParameters extends Pipelet
{
    public static final String DN_ADDIONAL_PARAMETERS = "AdditionalParameters";
    public static final String DN_ADD_TO_BASKET_RECORDS = "AddToBasketRecords";
    
    /**
     * Takes a {@link AddToBasketRecords} object and a parameter map from the {@link PipelineDictionary}
     * and stores the parameters on the {@link AddToBasketRecords} object.
     */
    @Override
    public int execute(PipelineDictionary dict) throws PipeletExecutionException
    {
        // Both inputs are required, so the pipelet fails before any change is made when either of
        // them is missing.
        AddToBasketRecords records = (AddToBasketRecords) dict.getRequired(DN_ADD_TO_BASKET_RECORDS);
        // The map is used as given; values go onto the records container, not onto any single
        // record.
        Map<String, Object> parameters = (Map<String, Object>) dict.getRequired(DN_ADDIONAL_PARAMETERS);
        records.addParameters(parameters);
        return PIPELET_NEXT;
    }
}
