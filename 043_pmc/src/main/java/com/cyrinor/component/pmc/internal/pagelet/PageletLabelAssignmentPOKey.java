package com.cyrinor.component.pmc.internal.pagelet;

import com.cyrinor.component.foundation.capi.labeling.LabelAssignmentPOKey;

/**
 * The key class collecting all information which has to be provided for creation
 * of a persistency handling client object.
 */
public class PageletLabelAssignmentPOKey extends LabelAssignmentPOKey
{

    /**
     * Keys are serializable; keep this value unless the serialized form changes incompatibly.
     */
    private static final long serialVersionUID = 1L;


    /**
     * Empty/default constructor.
     */
    public PageletLabelAssignmentPOKey()
    {
    }


    /**
     * @param UUID The label assignment's universal unique identifier.
     */
    public PageletLabelAssignmentPOKey(java.lang.String UUID)
    {
        // The key holds only the assignment's UUID. Nothing about the label or pagelet goes into
        // it.
        super(UUID);
    }

}
