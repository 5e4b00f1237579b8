/*
 * Wraps a domain's name as its audit reference, so the reference string and the domain name are
 * the same value. Two references are equal when their strings are equal, which lets them serve as
 * map keys or set entries.
 */
package com.cyrinor.component.auditing.capi.ref.objects;

import com.cyrinor.beehive.core.capi.domain.Domain;
import com.cyrinor.component.auditing.capi.ref.AuditObjectRef;

/**
 * Audit reference to a domain: its name.
 */
public class AuditDomainRef implements AuditObjectRef<Domain>
{
    private final String refString;

    public AuditDomainRef(String refString)
    {
        this.refString = refString;
    }

    public AuditDomainRef(Domain domain)
    {
        this(domain.getDomainName());
    }

    @Override
    public String getRefString()
    {
        return refString;
    }

    /** The name of the domain. */
    public String getDomainName()
    {
        return refString;
    }

    @Override
    public boolean equals(Object obj)
    {
        // The instanceof check rejects null and other reference types even when they hold the same
        // string, and Objects.equals counts two null names as equal.
        return obj instanceof AuditDomainRef && java.util.Objects.equals(refString, ((AuditDomainRef)obj).refString);
    }

    @Override
    public int hashCode()
    {
        // A null name hashes to 0, which agrees with equals treating two nulls as equal.
        return java.util.Objects.hashCode(refString);
    }

    @Override
    public String toString()
    {
        return "AuditDomainRef(" + refString + ")";
    }
}
