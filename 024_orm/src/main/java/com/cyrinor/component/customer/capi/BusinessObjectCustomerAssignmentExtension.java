package com.cyrinor.component.customer.capi;

import com.cyrinor.beehive.businessobject.capi.BusinessObject;
import com.cyrinor.beehive.businessobject.capi.BusinessObjectExtension;
import java.util.Collection;

/**
 * The customers that a business object (e.g. a promotion) is assigned to.
 */
public interface BusinessObjectCustomerAssignmentExtension<T extends BusinessObject> extends BusinessObjectExtension<T>
{
    /**
     * The customers the object is assigned to, e.g. the customers a promotion is meant for.
     */
    Collection<CustomerBO> getCustomerBOs();
}
