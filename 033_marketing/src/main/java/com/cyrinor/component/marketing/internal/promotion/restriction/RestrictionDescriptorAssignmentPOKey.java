package com.cyrinor.component.marketing.internal.promotion.restriction;

import com.cyrinor.beehive.core.capi.domain.PersistentObjectPOKey;

/**
    PrimaryKey class for persistent object class RestrictionDescriptorAssignmentPO
 */
public class RestrictionDescriptorAssignmentPOKey extends PersistentObjectPOKey
{

    private static final long serialVersionUID = 1L;

    /** Default constructor for creating new RestrictionDescriptorAssignmentPOKey objects */
    public RestrictionDescriptorAssignmentPOKey()
    {
    }


    /**
     * Constructor of class RestrictionDescriptorAssignmentPOKey
     *
     * @param value String
     */
    public RestrictionDescriptorAssignmentPOKey(String value)
    {
        // The value is the object's UUID, as passed by
        // RestrictionDescriptorAssignmentPOFactory.create.
        super(value);
    }

}
