/*
 * Ordered list of quantity-update records: addRecord rejects null and appends, and getRecords
 * returns a read-only view. It extends ParametersImpl directly, so parameters are readable through
 * that class's accessors.
 */
package com.cyrinor.component.basket.capi.impl;

import com.cyrinor.component.basket.capi.UpdateQuantityRecord;
import com.cyrinor.component.basket.capi.UpdateQuantityRecords;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

/**
 * Implementation of {@link UpdateQuantityRecords}.
 *
 */
public class UpdateQuantityRecordsImpl extends ParametersImpl implements UpdateQuantityRecords
{
    /**
     * Package-visible and mutable; duplicates are kept as separate entries.
     */
    List<UpdateQuantityRecord> records = new ArrayList<>();
    
    @Override
    public void addRecord(UpdateQuantityRecord record)
    {
        Objects.requireNonNull(record);
        records.add(record);
    }

    @Override
    public Collection<UpdateQuantityRecord> getRecords()
    {
        return Collections.unmodifiableList(records);
    }

}
