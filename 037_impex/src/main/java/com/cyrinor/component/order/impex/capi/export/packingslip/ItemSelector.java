package com.cyrinor.component.order.impex.capi.export.packingslip;

import com.cyrinor.component.order.capi.OrderBO;
import com.cyrinor.component.order.capi.OrderProductLineItemBO;

import java.util.Collection;

/**
 * Support to select one or more product line items from an order. The interpretation and handling of the selection
 * is implemented by extensions of {@link PackingSlipExportService}.
 */
public interface ItemSelector
{
    /**
     * Get the selection from the given order. If nothing is selected an empty list will be returned.
     *
     * @param order
     *            the order where the selection apply.
     * @return the {@link Collection} of product line items of the selection. never returns null.
     */
    public Collection<OrderProductLineItemBO> getSelectedItems(OrderBO order);
}
