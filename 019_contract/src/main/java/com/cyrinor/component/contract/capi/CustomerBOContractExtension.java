package com.cyrinor.component.contract.capi;

import com.cyrinor.beehive.businessobject.capi.BusinessObjectExtension;
import com.cyrinor.component.customer.capi.CustomerBO;

/**
 * The contracts of a customer (extension "Contract" of customers).
 */
public interface CustomerBOContractExtension extends BusinessObjectExtension<CustomerBO>
{
    /**
     * @return whether no contract refers to the customer, so that it may be removed
     */
    boolean isErasable();
}
