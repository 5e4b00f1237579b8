package com.cyrinor.component.order.approval.orm.internal;

import com.cyrinor.beehive.core.capi.domain.ExtensibleObjectPOKey;

/**
 * Mandatory primary key implementation for {@link ApprovalStepPO}.
 *
 * @see ApprovalStepPO
 *
 */
public class ApprovalStepPOKey extends ExtensibleObjectPOKey
{
    /**
     * generated serialVersionUID
     */
    private static final long serialVersionUID = 1L;

    /**
     * <p>
     * Constructs a new <code>ApprovalStepPOKey</code> object.
     * </p>
     */
    public ApprovalStepPOKey()
    {
        // Empty key; the UUID is assigned by the superclass handling.
        super();
    }

    /**
     * <p>
     * Constructs a new <code>ApprovalStepPOKey</code> object with the given id.
     * </p>
     *
     * @param UUID the object UUID
     */
    public ApprovalStepPOKey(String UUID)
    {
        // The UUID is the only identifying value, and it matches the UUID of the ApprovalStepPO it
        // addresses.
        super(UUID);
    }
}
