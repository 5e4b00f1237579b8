package com.cyrinor.component.calculation.capi.spreadsheet;

import com.cyrinor.component.spreadsheet.capi.ComputedItem;

import java.math.BigDecimal;

/**
 * A computed item, which defines a percentage value which other items can be calculated from.
 */
public interface ComputedPercentageItem extends ComputedItem
{
    /* Percentage value */
    BigDecimal getPercentage();
}
