package com.cyrinor.component.basket.capi;

import java.util.Collection;

/**
 * Batch of variation records; mirrors UpdateQuantityRecords with the variation record type.
 */
public interface UpdateVariationRecords
    extends Parameters
{
    /**
     * Adds an UpdateVariationRecord to the records to be processed.
     * 
     * @param record
     */
    void addRecord(UpdateVariationRecord record);

    /**
     * Returns a collection of the available UpdateVariationRecords.
     * 
     * @return Collection of UpdateVariationRecords
     */
    Collection<UpdateVariationRecord> getRecords();
}
