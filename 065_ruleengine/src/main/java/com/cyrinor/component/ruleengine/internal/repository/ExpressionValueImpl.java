package com.cyrinor.component.ruleengine.internal.repository;

import com.cyrinor.component.ruleengine.capi.repository.ExpressionValue;

/**
 * An atom of a rule expression: a value (a binding name or a literal) and its type.
 */
public class ExpressionValueImpl implements ExpressionValue
{
    private final String value;

    private final String type;

    /**
     * Either argument may be null; getValueNull and getTypeNull report that instead of failing.
     */
    public ExpressionValueImpl(String value, String type)
    {
        this.value = value;
        this.type = type;
    }

    @Override
    public String getValue()
    {
        return value;
    }

    @Override
    public boolean getValueNull()
    {
        return value == null;
    }

    @Override
    public String getType()
    {
        return type;
    }

    @Override
    public boolean getTypeNull()
    {
        return type == null;
    }
}
