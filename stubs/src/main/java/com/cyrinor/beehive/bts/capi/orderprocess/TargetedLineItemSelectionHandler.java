/* Stand-in of the host's selection handler whose selections go into a line item container that it names
   (consolidation: the selected line items join that container). */
package com.cyrinor.beehive.bts.capi.orderprocess;

public interface TargetedLineItemSelectionHandler extends LineItemSelectionHandler
{
    /** The container that the last selection (nextSelection) goes into. */
    LineItemCtnr getTargetLineItemCtnr();
}
