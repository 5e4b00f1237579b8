/*
 * Holds a quantity computed by a calculation rule, on top of the group, ID, description and source
 * items of the base item. createCopy carries the quantity over through copyValueAttributes.
 */
package com.cyrinor.component.foundation.capi.spreadsheet.items;

import com.cyrinor.beehive.foundation.quantity.Quantity;
import com.cyrinor.component.calculation.capi.spreadsheet.ComputedQuantityItem;

/**
 * A computed item that holds a quantity.
 */
public class ComputedQuantityItemImpl extends ComputedItemImpl implements ComputedQuantityItem
{
    private Quantity quantity;

    /**
     * createCopy finds this public (group, ID) constructor by reflection, so it must stay public
     * with this signature.
     */
    public ComputedQuantityItemImpl(String group, String id)
    {
        super(group, id);
    }

    @Override
    public Quantity getQuantity()
    {
        return quantity;
    }

    public void setQuantity(Quantity quantity)
    {
        this.quantity = quantity;
    }

    /**
     * The cast holds because createCopy makes the copy from getClass(), so it is of this class.
     * The copy refers to the same Quantity object.
     */
    @Override
    protected void copyValueAttributes(ComputedItemImpl copy)
    {
        super.copyValueAttributes(copy);
        ((ComputedQuantityItemImpl)copy).quantity = quantity;
    }

    /**
     * Renders as "group:id=quantity", or "=null" before setQuantity is called.
     */
    @Override
    public String toString()
    {
        return super.toString() + "=" + quantity;
    }
}
