package com.cyrinor.component.pmc.internal.pagelet.template.assignment;

import com.cyrinor.component.pmc.internal.pagelet.assignment.AbstractPositionableValidityPeriodPageletAssignmentPOKey;

/**
 * Primary key of a pagelet placeholder assignment po.
 */
public class PageletPlaceholderAssignmentPOKey extends AbstractPositionableValidityPeriodPageletAssignmentPOKey
{
    /**
     * Adds no fields, so the serialized form is the inherited UUID only.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Instantiates a new pagelet placeholder assignment po key.
     */
    public PageletPlaceholderAssignmentPOKey()
    {
    }

    /**
     * Instantiates a new pagelet placeholder assignment po key.
     *
     * @param UUID
     *            the uuid
     */
    public PageletPlaceholderAssignmentPOKey(String UUID)
    {
        // The UUID is the whole primary key.
        super(UUID);
    }
}
