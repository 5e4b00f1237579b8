package com.cyrinor.component.foundation.capi.condition;

/**
 * Describes a kind of condition: its ID, its type (the group it belongs to), its name, and whether it is an
 * operator that joins other conditions.
 */
public interface ConditionDescriptor
{
    String getID();

    String getType();

    String getName();

    /**
     * True when the descriptor has no name.
     */
    boolean getNameNull();

    boolean isOperator();
}
