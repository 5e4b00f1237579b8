/*
 * Primary key for pagelet assignment objects; the String constructor hands its UUID to the base
 * key, and the empty one sets nothing itself.
 */
package com.cyrinor.component.pmc.capi.pagelet.assignment;

import com.cyrinor.beehive.core.capi.domain.PersistentObjectPOKey;

public class AbstractPageletAssignmentPOKey extends PersistentObjectPOKey
{
    private static final long serialVersionUID = 1L;
    public AbstractPageletAssignmentPOKey()
    {
    }
    
    public AbstractPageletAssignmentPOKey(String UUID)
    {
        super(UUID);
    }
}
