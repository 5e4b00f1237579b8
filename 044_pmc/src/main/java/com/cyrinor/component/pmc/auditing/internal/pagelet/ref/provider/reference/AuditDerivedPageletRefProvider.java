/*
 * Supplies audit object references for DerivedPagelet instances: isClassSupported accepts
 * DerivedPagelet and any subtype, and getObjectRef wraps the given object in a new
 * AuditDerivedPageletRef.
 */
package com.cyrinor.component.pmc.auditing.internal.pagelet.ref.provider.reference;

import com.cyrinor.component.auditing.capi.ref.AuditObjectRef;
import com.cyrinor.component.auditing.capi.ref.provider.BaseAuditObjectRefProvider;
import com.cyrinor.component.pmc.auditing.capi.pagelet.ref.objects.AuditDerivedPageletRef;
import com.cyrinor.component.pmc.capi.pagelet.DerivedPagelet;

/**
 * Provider for the AuditDerivedPageletRef of a DerivedPagelet.
 *
 */
public class AuditDerivedPageletRefProvider extends BaseAuditObjectRefProvider<DerivedPagelet>
{
    @Override
    public AuditObjectRef<DerivedPagelet> getObjectRef(DerivedPagelet o)
    {
        return new AuditDerivedPageletRef(o);
    }

    @Override
    public boolean isClassSupported(Class<?> clazz)
    {
        // isAssignableFrom lets subclasses and implementations match as well, not only the exact
        // DerivedPagelet class.
        return DerivedPagelet.class.isAssignableFrom(clazz);
    }
}
