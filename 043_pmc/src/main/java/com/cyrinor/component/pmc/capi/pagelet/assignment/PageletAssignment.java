package com.cyrinor.component.pmc.capi.pagelet.assignment;

import com.cyrinor.component.foundation.capi.assignment.ValidityPeriod;
import com.cyrinor.component.pmc.capi.pagelet.Pagelet;

/**
 * The pagelet assignment creates the relation between a {@link Pagelet} and any object that this relation is defined for.
 */
public interface PageletAssignment<S> extends SortablePersistentAssignment<Pagelet, S>, ValidityPeriod
{
    /**
     * Returns the pagelet wired to this assignment
     */
    public Pagelet getPagelet();

    /**
     * 
     * @return true if "valid from" is not set
     */
    public boolean getValidFromNull();

    /**
     * 
     * @return true if "valid to" is not set
     */
    public boolean getValidToNull();
    
    /**
     * Returns the ID of the resource set of the assigned pagelet
     */
    public String getResourceSetId();
}
