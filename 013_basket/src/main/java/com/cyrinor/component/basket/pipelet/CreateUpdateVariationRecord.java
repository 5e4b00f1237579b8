package com.cyrinor.component.basket.pipelet;

import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipeletExecutionException;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.beehive.foundation.quantity.Quantity;
import com.cyrinor.component.basket.capi.BasketProductLineItemBO;
import com.cyrinor.component.basket.capi.UpdateVariationRecord;
import com.cyrinor.component.basket.capi.UpdateVariationRecords;
import com.cyrinor.component.basket.capi.impl.UpdateVariationRecordImpl;
import com.cyrinor.component.basket.capi.impl.UpdateVariationRecordsImpl;
import com.cyrinor.component.product.capi.ProductBO;

import java.util.Map;

/**
 * This pipelet creates a {@link UpdateVariationRecord} which describes all information
 * necessary to update a lineitem in a basket based on a variation product.
 * 
 * <br>
 * The {@link UpdateVariationRecord} is added to a {@link UpdateVariationRecords} object.
 * 
 */
public class CreateUpdateVariationRecord extends Pipelet
{
    /**
     * Creates a {@link UpdateVariationRecord}, initializing its product with the given variation product and quantity.
     * Set the lineitem, to the given {@link BasketProductLineItemBO}.
     * 
     * <br>
     * UpdateVariationRecords is an optional parameter. If it's given, this record will be added of the
     * UpdateVariationRecords list.
     * If it's not given, a new record list will be created and stored on dictionary.
     * 
     * @param dict pipelet dictionary
     * @return PIPELET_NEXT
     * @throws PipeletExecutionException
     */
    @Override
    public int execute(PipelineDictionary dict) throws PipeletExecutionException
    {
        // get all input used to setup the UpdateVariationRecord
        BasketProductLineItemBO productlineitem = (BasketProductLineItemBO) dict.getRequired("BasketProductLineItemBO");
        Quantity quantity = (Quantity) dict.getRequired("Quantity");
        ProductBO productBO = (ProductBO) dict.getRequired("ProductBO");
        Map<String, Object> additionalParameters = (Map<String, Object>) dict.getOptional("AdditionalParameters");
        UpdateVariationRecords records = (UpdateVariationRecords) dict.getOptional("UpdateVariationRecords");

        // create the new record and store all information
        UpdateVariationRecord record = new UpdateVariationRecordImpl();
        record.setProductLineItem(productlineitem);
        record.setRequestedQuantity(quantity);
        // Sets the variation product that replaces the line item's product, alongside the
        // requested quantity.
        record.setProduct(productBO);

        // add all parameters given as extra information, if there are any
        if (additionalParameters != null)
        {
            record.addParameters(additionalParameters);
        }

        // if UpdateVariationRecords is not given, create a new one
        if (records == null)
        {
            // A new list is started only when the dictionary does not already hold one.
            records = new UpdateVariationRecordsImpl();
        }
        // finally add the new UpdateVariationRecord to the list of records
        records.addRecord(record);

        dict.put("UpdateVariationRecords", records);
        // Also exposes the single new record, unlike the quantity and add-to-basket pipelets,
        // which expose only the list.
        dict.put("UpdateVariationRecord", record);

        return PIPELET_NEXT;
    }
}
