/*
 * Supplies audit object references for OverrideDefinition objects: the class check accepts
 * OverrideDefinition and its subtypes, and each getObjectRef call builds a fresh
 * AuditOverrideDefinitionRef around the given definition.
 */
package com.cyrinor.component.pmc.auditing.internal.pagelet.ref.provider.reference;

import com.cyrinor.component.auditing.capi.ref.AuditObjectRef;
import com.cyrinor.component.auditing.capi.ref.provider.BaseAuditObjectRefProvider;
import com.cyrinor.component.pmc.auditing.internal.pagelet.ref.objects.AuditOverrideDefinitionRef;
import com.cyrinor.component.pmc.capi.pagelet.template.overriding.OverrideDefinition;

/**
 * AuditOverrideDefinition provider
 * 
 */
public class AuditOverrideDefinitionRefProvider extends BaseAuditObjectRefProvider<OverrideDefinition>
{
    @Override
    public AuditObjectRef<OverrideDefinition> getObjectRef(OverrideDefinition o)
    {
        // A new reference is built on every call; nothing is kept between calls.
        return new AuditOverrideDefinitionRef(o);
    }

    @Override
    public boolean isClassSupported(Class<?> clazz)
    {
        return OverrideDefinition.class.isAssignableFrom(clazz);
    }

}
