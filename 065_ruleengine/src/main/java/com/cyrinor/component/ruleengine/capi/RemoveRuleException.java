package com.cyrinor.component.ruleengine.capi;

/**
 * An exception thrown when rules can not be removed
 * from a {@link com.cyrinor.component.ruleengine.capi.RuleAdministrator}.
 */
public class RemoveRuleException extends Exception
{
    /**
     * Checked exception; loaders turn it into a LoadRuleException before it leaves loadRules.
     */
    public RemoveRuleException()
    {
        super();
    }

    public RemoveRuleException(String message, Throwable cause)
    {
        super(message, cause);
    }

    public RemoveRuleException(String message)
    {
        super(message);
    }

    public RemoveRuleException(Throwable cause)
    {
        super(cause);
    }
}
