/*
 * Supplies audit refs for view contexts. isClassSupported accepts ViewContext and every subtype of
 * it, and getObjectRef builds a new AuditViewContextRef from the given view context each time it
 * is called.
 */
package com.cyrinor.component.pmc.capi.auditing.refs.reference;

import com.cyrinor.component.auditing.capi.ref.AuditObjectRef;
import com.cyrinor.component.auditing.capi.ref.provider.BaseAuditObjectRefProvider;
import com.cyrinor.component.pmc.capi.auditing.refs.objects.AuditViewContextRef;
import com.cyrinor.component.pmc.capi.viewcontext.ViewContext;

/**
 * Reference provider to provide an AuditViewContextRef.
 */
public class AuditViewContextRefProvider extends BaseAuditObjectRefProvider<ViewContext>
{

    @Override
    public boolean isClassSupported(Class<?> clazz)
    {
        return ViewContext.class.isAssignableFrom(clazz);
    }

    @Override
    public AuditObjectRef<ViewContext> getObjectRef(ViewContext viewContext)
    {
        return new AuditViewContextRef(viewContext);
    }

}
