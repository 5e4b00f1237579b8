package com.cyrinor.component.auditing.capi.ref.provider;

import com.cyrinor.component.auditing.capi.ref.AuditObjectRefProvider;

/**
 * Base of the providers of the audit references of one type of object.
 */
public abstract class BaseAuditObjectRefProvider<T> implements AuditObjectRefProvider<T>
{
    /**
     * Whether the provider gives references of objects of the class.
     */
    public abstract boolean isClassSupported(Class<?> clazz);
}
