package com.cyrinor.component.marketing.internal.promotion.action.executor;

import com.cyrinor.beehive.bts.capi.orderprocess.calculation.items.ComputedProductLineItemImpl;

/**
 * Makes the computed product line items that actions add to a calculation (e.g. the hidden gifts).
 */
public class ComputedProductLineItemFactory
{
    public ComputedProductLineItemImpl create(String group, String id)
    {
        // Each call returns a new item with the given group and id.
        return new ComputedProductLineItemImpl(group, id);
    }
}
