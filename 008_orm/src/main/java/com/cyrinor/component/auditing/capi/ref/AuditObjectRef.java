package com.cyrinor.component.auditing.capi.ref;

/**
 * A reference to an audited object that stays readable after the object is gone: its reference string.
 */
public interface AuditObjectRef<T>
{
    /**
     * The reference as a string, e.g. a domain's name for AuditDomainRef.
     */
    String getRefString();
}
