package com.cyrinor.component.order.impex.capi.export.packingslip;

import com.cyrinor.component.order.capi.OrderBO;

/**
 * Represents an packing slip export request to be handled by any implementation of {@link PackingSlipExportService}.
 */
public class PackingSlipExportRequest
{
    private OrderBO order;
    private ItemSelector selector;

    /**
     * Create instance.
     *
     * @param order
     *            the order for packing slip export.
     * @param selector
     *            the selection from the order.
     */
    public PackingSlipExportRequest(OrderBO order, ItemSelector selector)
    {
        // Stored as given, with no null check; a null selector reaches the export service
        // unchanged.
        this.order = order;
        this.selector = selector;
    }

    /**
     * Get the order.
     *
     * @return the order which should be exported.
     */
    public OrderBO getOrder()
    {
        return order;
    }

    /**
     * Get the item selection.
     *
     * @return the selection as package and item selectors.
     */
    public ItemSelector getSelector()
    {
        // May be null when the scenario's line item conditions provide no selector.
        return selector;
    }
}
