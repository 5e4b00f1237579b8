package com.cyrinor.component.basket.capi;

import java.util.Collection;

/**
 * The interface AddToBasketRecords is used when adding multiple new line items to one basket.
 */
public interface AddToBasketRecords extends ParametersChangeable
{
    /**
     * Adds the record.
     */
    void addRecord(AddToBasketRecord record);
    
    /**
     * Returns all records of the invocation.
     */
    Collection<AddToBasketRecord> getRecords();
}
