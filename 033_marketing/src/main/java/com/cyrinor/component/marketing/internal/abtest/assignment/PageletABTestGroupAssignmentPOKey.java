/*
 * Primary key for pagelet-to-A/B-test-group assignments, identified by a single UUID string.
 */
package com.cyrinor.component.marketing.internal.abtest.assignment;

import com.cyrinor.component.pmc.internal.pagelet.assignment.AbstractPositionableValidityPeriodPageletAssignmentPOKey;

/**
 * Primary key for an A/B test group assignment.
 * 
 */
@SuppressWarnings("javadoc")
public class PageletABTestGroupAssignmentPOKey extends AbstractPositionableValidityPeriodPageletAssignmentPOKey
{
    private static final long serialVersionUID = 1L;

    public PageletABTestGroupAssignmentPOKey()
    {
        super();
    }

    /**
     * Used both when creating assignments and when looking them up by UUID.
     */
    public PageletABTestGroupAssignmentPOKey(String UUID)
    {
        super(UUID);
    }
}
