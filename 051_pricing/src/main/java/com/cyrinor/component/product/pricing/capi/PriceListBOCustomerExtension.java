package com.cyrinor.component.product.pricing.capi;

import com.cyrinor.beehive.businessobject.capi.BusinessObjectExtension;
import com.cyrinor.component.customer.capi.CustomerBO;
import com.cyrinor.component.pricing.capi.pricelist.PriceListBO;

import java.util.Collection;

/**
 * The customers that a price list is assigned to (extension "Customer" of price lists): the members of the price
 * list's target user group "PriceList_&lt;ID&gt;".
 */
public interface PriceListBOCustomerExtension extends BusinessObjectExtension<PriceListBO>
{
    /**
     * Whether the customer is a member of the list's target group.
     */
    boolean isCustomerBOAssigned(CustomerBO customerBO);

    Collection<CustomerBO> getCustomerBOs();

    int getCustomerBOsCount();

    /**
     * These change the target group's members, and with them what isCustomerBOAssigned and
     * getCustomerBOs report.
     */
    void addCustomerBO(CustomerBO customerBO);

    void removeCustomerBO(CustomerBO customerBO);
}
