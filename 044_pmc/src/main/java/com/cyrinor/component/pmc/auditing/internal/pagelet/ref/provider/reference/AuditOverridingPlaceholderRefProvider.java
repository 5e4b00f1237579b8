/*
 * Supplies audit object references for OverridingPlaceholder objects, accepting that type and its
 * subtypes in isClassSupported and wrapping each placeholder in a new
 * AuditOverridingPlaceholderRef.
 */
package com.cyrinor.component.pmc.auditing.internal.pagelet.ref.provider.reference;

import com.cyrinor.component.auditing.capi.ref.AuditObjectRef;
import com.cyrinor.component.auditing.capi.ref.provider.BaseAuditObjectRefProvider;
import com.cyrinor.component.pmc.auditing.internal.pagelet.ref.objects.AuditOverridingPlaceholderRef;
import com.cyrinor.component.pmc.capi.pagelet.template.overriding.OverridingPlaceholder;

/**
 * AuditOverridingPlaceholder provider
 *
 * 
 */
public class AuditOverridingPlaceholderRefProvider extends BaseAuditObjectRefProvider<OverridingPlaceholder>
{
    /**
     * The return type is declared as AuditObjectRef<? extends Object>, not one tied to
     * OverridingPlaceholder, so callers get no element type from this signature.
     */
    @Override
    public AuditObjectRef<? extends Object> getObjectRef(OverridingPlaceholder o)
    {
        return new AuditOverridingPlaceholderRef(o);
    }

    @Override
    public boolean isClassSupported(Class<?> clazz)
    {
        return OverridingPlaceholder.class.isAssignableFrom(clazz);
    }
}
