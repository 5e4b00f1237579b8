/*
 * Supplies audit object references for PageletEntryPointSharingInfoPO persistent objects:
 * isClassSupported accepts that class and its subclasses, and getObjectRef wraps the given object
 * in a new AuditPageletEntryPointSharingInfoRef.
 */
package com.cyrinor.component.pmc.auditing.internal.pagelet.ref.provider.reference;

import com.cyrinor.component.auditing.capi.ref.AuditObjectRef;
import com.cyrinor.component.auditing.capi.ref.provider.BaseAuditObjectRefProvider;
import com.cyrinor.component.pmc.auditing.internal.pagelet.ref.objects.AuditPageletEntryPointSharingInfoRef;
import com.cyrinor.component.pmc.internal.pagelet.sharinginfo.PageletEntryPointSharingInfoPO;

/**
 * Provider for {@link PageletEntryPointSharingInfoPO} entry points.
 *
 *
 */
public class AuditPageletEntryPointSharingInfoRefProvider extends BaseAuditObjectRefProvider<PageletEntryPointSharingInfoPO>
{

    @Override
    public boolean isClassSupported(Class<?> clazz)
    {
        // Matching with isAssignableFrom lets subclasses of the persistent object use this
        // provider too.
        return PageletEntryPointSharingInfoPO.class.isAssignableFrom(clazz);
    }

    @Override
    public AuditObjectRef<PageletEntryPointSharingInfoPO> getObjectRef(PageletEntryPointSharingInfoPO o)
    {
        // Each call builds a new reference around the given object.
        return new AuditPageletEntryPointSharingInfoRef(o);
    }

}
