/*
 * Unchecked exception for rule runtime errors: it extends RuntimeException, so it propagates
 * without throws clauses, and every constructor only delegates to the superclass.
 */
package com.cyrinor.component.ruleengine.capi;

/**
 * Unchecked exception for rule runtime errors.
 */
public class RuleRuntimeException extends RuntimeException
{
    public RuleRuntimeException()
    {
        super();
    }

    public RuleRuntimeException(String message)
    {
        super(message);
    }

    public RuleRuntimeException(Throwable throwable)
    {
        super(throwable);
    }

    public RuleRuntimeException(String message, Throwable throwable)
    {
        super(message, throwable);
    }
}
