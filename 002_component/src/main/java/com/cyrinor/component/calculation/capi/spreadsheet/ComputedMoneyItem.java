/*
 * Declares a computed spreadsheet item whose value is read as a Money amount.
 */
package com.cyrinor.component.calculation.capi.spreadsheet;

import com.cyrinor.beehive.foundation.quantity.Money;
import com.cyrinor.component.spreadsheet.capi.ComputedItem;

public interface ComputedMoneyItem extends ComputedItem
{
    /* Retrieve the money value */
    Money getMoney();
}
