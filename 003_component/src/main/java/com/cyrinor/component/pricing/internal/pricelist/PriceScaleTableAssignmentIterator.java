package com.cyrinor.component.pricing.internal.pricelist;

import java.util.Iterator;

/**
 * Iterates over the price scale tables of the given price scale table assignments.
 */
public class PriceScaleTableAssignmentIterator implements Iterator
{
    private final Iterator delegate;

    /**
     * Each element of the given iterator must be a PriceScaleTableAssignmentPO.
     */
    public PriceScaleTableAssignmentIterator(Iterator assignments)
    {
        delegate = assignments;
    }

    @Override
    public boolean hasNext()
    {
        return delegate.hasNext();
    }

    @Override
    public Object next()
    {
        // An element that is not a PriceScaleTableAssignmentPO throws ClassCastException here.
        // remove() is not overridden, so it throws UnsupportedOperationException.
        return ((PriceScaleTableAssignmentPO)delegate.next()).getPriceScaleTable();
    }
}
