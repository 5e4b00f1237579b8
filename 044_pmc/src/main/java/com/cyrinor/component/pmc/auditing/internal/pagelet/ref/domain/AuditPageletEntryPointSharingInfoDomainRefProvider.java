/*
 * Lets the auditing framework resolve the domain that a pagelet entry point sharing info belongs
 * to, so audit records on such objects can be tied to that domain.
 */
package com.cyrinor.component.pmc.auditing.internal.pagelet.ref.domain;

import com.cyrinor.beehive.core.capi.domain.Domain;
import com.cyrinor.component.auditing.capi.ref.AuditObjectRef;
import com.cyrinor.component.auditing.capi.ref.objects.AuditDomainRef;
import com.cyrinor.component.auditing.capi.ref.provider.BaseAuditObjectRefProvider;
import com.cyrinor.component.pmc.internal.pagelet.sharinginfo.PageletEntryPointSharingInfoPO;

/**
 * This class is responsible to search for domain object which relates to {@link PageletEntryPointSharingInfoPO} for
 * auditing purposes.
 */
public class AuditPageletEntryPointSharingInfoDomainRefProvider extends
                BaseAuditObjectRefProvider<PageletEntryPointSharingInfoPO>
{
    
    @Override
    public boolean isClassSupported(Class<?> clazz)
    {
        // isAssignableFrom also accepts subclasses of the sharing info class, not only the exact
        // type.
        return PageletEntryPointSharingInfoPO.class.isAssignableFrom(clazz);
    }
    
    @Override
    public AuditObjectRef<Domain> getObjectRef(PageletEntryPointSharingInfoPO pepSharingInfo)
    {
        // The domain is wrapped in an AuditDomainRef; the raw AuditObjectRef cast lets it be
        // returned as AuditObjectRef<Domain> through an unchecked conversion.
        return (AuditObjectRef)new AuditDomainRef(pepSharingInfo.getDomain());
    }
}
