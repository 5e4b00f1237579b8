package com.cyrinor.component.basket.pipelet;

import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipeletExecutionException;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.beehive.foundation.quantity.Quantity;
import com.cyrinor.component.basket.capi.BasketProductLineItemBO;
import com.cyrinor.component.basket.capi.UpdateQuantityRecord;
import com.cyrinor.component.basket.capi.UpdateQuantityRecords;
import com.cyrinor.component.basket.capi.impl.UpdateQuantityRecordImpl;
import com.cyrinor.component.basket.capi.impl.UpdateQuantityRecordsImpl;

import java.util.Map;

/**
 * This pipelet creates a {@link UpdateQuantityRecord} which describes all information
 * necessary to update a product in a basket.
 * 
 * <br>
 * The {@link UpdateQuantityRecord} is added to a {@link UpdateQuantityRecords} object.
 * 
 */
public class CreateUpdateQuantityRecord extends Pipelet
{
    /**
     * Creates a {@link UpdateQuantityRecord}, initializing it with the given lineitem and quantity.
     * If an additional parameter adjustQuantity is given, set it to the created {@link UpdateQuantityRecord}.
     * 
     * <br>
     * UpdateQuantityRecords is an optional parameter. If it's given, this record will be added of the
     * UpdateQuantityRecords list.
     * If it's not given, a new record list will be created and stored on dictionary.
     * 
     * @param dict pipelet dictionary
     * @return PIPELET_NEXT
     * @throws PipeletExecutionException
     */
    @Override
    public int execute(PipelineDictionary dict) throws PipeletExecutionException
    {
        // get all input used to setup the UpdateQuantityRecord
        BasketProductLineItemBO productlineitem = (BasketProductLineItemBO) dict.getRequired("BasketProductLineItemBO");
        Quantity quantity = (Quantity) dict.getRequired("Quantity");
        // The key is lowercase "adjustQuantity", unlike the other dictionary names.
        Boolean adjustQuantity = (Boolean) dict.getOptional("adjustQuantity");
        Map<String, Object> additionalParameters = (Map<String, Object>) dict.getOptional("AdditionalParameters");
        UpdateQuantityRecords records = (UpdateQuantityRecords) dict.getOptional("UpdateQuantityRecords");
        
        // create the new record and store all information
        UpdateQuantityRecord record = new UpdateQuantityRecordImpl();
        record.setProductLineItem(productlineitem);
        record.setRequestedQuantity(quantity);
        
        // if there is a adjustquantity value set on the pipeline, set it to the created record
        if (adjustQuantity != null)
        {
            // Applied only when present, so the record default stays in place when the value is
            // absent.
            record.setAdjustQuantity(adjustQuantity);
        }
        
        // Records collect across calls when the dictionary already holds a list; otherwise a new
        // list is started.
        if (records == null)
        {
            records = new UpdateQuantityRecordsImpl();
        }
        
        // add all parameters given as extra information, if there are any
        if (additionalParameters != null)
        {
            record.addParameters(additionalParameters);
        }
        
        // finally add the new UpdateQuantityRecord to the list of records
        records.addRecord(record);
        // Stored again even when the list was passed in, so callers always find the list under
        // this name.
        dict.put("UpdateQuantityRecords", records);
        
        return PIPELET_NEXT;
    }
}
