package com.cyrinor.component.order.capi;

import com.cyrinor.beehive.businessobject.capi.BusinessObjectExtension;
import com.cyrinor.component.customer.capi.CustomerBO;

/**
 * Interface for extending the {@link CustomerBO} interface with order access methods.
 */
public interface CustomerBOOrderExtension extends OrderBORepository, BusinessObjectExtension<CustomerBO>
{
    /**
     * The id of the extension.
     */
    String EXTENSION_ID = "Order";
}
