package com.cyrinor.component.organization.internal.costcenter;

import com.cyrinor.beehive.core.capi.domain.ExtensibleObjectPOKey;

/**
 * The ID class of persistent objects of {@link com.cyrinor.component.organization.internal.costcenter.CostCenterPO CostCenterPO}.
 */
public class CostCenterPOKey extends ExtensibleObjectPOKey
{
    /**
     * For serialization
     */
    private static final long serialVersionUID = 1L;

    /**
     * This is the initializing constructor of this class.
     *
     * @param UUID a unique identifier for the object
     */
    public CostCenterPOKey(String UUID)
    {
        // The UUID alone identifies a CostCenterPO.
        super(UUID);
    }

    /**
     * This is the default constructor for this class.
     */
    public CostCenterPOKey()
    {
        // The no-argument constructor leaves the key empty, for frameworks that fill it in
        // afterwards.
        super();
    }
}
