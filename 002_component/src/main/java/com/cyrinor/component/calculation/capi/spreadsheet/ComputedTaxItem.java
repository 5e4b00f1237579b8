/*
 * Combines the money and percentage item contracts into one tax item type.
 */
package com.cyrinor.component.calculation.capi.spreadsheet;

public interface ComputedTaxItem
extends ComputedMoneyItem, ComputedPercentageItem
{

}
