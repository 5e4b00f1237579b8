package com.cyrinor.component.pmc.internal.viewcontext.assignment;

import com.cyrinor.beehive.core.capi.domain.PersistentObjectPOKey;

/**
 * The primary key class for the persistent object PageletEntryPointViewContextAssignment.
 */

public class PageletEntryPointViewContextAssignmentPOKey extends PersistentObjectPOKey 
{

    /**
     * <p>Serial version UID of this class.</p>
     */
    private static final long serialVersionUID = 1L;

    /**
     * <p>Constructor see PageletEntryPointViewContextAssignment.</p>
     */
    public PageletEntryPointViewContextAssignmentPOKey()
    {
        // The no-argument constructor leaves the UUID unset; the ORM layer can fill it afterwards.
        super();
    }

    /**
     * <p>Constructor see PageletEntryPointViewContextAssignment.</p>
     *
     * @param I_uuid Unique Identifier of the PageletEntryPointViewContextAssignment.
     *
     * @see com.cyrinor.component.pmc.internal.viewcontext.assignment.PageletEntryPointViewContextAssignmentPO
     */
    public PageletEntryPointViewContextAssignmentPOKey(String I_uuid)
    {
        // The UUID alone identifies an assignment; neither the domain nor the related objects are
        // part of the key.
        super(I_uuid);
    }
}
