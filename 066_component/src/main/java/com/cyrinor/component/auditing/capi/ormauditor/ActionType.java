package com.cyrinor.component.auditing.capi.ormauditor;

public enum ActionType
{
}
