package com.cyrinor.component.order.costobject.orm.internal.orm;

/**
 * This is class is an alternate key representation of the persistent object AbstractCostObjectAssignment from
 * the data model.
 * For domain specific implementations this is the alternate key class that should be
 * connected with descriptor XML files.
 *
 * @clientCodeAllowed
 * @currentGroup Framework
 */
public class OrderCostObjectAssignmentPOAlternateKey extends AbstractCostObjectAssignmentPOAlternateKey
{
    /**
     * Only the type differs from the parent key; an Order key equals a Basket key with the same
     * values.
     */
    private static final long serialVersionUID = 1L;
    /**
     * Default constructor.
     */
    public OrderCostObjectAssignmentPOAlternateKey()
    {
        super();
    }

    /**
     * Constructor for instantiation of an alternate key with values.
     *
     * @param targetID value of the attribute 'TargetID'.
     * @param costObjectName value of the attribute 'CostObjectName'.
     * @param costObjectTypeName value of the attribute 'CostObjectTypeName'.
     */
    public OrderCostObjectAssignmentPOAlternateKey(String targetID, String costObjectName, String costObjectTypeName)
    {
        // Any of the values may be null, but if all three are null the key matches nothing.
        super(targetID, costObjectName, costObjectTypeName);
    }

}
