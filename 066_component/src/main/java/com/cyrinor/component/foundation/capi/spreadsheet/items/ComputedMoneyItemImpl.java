/*
 * Holds an amount of money computed by a calculation rule, on top of the group, ID, description
 * and source items of the base item. createCopy carries the amount over through
 * copyValueAttributes.
 */
package com.cyrinor.component.foundation.capi.spreadsheet.items;

import com.cyrinor.beehive.foundation.quantity.Money;
import com.cyrinor.component.calculation.capi.spreadsheet.ComputedMoneyItem;

/**
 * A computed item that holds an amount of money.
 */
public class ComputedMoneyItemImpl extends ComputedItemImpl implements ComputedMoneyItem
{
    private Money money;

    /** For JAXB. */
    protected ComputedMoneyItemImpl()
    {
    }

    /**
     * createCopy finds this public (group, ID) constructor by reflection, so it must stay public
     * with this signature.
     */
    public ComputedMoneyItemImpl(String group, String id)
    {
        super(group, id);
    }

    @Override
    public Money getMoney()
    {
        return money;
    }

    public void setMoney(Money money)
    {
        this.money = money;
    }

    /**
     * The cast holds because createCopy makes the copy from getClass(), so it is of this class.
     * The copy refers to the same Money object as this item.
     */
    @Override
    protected void copyValueAttributes(ComputedItemImpl copy)
    {
        super.copyValueAttributes(copy);
        ((ComputedMoneyItemImpl)copy).money = money;
    }

    /**
     * Renders as "group:id=amount", or "=null" before setMoney is called.
     */
    @Override
    public String toString()
    {
        return super.toString() + "=" + money;
    }
}
