package com.cyrinor.component.auditing.capi.ormauditor;

/**
 * What happened to an audited persistent object.
 */
public enum ActionType
{
    INSERT, UPDATE, DELETE
}
