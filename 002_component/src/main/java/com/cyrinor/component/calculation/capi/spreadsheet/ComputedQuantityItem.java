/*
 * Declares a computed spreadsheet item whose value is read as a Quantity.
 */
package com.cyrinor.component.calculation.capi.spreadsheet;

import com.cyrinor.beehive.foundation.quantity.Quantity;
import com.cyrinor.component.spreadsheet.capi.ComputedItem;

public interface ComputedQuantityItem extends ComputedItem
{
    Quantity getQuantity();
}
