package com.cyrinor.component.order.capi.extension;

import com.cyrinor.beehive.businessobject.capi.BusinessObjectExtension;
import com.cyrinor.component.customer.capi.CustomerBO;
import com.cyrinor.component.order.capi.OrderBO;

/**
 * A customer extension of order business objects.
 *
 * @param <T>
 *            the basic business interface of the extension
 */
public interface OrderBOCustomerExtension<T extends OrderBO> extends BusinessObjectExtension<T>
{
    /**
     * Extension ID constant
     */
    static final String EXTENSION_ID = "OrderCustomer";

    /**
     * Returns the buying customer.
     *
     * @return the customer
     */
    CustomerBO getBuyingCustomer();
}
