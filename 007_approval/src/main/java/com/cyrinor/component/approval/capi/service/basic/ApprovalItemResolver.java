package com.cyrinor.component.approval.capi.service.basic;

import com.cyrinor.beehive.businessobject.capi.BusinessObject;
import com.cyrinor.component.approval.capi.service.ApprovalData;
import com.cyrinor.component.approval.capi.service.ApprovalItem;

import java.util.Set;

import javax.inject.Inject;

/**
 * Makes the approval item of a business object from the approval data that the data resolver of its class
 * resolves.
 */
public class ApprovalItemResolver
{
    @Inject
    private Set<AbstractApprovalItemDataResolver<?>> dataResolvers;

    /**
     * @return the approval item of the business object, or null if no data resolver supports it
     */
    public ApprovalItem resolve(BusinessObject businessObject)
    {
        // The first resolver that yields data wins. If several support the same class, the set's
        // iteration order decides.
        for (AbstractApprovalItemDataResolver<?> dataResolver : dataResolvers)
        {
            if (dataResolver.getSupportedClass().isInstance(businessObject))
            {
                ApprovalData data = dataResolver.resolve(businessObject);
                if (data != null)
                {
                    // The ID comes from the business object. A null ID throws NullPointerException
                    // in ApprovalItem.
                    return new ApprovalItem(businessObject.getID(), data);
                }
            }
        }
        return null;
    }
}
