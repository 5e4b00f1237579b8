package com.cyrinor.component.marketing.internal.rebate;

import com.cyrinor.beehive.core.capi.domain.PersistentObjectPOKey;

/**
 * Primary key for a rebate filter object assignment; it adds no fields, so identity is only the
 * UUID held by the inherited key.
 */
public class RebateFilterObjectAssignmentPOKey extends PersistentObjectPOKey
{

    /**
     * <odoc>
     * <concept>ORM</concept>
     * The serial version unique id.
     * </odoc>
     */
    private static final long serialVersionUID = 1L;

    /**
     * <odoc>
     * <concept>ORM</concept>
     * Creates a new primary key instance.
     * </odoc>
     */
    public RebateFilterObjectAssignmentPOKey()
    {
        super();
    }

    /**
     * <odoc>
     * <concept>ORM</concept>
     * Creates a new primary key instance with given UUID.
     * </odoc>
     */
    public RebateFilterObjectAssignmentPOKey(String UUID)
    {
        super(UUID);
    }
}
