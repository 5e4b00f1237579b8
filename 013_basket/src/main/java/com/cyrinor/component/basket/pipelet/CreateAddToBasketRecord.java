package com.cyrinor.component.basket.pipelet;

import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipeletExecutionException;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.beehive.foundation.quantity.Money;
import com.cyrinor.beehive.foundation.quantity.Quantity;
import com.cyrinor.component.basket.capi.AddToBasketRecord;
import com.cyrinor.component.basket.capi.AddToBasketRecords;
import com.cyrinor.component.basket.capi.impl.AddToBasketRecordImpl;
import com.cyrinor.component.basket.capi.impl.AddToBasketRecordsImpl;
import com.cyrinor.component.product.capi.ProductBO;

import java.util.Map;

/**
 * This pipelet creates a {@link AddToBasketRecord} which describes all information
 * necessary to add a product to a basket.
 * 
 * <br>
 * The {@link AddToBasketRecord} is added to a {@link AddToBasketRecords} object.
 * 
 */
public class CreateAddToBasketRecord extends Pipelet
{
    public static final String DN_PRODUCTBO = "ProductBO";

    public static final String DN_QUANTITY = "Quantity";

    public static final String DN_FIXED_SINGLE_BASE_PRICE = "FixedSingleBasePrice";

    public static final String DN_MERGE_GROUP = "MergeGroup";

    public static final String DN_FORCE_SEPARATE_LINEITEM = "ForceSeparateLineItem";

    public static final String DN_ADDITIONAL_PARAMETERS = "AdditionalParameters";

    public static final String DN_ADD_TO_BASKET_RECORDS = "AddToBasketRecords";

    /**
     * Creates a {@link AddToBasketRecord}, initializing it with the given product and quantity.
     * Each field of the record is mandatory, except of
     * <ul>
     * <li><i>FixedSingleBasePrice</i></li>
     * <li><i>ForceSeparateLineItem</i></li>
     * <li><i>MergeGroup</i></li>
     * <li><i>AdditionalParameters</i></li>
     * </ul>
     * If FixedSingleBasePrice is set, it will be set as fixedSingleBasePrice on given {@link AddToBasketRecord}.
     * If ForceSeparateLineItem is set, it will be set as forceSeparateLineItem on given {@link AddToBasketRecord}.
     * If MergeGroup is set, it will be set as mergeGroup on given {@link AddToBasketRecord}.
     * If AdditionalParameters is set, it's used for initializing parameter map of this record.
     * 
     * <br>
     * AddToBasketRecords is an optional parameter. If it's given, this record will be added of the
     * AddToBasketRecords list.
     * If it's not given, a new record list will be created and stored on dictionary.
     * 
     * @param dict pipelet dictionary
     * @return PIPELET_NEXT
     * @throws PipeletExecutionException
     */
    @Override
    public int execute(PipelineDictionary dict) throws PipeletExecutionException
    {
        // get all input used to setup the AddToBasketRecord
        ProductBO product = (ProductBO) dict.getRequired(DN_PRODUCTBO);
        Quantity quantity = (Quantity) dict.getRequired(DN_QUANTITY);
        // Optional inputs are applied only when present, leaving the record defaults in place
        // otherwise.
        Money fixedPrice = (Money) dict.getOptional(DN_FIXED_SINGLE_BASE_PRICE);
        Boolean forceSeparateLineItem = (Boolean) dict.getOptional(DN_FORCE_SEPARATE_LINEITEM);
        // Must be an Integer in the dictionary; any other type fails on the cast.
        Integer mergeGroup = (Integer) dict.getOptional(DN_MERGE_GROUP);
        Map<String, Object> additionalParameters = (Map<String, Object>) dict.getOptional(DN_ADDITIONAL_PARAMETERS);
        AddToBasketRecords records = (AddToBasketRecords) dict.getOptional(DN_ADD_TO_BASKET_RECORDS);
        
        // create the new record and store all information
        AddToBasketRecord record = new AddToBasketRecordImpl();
        record.setProduct(product);
        record.setRequestedQuantity(quantity);
        
        // if there is a fixed price set on the pipeline, set it to the created record
        if (fixedPrice != null)
        {
            record.setFixedSingleBasePrice(fixedPrice);
        }
        
        // if there is a value set on force-separate-line-item, set it to the created record
        if (forceSeparateLineItem != null)
        {
            record.setForceSeparateLineItem(forceSeparateLineItem);
        }
        
        // if there is a merge group set on the pipeline, set it to the created record
        if (mergeGroup != null)
        {
            record.setMergeGroup(mergeGroup);
        }
        
        // Without an incoming list a new one is created, so each call either appends to the list
        // passed in or starts a new list.
        if (records == null)
        {
            records = new AddToBasketRecordsImpl();
        }
        
        // add all parameters given as extra information, if there are any
        if (additionalParameters != null)
        {
            // These parameters go onto this record only, unlike AddGlobalAddToBasketParameters,
            // which puts them on the whole list.
            record.addParameters(additionalParameters);
        }
        
        // finally add the new AddToBasketRecord to the list of records
        records.addRecord(record);
        // Written back even when the list was passed in, so later pipelets always find it under
        // the same name.
        dict.put(DN_ADD_TO_BASKET_RECORDS, records);
        
        return PIPELET_NEXT;
    }
}
