package com.cyrinor.component.foundation.capi.condition;

/**
 * The condition descriptors that an application knows, by ID.
 */
public interface ConditionDescriptorRegistry
{
    /**
     * The descriptor registered under that ID.
     */
    ConditionDescriptor getDescriptor(String id);

    /** The descriptor of the condition, or null if the registry has none of its ID. */
    ConditionDescriptor getDescriptor(Condition condition);
}
