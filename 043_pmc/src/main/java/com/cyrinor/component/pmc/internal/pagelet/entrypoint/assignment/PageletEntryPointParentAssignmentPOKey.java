package com.cyrinor.component.pmc.internal.pagelet.entrypoint.assignment;

import com.cyrinor.beehive.core.capi.domain.PersistentObjectPOKey;

/**
 * Generated persistent key class for persistent classes PageletEntryPointParentAssignmentPO.
 *
 */
public class PageletEntryPointParentAssignmentPOKey extends PersistentObjectPOKey
{

    /**
     *  Serial.
     */
    private static final long serialVersionUID = 1L;

    /**
     *  Standard constructor.
     */
    public PageletEntryPointParentAssignmentPOKey()
    {
        // The no-argument constructor leaves the UUID unset, so it has to be assigned before the
        // key is used for a lookup.
        super();
    }

    /**
     *  Constructor with a given UUID, the class name will be initialized automatically.
     *
     *  @param UUID
     */
    public PageletEntryPointParentAssignmentPOKey(String UUID)
    {
        // The key is made from the UUID alone, so two keys built from the same UUID refer to the
        // same object.
        super(UUID);
    }

}
