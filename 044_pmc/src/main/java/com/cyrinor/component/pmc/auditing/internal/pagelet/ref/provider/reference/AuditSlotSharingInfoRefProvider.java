/*
 * Supplies audit object references for SlotSharingInfoPO persistent objects: isClassSupported
 * accepts that class and its subclasses, and getObjectRef wraps the object in a new
 * AuditSlotSharingInfoRef.
 */
package com.cyrinor.component.pmc.auditing.internal.pagelet.ref.provider.reference;

import com.cyrinor.component.auditing.capi.ref.AuditObjectRef;
import com.cyrinor.component.auditing.capi.ref.provider.BaseAuditObjectRefProvider;
import com.cyrinor.component.pmc.auditing.internal.pagelet.ref.objects.AuditSlotSharingInfoRef;
import com.cyrinor.component.pmc.internal.pagelet.SlotSharingInfoPO;

/**
 * 
 * Provider for the audit reference of {@link SlotSharingInfoPO}.
 */
public class AuditSlotSharingInfoRefProvider extends BaseAuditObjectRefProvider<SlotSharingInfoPO>
{

    @Override
    public boolean isClassSupported(Class<?> clazz)
    {
        return SlotSharingInfoPO.class.isAssignableFrom(clazz);
    }

    @Override
    public AuditObjectRef<SlotSharingInfoPO> getObjectRef(SlotSharingInfoPO o)
    {
        // A fresh reference is built per call around the given sharing-info object.
        return new AuditSlotSharingInfoRef(o);
    }

}
