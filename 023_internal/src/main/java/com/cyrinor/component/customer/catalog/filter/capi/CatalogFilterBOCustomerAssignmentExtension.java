package com.cyrinor.component.customer.catalog.filter.capi;

import com.cyrinor.beehive.businessobject.capi.BusinessObjectExtension;
import com.cyrinor.component.customer.capi.CustomerBO;
import com.cyrinor.component.mvc.capi.filter.CatalogFilterBO;

import java.util.Collection;

/**
 * The customers that a catalog filter is assigned to (extension "Customer" of catalog filters): those whose users
 * are in the filter's target group.
 */
public interface CatalogFilterBOCustomerAssignmentExtension extends BusinessObjectExtension<CatalogFilterBO>
{
    /**
     * Read only; customers follow from the filter's target group, so there is no assign or
     * unassign.
     */
    Collection<CustomerBO> getCustomerBOs();
}
