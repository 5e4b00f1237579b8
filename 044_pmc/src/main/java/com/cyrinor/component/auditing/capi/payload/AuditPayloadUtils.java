package com.cyrinor.component.auditing.capi.payload;

import com.cyrinor.beehive.core.capi.domain.Domain;
import com.cyrinor.beehive.core.capi.domain.DomainMgr;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.component.auditing.capi.ref.objects.AuditDomainRef;

/**
 * Changes of attributes of audited objects that hold references.
 */
public final class AuditPayloadUtils
{
    /**
     * This class holds only static methods and is never instantiated.
     */
    private AuditPayloadUtils()
    {
    }

    /**
     * The change of the domain (attribute "domainRef") of the old to that of the new domain UUID; a UUID that
     * is null or names no domain gives no reference.
     */
    public static AuditMessagePayLoadAttributeChange<AuditDomainRef> createDomainRefAttributeChange(String oldDomainID,
                    String newDomainID)
    {
        return new AuditMessagePayLoadAttributeChange<>("domainRef", domainRef(oldDomainID), domainRef(newDomainID));
    }

    private static AuditDomainRef domainRef(String domainID)
    {
        // A null UUID is never looked up. Any other UUID goes to the domain manager that the
        // naming manager returns.
        Domain domain = domainID == null ? null : NamingMgr.getManager(DomainMgr.class).getDomainByUUID(domainID);
        // A UUID that names no domain gives a null reference, not an error, so either side of the
        // change may be null.
        return domain == null ? null : new AuditDomainRef(domain);
    }
}
