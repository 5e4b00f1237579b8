/*
 * Keeps variation-update records in the order added. addRecord rejects null with a
 * NullPointerException and appends, and getRecords returns a read-only view that still reflects
 * later additions.
 */
package com.cyrinor.component.basket.capi.impl;

import com.cyrinor.component.basket.capi.UpdateVariationRecord;
import com.cyrinor.component.basket.capi.UpdateVariationRecords;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

/**
 * Implementation of {@link UpdateVariationRecords}.
 */
public class UpdateVariationRecordsImpl extends ParametersChangeableImpl implements UpdateVariationRecords
{
    /**
     * Package-visible and mutable; duplicates are kept as separate entries.
     */
    List<UpdateVariationRecord> records = new ArrayList<>();
    
    @Override
    public void addRecord(UpdateVariationRecord record)
    {
        Objects.requireNonNull(record);
        records.add(record);
    }

    @Override
    public Collection<UpdateVariationRecord> getRecords()
    {
        return Collections.unmodifiableList(records);
    }
}
