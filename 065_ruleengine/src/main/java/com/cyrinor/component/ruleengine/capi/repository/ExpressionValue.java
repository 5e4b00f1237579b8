package com.cyrinor.component.ruleengine.capi.repository;

/**
 * Representation of an atom of a rule expression
 */
public interface ExpressionValue
{
    /**
     * <binding>\|<literal>
     */
    String getValue();
    /**
     * Null flags separate an unset value from an empty string.
     */
    boolean getValueNull();
    /**
     * atom type
     */
    String getType();
    boolean getTypeNull();

}
