/*
 * Supplies audit object references for PlaceholderDefinition objects: isClassSupported accepts
 * PlaceholderDefinition and its subtypes, and getObjectRef wraps the definition in a new
 * AuditPlaceholderDefinitionRef.
 */
package com.cyrinor.component.pmc.auditing.internal.pagelet.ref.provider.reference;

import com.cyrinor.component.auditing.capi.ref.AuditObjectRef;
import com.cyrinor.component.auditing.capi.ref.provider.BaseAuditObjectRefProvider;
import com.cyrinor.component.pmc.auditing.internal.pagelet.ref.objects.AuditPlaceholderDefinitionRef;
import com.cyrinor.component.pmc.capi.pagelet.PlaceholderDefinition;

/**
 * Provider for the AuditPlaceholderDefinitionRef.
 */
public class AuditPlaceholderDefinitionRefProvider extends BaseAuditObjectRefProvider<PlaceholderDefinition>
{
    @Override
    public boolean isClassSupported(Class<?> clazz)
    {
        // The check uses isAssignableFrom, so implementations and subclasses of
        // PlaceholderDefinition match as well.
        return PlaceholderDefinition.class.isAssignableFrom(clazz);
    }

    @Override
    public AuditObjectRef<PlaceholderDefinition> getObjectRef(PlaceholderDefinition o)
    {
        return new AuditPlaceholderDefinitionRef(o);
    }

}
