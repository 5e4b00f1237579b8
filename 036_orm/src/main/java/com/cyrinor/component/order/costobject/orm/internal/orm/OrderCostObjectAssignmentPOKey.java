package com.cyrinor.component.order.costobject.orm.internal.orm;

/**
 * Primary key for OrderCostObjectAssignmentPO; all key state and behaviour come from
 * AbstractCostObjectAssignmentPOKey, and this class only fixes the type.
 */
public class OrderCostObjectAssignmentPOKey
    extends com.cyrinor.component.order.costobject.orm.internal.orm.AbstractCostObjectAssignmentPOKey
{
    private static final long serialVersionUID = 1L;

    /**
     * Constructor for composit objects. <BR>
     */
    public OrderCostObjectAssignmentPOKey()
    {
        // The no-argument form leaves the UUID unset; keys for lookups are built with the UUID
        // constructor.
        super();
    }

    /**
     * Creates a new instance of OrderCostObjectAssignmentPOKey.
     *
     * @param aUUID the UUID used for this instance
     */
    public OrderCostObjectAssignmentPOKey(final java.lang.String aUUID)
    {
        super(aUUID);
    }
}
