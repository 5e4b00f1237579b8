package com.cyrinor.component.auditing.capi.ref;

/**
 * Gives the audit reference of an object for one purpose (e.g. the reference of the object itself, or of the
 * domain it belongs to).
 */
public interface AuditObjectRefProvider<T>
{
    /**
     * The reference, or null if the object has none for the purpose.
     */
    AuditObjectRef<?> getObjectRef(T object);
}
