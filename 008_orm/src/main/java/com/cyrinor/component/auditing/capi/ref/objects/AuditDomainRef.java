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

    @Override
    public String toString()
    {
        return "AuditDomainRef(" + refString + ")";
    }
}
