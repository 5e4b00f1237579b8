package com.cyrinor.component.order.costobject.orm.internal.orm;

import com.cyrinor.beehive.core.capi.domain.PersistentObjectPOKey;

/**
 * This is abstract class is a primary key representation of the persistent object AbstractCostObjectAssignment
 * from the data model.
 * Domain specific implementations should extend this class and implement ORM class that is connected
 * with factory and key classes.
 *
 * @useDescription
 * @currentGroup Framework
 *   
 * @extendable
 */
public class AbstractCostObjectAssignmentPOKey extends PersistentObjectPOKey
{
    /**
     * Kept in step with the subclass keys, since keys may be serialized.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Default constructor.
     */
    public AbstractCostObjectAssignmentPOKey()
    {
        // nothing to do
    }

    /**
     * Constructor for instantiation of a primary key with the UUID.
     * 
     * @param UUID value of the attribute 'UUID'.
     */
    public AbstractCostObjectAssignmentPOKey(String UUID)
    {
        // The UUID alone is the primary key; the alternate key is separate and made of target,
        // name and type.
        super(UUID);
    }

}
