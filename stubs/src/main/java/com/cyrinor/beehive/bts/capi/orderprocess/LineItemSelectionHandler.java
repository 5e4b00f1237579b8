/* Stand-in of the host's line item selection handler: hands out the selections of line items that the
   fulfillment manager makes orders of, one an order. */
package com.cyrinor.beehive.bts.capi.orderprocess;

public interface LineItemSelectionHandler
{
    boolean hasMoreSelections();

    LineItemSelection nextSelection();
}
