package com.cyrinor.component.foundation.capi.labeling;

import com.cyrinor.beehive.core.capi.domain.PersistentObjectPOKey;

/**
 * The primary key of a label assignment: its UUID.
 */
public class LabelAssignmentPOKey extends PersistentObjectPOKey
{
    private static final long serialVersionUID = 1L;

    /**
     * The no-argument form passes no UUID to the superclass.
     */
    public LabelAssignmentPOKey()
    {
    }

    public LabelAssignmentPOKey(String uuid)
    {
        super(uuid);
    }
}
