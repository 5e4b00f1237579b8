package com.cyrinor.component.order.costobject.orm.internal.orm;

/**
 * This is class is a primary key representation of the persistent object AbstractCostObjectAssignment
 * from the data model. For domain specific implementations this is the key class that should be
 * connected with implementation, factory classes in descriptor XML files.
 *
 * @clientCodeAllowed
 * @currentGroup Framework
 */
public class BasketCostObjectAssignmentPOKey extends AbstractCostObjectAssignmentPOKey
{
    /**
     * Keys may be serialized, so bump this if fields are added.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Default constructor.
     */
    public BasketCostObjectAssignmentPOKey()
    {
        // nothing to do
    }

    /**
     * Constructor for instantiation of a primary key with the UUID.
     * 
     * @param UUID value of the attribute 'UUID'.
     */
    public BasketCostObjectAssignmentPOKey(String UUID)
    {
        // The UUID alone identifies the row; the key type selects the Basket mapping.
        super(UUID);
    }

}
