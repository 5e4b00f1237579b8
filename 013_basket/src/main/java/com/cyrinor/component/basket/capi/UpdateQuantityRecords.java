package com.cyrinor.component.basket.capi;

import java.util.Collection;

/**
 * Batch of quantity records; addRecord appends them one by one and getRecords exposes them.
 */
public interface UpdateQuantityRecords extends Parameters 
{
    /**
     * Adds an UpdateQuantityRecord to the records to be processed.
     * 
     * @param record
     */
    void addRecord(UpdateQuantityRecord record);

    /**
     * Returns a collection of the available UpdateQuantityRecords.
     * 
     * @return Collection of UpdateQuantityRecords
     */
    Collection<UpdateQuantityRecord> getRecords();
}
