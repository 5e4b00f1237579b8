package com.cyrinor.component.auditing.capi.ormauditor;

/**
 * What was done to an audited persistent object.
 */
public enum ActionType
{
    /**
     * Its name() becomes the message's action and part of the description key.
     */
    INSERT, UPDATE, DELETE
}
