package com.cyrinor.component.product.pricing.orm.internal;

import com.cyrinor.beehive.core.capi.app.AppContextUtil;
import com.cyrinor.beehive.core.capi.util.ObjectMapper;
import com.cyrinor.component.customer.capi.CustomerBO;
import com.cyrinor.component.customer.capi.CustomerBORepository;
import com.cyrinor.component.customer.orm.internal.orm.CustomerPO;
import com.cyrinor.component.repository.capi.BusinessObjectRepositoryContext;

/**
 * The return mapping of the query customer/GetDirectTargetCustomers: a customer as the business object of the
 * customer repository of the current application.
 */
public class CustomerPOToCustomerBOQueryMapper implements ObjectMapper<CustomerPO, CustomerBO>
{
    @Override
    public CustomerBO resolve(CustomerPO source)
    {
        // Needs the application context set on this thread and its
        // CurrentBusinessObjectRepositoryContext variable filled.
        BusinessObjectRepositoryContext context = AppContextUtil.getCurrentAppContext()
                        .getVariable("CurrentBusinessObjectRepositoryContext");
        CustomerBORepository repository = context.getRepository("CustomerBORepository");
        // The persistent object's UUID is taken as the customer ID.
        return repository.getCustomerBOByCustomerID(source.getUUID());
    }
}
