package com.cyrinor.component.requisition.internal.requisition;

import com.cyrinor.beehive.core.capi.domain.ExtensibleObjectPOKey;

/**
 * Primary key for RecurringDatePO, made of the object's UUID alone.
 */
public class RecurringDatePOKey extends ExtensibleObjectPOKey
{
    // Unique identifier for objects of this class
    private static final long serialVersionUID = 1L;

    /**
     * Creates new instance for <code>RecurringDatePOKey</code>.
     */
    public RecurringDatePOKey()
    {
        // The empty constructor is kept for serialization and ORM instantiation.
        super();
    }

    /**
     * Creates new instance for <code>RecurringDatePOKey</code>.
     * 
     * @param UUID the unique identifier
     */
    public RecurringDatePOKey(String UUID)
    {
        super(UUID);
    }
}
