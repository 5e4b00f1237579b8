/*
 * Supplies audit refs for pagelet entry points. isClassSupported accepts PageletEntryPoint and any
 * of its subtypes, and getObjectRef wraps the given entry point in a new
 * AuditPageletEntryPointRef.
 */
package com.cyrinor.component.pmc.capi.auditing.refs.reference;

import com.cyrinor.component.auditing.capi.ref.AuditObjectRef;
import com.cyrinor.component.auditing.capi.ref.provider.BaseAuditObjectRefProvider;
import com.cyrinor.component.pmc.capi.auditing.refs.objects.AuditPageletEntryPointRef;
import com.cyrinor.component.pmc.capi.pagelet.PageletEntryPoint;

/**
 * Reference provider to provide an AuditPageletEntryPointRef.
 * 
 */
public class AuditPageletEntryPointRefProvider extends BaseAuditObjectRefProvider<PageletEntryPoint>
{
    @Override
    public boolean isClassSupported(Class<?> clazz)
    {
        return PageletEntryPoint.class.isAssignableFrom(clazz);
    }

    @Override
    public AuditObjectRef<PageletEntryPoint> getObjectRef(PageletEntryPoint valueObject)
    {
        // A fresh ref is built on every call; none is cached or reused.
        return new AuditPageletEntryPointRef(valueObject);
    }
}
