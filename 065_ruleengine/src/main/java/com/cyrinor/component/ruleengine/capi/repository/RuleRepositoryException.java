package com.cyrinor.component.ruleengine.capi.repository;

/**
 * An exception thrown when the rule repository can not create, find or assign a rule object.
 */
public class RuleRepositoryException extends Exception
{
    private static final long serialVersionUID = 1L;

    /**
     * Takes a message only and keeps no cause, so the reason has to be put into the message.
     */
    public RuleRepositoryException(String message)
    {
        super(message);
    }
}
