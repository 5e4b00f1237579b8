/* Stand-in of the host's targeted line item selection handler: the selections of the line item containers (as
   LineItemSelectionHandlerImpl makes them) all go into one container. */
package com.cyrinor.beehive.bts.capi.orderprocess;

import java.util.Iterator;

public class TargetedLineItemSelectionHandlerImpl extends LineItemSelectionHandlerImpl implements TargetedLineItemSelectionHandler
{
    private final LineItemCtnr target;

    @SuppressWarnings("rawtypes")
    public TargetedLineItemSelectionHandlerImpl(Iterator lineItemCtnrs, int splitMode, int selectionMode, LineItemCtnr target)
    {
        super(lineItemCtnrs, splitMode, selectionMode);
        this.target = target;
    }

    @Override
    public LineItemCtnr getTargetLineItemCtnr()
    {
        return target;
    }
}
