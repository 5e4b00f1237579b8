package com.cyrinor.component.marketing.capi.abtest.assignment;

import com.cyrinor.component.marketing.capi.abtest.ABTestGroup;
import com.cyrinor.component.pmc.capi.pagelet.Pagelet;
import com.cyrinor.component.pmc.capi.pagelet.assignment.PageletAssignment;

/**
 * Assigns a pagelet to an A/B test group: the group's participants see the pagelet.
 */
public interface PageletABTestGroupAssignment extends PageletAssignment<ABTestGroup>
{
    /**
     * The pagelet that the group's participants see.
     */
    public Pagelet getPagelet();
}
