package com.cyrinor.component.pmc.internal.pagelet.template;

import com.cyrinor.component.pmc.internal.pagelet.template.overriding.NoneOverridingPlaceholderPOKey;

/**
 * Primary key for SlotPageletAssignmentPlaceholderPO; it adds nothing to the inherited key and is
 * identified by its UUID alone.
 */
public class SlotPageletAssignmentPlaceholderPOKey extends NoneOverridingPlaceholderPOKey
{
    /**
     * serialVersionUID
     */
    private static final long serialVersionUID = 1L;

    /**
     * Standard constructor. Required for the ORM engine.
     */
    public SlotPageletAssignmentPlaceholderPOKey()
    {
    }

    /**
     * Constructor which takes a UUID as parameter.
     * @param UUID
     */
    public SlotPageletAssignmentPlaceholderPOKey(final String UUID)
    {
        super(UUID);
    }

}
