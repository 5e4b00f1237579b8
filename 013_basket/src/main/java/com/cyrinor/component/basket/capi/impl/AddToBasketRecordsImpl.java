/*
 * Collects add-to-basket records in insertion order. addRecord rejects null and appends, and
 * getRecords returns a read-only view that still reflects later additions.
 */
package com.cyrinor.component.basket.capi.impl;

import com.cyrinor.component.basket.capi.AddToBasketRecord;
import com.cyrinor.component.basket.capi.AddToBasketRecords;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

/**
 * Implementation of {@link AddToBasketRecords}.
 */
@SuppressWarnings("PMD.DataClass")
public class AddToBasketRecordsImpl extends ParametersChangeableImpl implements AddToBasketRecords
{
    /**
     * Duplicates are kept, so adding the same record twice yields two entries.
     */
    List<AddToBasketRecord> records = new ArrayList<>();
    
    @Override
    public void addRecord(AddToBasketRecord record)
    {
        Objects.requireNonNull(record);
        records.add(record);
    }

    @Override
    public Collection<AddToBasketRecord> getRecords()
    {
        return Collections.unmodifiableList(records);
    }
}
