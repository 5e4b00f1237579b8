/*
 * Supplies audit references for placeholders, but only NoneOverridingPlaceholder classes pass the
 * class check; getObjectRef wraps the placeholder in an AuditNoneOverridingPlaceholderRef and
 * converts it with toPlaceholderRef.
 */
package com.cyrinor.component.pmc.auditing.internal.pagelet.ref.provider.reference;

import com.cyrinor.component.auditing.capi.ref.AuditObjectRef;
import com.cyrinor.component.auditing.capi.ref.provider.BaseAuditObjectRefProvider;
import com.cyrinor.component.pmc.auditing.internal.pagelet.ref.objects.AuditNoneOverridingPlaceholderRef;
import com.cyrinor.component.pmc.capi.pagelet.Placeholder;
import com.cyrinor.component.pmc.capi.pagelet.template.overriding.NoneOverridingPlaceholder;

/**
 * Provider for the AuditPlaceholderRef.
 */
public class AuditPlaceholderRefProvider extends BaseAuditObjectRefProvider<Placeholder>
{
    @Override
    public boolean isClassSupported(Class<?> clazz)
    {
        // The provider is typed to Placeholder yet accepts only NoneOverridingPlaceholder and its
        // subtypes.
        return NoneOverridingPlaceholder.class.isAssignableFrom(clazz);
    }

    @Override
    public AuditObjectRef<Placeholder> getObjectRef(Placeholder o)
    {
        // The cast depends on isClassSupported having passed; a Placeholder of another kind throws
        // ClassCastException here.
        return new AuditNoneOverridingPlaceholderRef((NoneOverridingPlaceholder) o).toPlaceholderRef();
    }

}
