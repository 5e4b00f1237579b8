package com.cyrinor.component.pmc.internal.pagelet;

import com.google.common.base.Function;
import com.cyrinor.component.foundation.capi.assignment.Assignment;
import com.cyrinor.component.pmc.capi.pagelet.Pagelet;

/**
 * Mapper between {@link Assignment} and {@link Pagelet} in object space.
 */
public enum PageletAssignment2PageletMapper implements Function<Assignment<Pagelet, ?>, Pagelet>
{
    /**
     * Stateless singleton, so one instance can be shared by every transform call.
     */
    INSTANCE;
    
    /**
     * @see com.google.common.base.Function#apply(java.lang.Object)
     */
    public Pagelet apply(Assignment<Pagelet, ?> pageletAssignment)
    {
    	// Returns the assignment's source (its "from" side), cast to Pagelet.
    	return (Pagelet) pageletAssignment.getFrom();
    }
}
