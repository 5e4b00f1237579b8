/*
 * Turns the customers listed under a catalog filter's filter targets into ElementCustomerExtension
 * elements attached to the ElementCatalogFilter, one for each customer. The customer bulker
 * classes in this package read them back by type through
 * getExtensionElements(ElementCustomerExtension.class).
 */
package com.cyrinor.component.customer.catalog.filter.orm.internal.impex.extension;

import com.cyrinor.component.customer.capi.impex.ElementCustomerExtension;
import com.cyrinor.component.mvc.binding.impex.CatalogFilterType;
import com.cyrinor.component.mvc.binding.impex.Customer;
import com.cyrinor.component.mvc.binding.impex.Customers;
import com.cyrinor.component.mvc.capi.impex.catalogfilter.extension.CatalogFilterHandlerExtension;
import com.cyrinor.component.mvc.internal.impex.ElementCatalogFilter;

import javax.inject.Singleton;

/**
 * A catalog filter handler extension that transforms the Xml customers element into customer extension elements of
 * the {@link ElementCatalogFilter}.
 */
@Singleton
public class CatalogFilterHandlerCustomerExtensionImpl implements CatalogFilterHandlerExtension
{
    @Override
    public void transform(CatalogFilterType catalogFilterType, ElementCatalogFilter catalogFilter)
    {
        // If the filter targets or the customers element is absent, nothing is added and the
        // filter element is left unchanged.
        if (catalogFilterType.getFilterTargets() != null)
        {
            Customers customers = catalogFilterType.getFilterTargets().getCustomers();
            if (customers != null)
            {
                // Elements are added in list order, and this loop does not de-duplicate, so a
                // repeated customer ID adds a second element.
                for (Customer customer : customers.getCustomer())
                {
                    ElementCustomerExtension customerElement = new ElementCustomerExtension();
                    customerElement.setCustomerID(customer.getId());
                    catalogFilter.addExtensionElement(customerElement);
                }
            }
        }
    }
}
