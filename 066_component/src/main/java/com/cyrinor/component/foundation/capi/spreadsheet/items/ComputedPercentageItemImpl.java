/*
 * Holds a percentage computed by a calculation rule, on top of the group, ID, description and
 * source items of the base item. createCopy carries the percentage over through
 * copyValueAttributes.
 */
package com.cyrinor.component.foundation.capi.spreadsheet.items;

import java.math.BigDecimal;
import com.cyrinor.component.calculation.capi.spreadsheet.ComputedPercentageItem;

/**
 * A computed item that holds a percentage.
 */
public class ComputedPercentageItemImpl extends ComputedItemImpl implements ComputedPercentageItem
{
    private BigDecimal percentage;

    /**
     * createCopy finds this public (group, ID) constructor by reflection, so it must stay public
     * with this signature.
     */
    public ComputedPercentageItemImpl(String group, String id)
    {
        super(group, id);
    }

    @Override
    public BigDecimal getPercentage()
    {
        return percentage;
    }

    public void setPercentage(BigDecimal percentage)
    {
        this.percentage = percentage;
    }

    /**
     * The cast holds because createCopy makes the copy from getClass(), so it is of this class.
     * The copy shares the same BigDecimal.
     */
    @Override
    protected void copyValueAttributes(ComputedItemImpl copy)
    {
        super.copyValueAttributes(copy);
        ((ComputedPercentageItemImpl)copy).percentage = percentage;
    }

    /**
     * Renders as "group:id=percentage", or "=null" before setPercentage is called.
     */
    @Override
    public String toString()
    {
        return super.toString() + "=" + percentage;
    }
}
