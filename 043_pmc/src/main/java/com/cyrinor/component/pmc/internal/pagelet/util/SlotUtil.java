/*
 * Provides a Guava function that maps a slot-targeted pagelet assignment to its from pagelet,
 * created on first request and then kept on the single enum constant for reuse.
 */
package com.cyrinor.component.pmc.internal.pagelet.util;

import com.google.common.base.Function;
import com.cyrinor.component.pmc.capi.pagelet.Pagelet;
import com.cyrinor.component.pmc.capi.pagelet.Slot;
import com.cyrinor.component.pmc.capi.pagelet.assignment.PageletAssignment;

public enum SlotUtil
{
    /**
     * Singleton instance.
     */
    INSTANCE;

    private Function<PageletAssignment<Slot>, Pagelet> assignment2PageletFunction;

    /**
     * Maps a {@link PageletAssignment} to its <code>from</code> pagelet.
     * 
     * @return the mapper function
     */
    public Function<PageletAssignment<Slot>, Pagelet> getAssignment2PageletFunction()
    {
        // This method is not synchronized, so concurrent first calls may each build a function and
        // store it; the function keeps no state of its own.
        if (assignment2PageletFunction == null)
        {
            assignment2PageletFunction = new Function<PageletAssignment<Slot>, Pagelet>()
            {

                @Override
                public Pagelet apply(final PageletAssignment<Slot> assignment)
                {
                    return assignment.getFrom();
                }
            };
        }
        return assignment2PageletFunction;
    }

}
