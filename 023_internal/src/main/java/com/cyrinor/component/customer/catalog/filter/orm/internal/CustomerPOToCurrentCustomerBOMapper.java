package com.cyrinor.component.customer.catalog.filter.orm.internal;

import com.cyrinor.beehive.core.capi.util.ObjectMapper;
import com.cyrinor.component.application.capi.ApplicationBO;
import com.cyrinor.component.application.capi.CurrentApplicationBOProvider;
import com.cyrinor.component.customer.capi.CustomerBO;
import com.cyrinor.component.customer.capi.CustomerBORepository;
import com.cyrinor.component.customer.orm.internal.orm.CustomerPO;

import javax.inject.Inject;

/**
 * The return mapping of the query customer/GetTargetCustomers: a persistent customer as the business object of the
 * customer repository of the current application.
 */
public class CustomerPOToCurrentCustomerBOMapper implements ObjectMapper<CustomerPO, CustomerBO>
{
    @Inject
    private CurrentApplicationBOProvider applicationBOProvider;

    @Override
    public CustomerBO resolve(CustomerPO customerPO)
    {
        // Resolved on every call, so each PO maps into whatever application is current at that
        // moment.
        ApplicationBO applicationBO = (ApplicationBO)applicationBOProvider.get();
        // The PO's UUID serves as the customer ID, unlike the import validator, which looks
        // customers up by number.
        return ((CustomerBORepository)applicationBO.getRepository("CustomerBORepository")).getCustomerBOByCustomerID(customerPO.getUUID());
    }
}
