package com.cyrinor.component.ruleengine.capi;

/**
 * An exception thrown when rules can not be loaded.
 */
public class LoadRuleException extends Exception
{
    /**
     * Checked exception; loaders wrap lower-level failures, such as a failed rule reset, in this
     * type.
     */
    public LoadRuleException()
    {
        super();
    }

    public LoadRuleException(String message)
    {
        super(message);
    }

    public LoadRuleException(Throwable cause)
    {
        super(cause);
    }

    public LoadRuleException(String message, Throwable cause)
    {
        super(message, cause);
    }
}
