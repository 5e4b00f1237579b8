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
public class BasketCostObjectAssignmentPOAlternateKey extends AbstractCostObjectAssignmentPOAlternateKey
{
    /**
     * Only the type differs from the parent key; equality and hashing are inherited, so a Basket
     * key equals an Order key with the same values.
     */
    private static final long serialVersionUID = 1L;
    /**
     * Default constructor.
     */
    public BasketCostObjectAssignmentPOAlternateKey()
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
    public BasketCostObjectAssignmentPOAlternateKey(String targetID, String costObjectName, String costObjectTypeName)
    {
        // Any of the three values may be null, but if all are null the key matches nothing.
        super(targetID, costObjectName, costObjectTypeName);
    }

}
