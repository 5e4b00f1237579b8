/*
 * Supplies audit object references for Pagelet objects, accepting Pagelet and every subtype and
 * wrapping each one in a new AuditPageletRef.
 */
package com.cyrinor.component.pmc.auditing.internal.pagelet.ref.provider.reference;

import com.cyrinor.component.auditing.capi.ref.AuditObjectRef;
import com.cyrinor.component.auditing.capi.ref.provider.BaseAuditObjectRefProvider;
import com.cyrinor.component.pmc.auditing.capi.pagelet.ref.objects.AuditPageletRef;
import com.cyrinor.component.pmc.capi.pagelet.Pagelet;

/**
 * Provider for the AuditPageletRef.
 */
public class AuditPageletRefProvider extends BaseAuditObjectRefProvider<Pagelet>
{
    @Override
    public boolean isClassSupported(Class<?> clazz)
    {
        // Any class assignable to Pagelet passes this check, subtypes included.
        return Pagelet.class.isAssignableFrom(clazz);
    }

    @Override
    public AuditObjectRef<Pagelet> getObjectRef(Pagelet o)
    {
        return new AuditPageletRef(o);
    }

}
