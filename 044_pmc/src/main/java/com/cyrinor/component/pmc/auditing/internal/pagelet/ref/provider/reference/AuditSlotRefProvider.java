/*
 * Supplies audit object references for Slot objects, accepting Slot and its subtypes and wrapping
 * each given slot in a new AuditSlotRef.
 */
package com.cyrinor.component.pmc.auditing.internal.pagelet.ref.provider.reference;

import com.cyrinor.component.auditing.capi.ref.AuditObjectRef;
import com.cyrinor.component.auditing.capi.ref.provider.BaseAuditObjectRefProvider;
import com.cyrinor.component.pmc.auditing.internal.pagelet.ref.objects.AuditSlotRef;
import com.cyrinor.component.pmc.capi.pagelet.Slot;

/***
 * Provider for the AuditSlotRef
 */
public class AuditSlotRefProvider extends BaseAuditObjectRefProvider<Slot>
{

    @Override
    public boolean isClassSupported(Class<?> clazz)
    {
        // isAssignableFrom lets subtypes of Slot match, not only Slot itself.
        return Slot.class.isAssignableFrom(clazz);
    }

    @Override
    public AuditObjectRef<Slot> getObjectRef(Slot o)
    {
        return new AuditSlotRef(o);
    }

}
