/*
 * Checked exception for a failed rule engine (RuleBase) initialization. Each of the four
 * constructors only passes its arguments to Exception, so callers must catch or declare it.
 */
package com.cyrinor.component.ruleengine.capi;

/**
 * Exception thrown when the Rule Engine initialization (RuleBase) fails
 */
public class InitRuleRuntimeException extends Exception
{
    /**
     * Fixed serialization ID so serialized instances stay compatible with this class.
     */
    private static final long serialVersionUID = -8857553354960867563L;

    public InitRuleRuntimeException()
    {
        super();
    }

    public InitRuleRuntimeException(String message)
    {
        super(message);
    }

    public InitRuleRuntimeException(Throwable cause)
    {
        super(cause);
    }

    public InitRuleRuntimeException(String message, Throwable cause)
    {
        super(message, cause);
    }
}
