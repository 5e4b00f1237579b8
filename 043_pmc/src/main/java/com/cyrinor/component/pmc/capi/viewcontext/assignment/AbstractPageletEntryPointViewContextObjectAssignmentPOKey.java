package com.cyrinor.component.pmc.capi.viewcontext.assignment;

import com.cyrinor.beehive.core.capi.domain.PersistentObjectPOKey;

/**
 * The primary key class for {@link AbstractPageletEntryPointViewContextObjectAssignmentPO}-instances.
 */
public class AbstractPageletEntryPointViewContextObjectAssignmentPOKey extends PersistentObjectPOKey
{
    /**
     * A fixed version keeps serialized keys compatible as long as the class shape does not change.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Creates an empty key.
     */
    public AbstractPageletEntryPointViewContextObjectAssignmentPOKey()
    {}

    /**
     * Constructor
     * 
     * @param uuid the uid
     */
    public AbstractPageletEntryPointViewContextObjectAssignmentPOKey(String uuid)
    {
        // The UUID is the only key component, the same as for the persistent-object base key.
        super(uuid);
    }
}
