package com.cyrinor.component.pmc.internal.pagelet;

import com.cyrinor.component.foundation.capi.labeling.LabelAssignmentPOKey;

/**
 * Key class of the business object PageletEntryPointLabelAssignmtPO.
 */
public class PageletEntryPointLabelAssignmtPOKey extends LabelAssignmentPOKey
{
    private static final long serialVersionUID = 1L;

    /**
     * Constructs a newly allocated PageletEntryPointLabelAssignmtPOKey object that represents null.
     */
    public PageletEntryPointLabelAssignmtPOKey()
    {
        super();
    }

    /**
     * Constructs a newly allocated PageletEntryPointLabelAssignmtPOKey object that represents the passed UUID.
     */
    public PageletEntryPointLabelAssignmtPOKey(String aUUID)
    {
        super(aUUID);
    }
}
