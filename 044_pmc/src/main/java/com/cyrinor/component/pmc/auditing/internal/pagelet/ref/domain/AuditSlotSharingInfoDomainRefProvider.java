/*
 * Lets the auditing framework resolve the domain that a slot sharing info belongs to, so audit
 * records on such objects can be tied to that domain.
 */
package com.cyrinor.component.pmc.auditing.internal.pagelet.ref.domain;

import com.cyrinor.beehive.core.capi.domain.Domain;
import com.cyrinor.component.auditing.capi.ref.AuditObjectRef;
import com.cyrinor.component.auditing.capi.ref.objects.AuditDomainRef;
import com.cyrinor.component.auditing.capi.ref.provider.BaseAuditObjectRefProvider;
import com.cyrinor.component.pmc.internal.pagelet.SlotSharingInfoPO;

/**
 * This class is responsible to search for domain object which relates to {@link SlotSharingInfoPO} for auditing
 * purposes.
 */
public class AuditSlotSharingInfoDomainRefProvider extends BaseAuditObjectRefProvider<SlotSharingInfoPO>
{
    
    @Override
    public boolean isClassSupported(Class<?> clazz)
    {
        // isAssignableFrom also accepts subclasses of SlotSharingInfoPO, not only the exact type.
        return SlotSharingInfoPO.class.isAssignableFrom(clazz);
    }
    
    @Override
    public AuditObjectRef<Domain> getObjectRef(SlotSharingInfoPO sharingInfo)
    {
        // The raw cast turns the AuditDomainRef into the declared AuditObjectRef<Domain> through
        // an unchecked conversion.
        return (AuditObjectRef)new AuditDomainRef(sharingInfo.getDomain());
    }
}
