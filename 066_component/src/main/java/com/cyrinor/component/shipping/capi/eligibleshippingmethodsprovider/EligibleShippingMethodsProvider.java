/*
 * Declares three overloads, each taking more of the buyer's situation into account: the addresses
 * only, then also the customer's consumer groups, then also a shipping date and extra parameters.
 * Each returns its result as a set, so no shipping method is listed twice.
 */
package com.cyrinor.component.shipping.capi.eligibleshippingmethodsprovider;

import com.cyrinor.beehive.core.capi.profile.Address;
import com.cyrinor.beehive.xcs.capi.product.Product;
import com.cyrinor.component.foundation.capi.usergroup.ConsumerGroup;
import com.cyrinor.component.shipping_data.capi.shippingmethod.ShippingMethod;

import java.util.Collection;
import java.util.Date;
import java.util.Set;

/**
 * The shipping methods by which a product can be shipped to an address.
 */
public interface EligibleShippingMethodsProvider
{
    Set<ShippingMethod> getEligibleShippingMethods(Product product, Address shipToAddress, Address invoiceToAddress);

    Set<ShippingMethod> getEligibleShippingMethods(Product product, Address shipToAddress, Address invoiceToAddress, Collection<ConsumerGroup> consumerGroups);

    /**
     * The trailing varargs take any further inputs as plain objects; this interface gives them no
     * meaning of its own.
     */
    Set<ShippingMethod> getEligibleShippingMethods(Product aProduct, Address shipToAddress, Address invoiceToAddress, Collection<ConsumerGroup> consumerGroups, Date aShippingDate, Object... params);
}
