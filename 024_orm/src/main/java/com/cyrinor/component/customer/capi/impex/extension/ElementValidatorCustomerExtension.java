package com.cyrinor.component.customer.capi.impex.extension;

import com.cyrinor.beehive.core.capi.impex.Controller;
import com.cyrinor.component.customer.capi.CustomerBO;
import com.cyrinor.component.customer.capi.CustomerBORepository;

/**
 * Tells the customer import whether a customer may be removed (extension point "isErasableCustomer"), e.g. not
 * while other objects refer to it.
 */
public interface ElementValidatorCustomerExtension
{
    /**
     * Returns false to keep the import from removing the customer.
     */
    boolean isErasable(CustomerBO customerBO, CustomerBORepository customerBORepository, Controller controller);
}
