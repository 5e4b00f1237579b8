/* Stand-in of the host's line item container (a basket or an order): its domain, user, purchase currency,
   common ship-to and invoice-to addresses, shipping method, and its product and service line items. */
package com.cyrinor.beehive.bts.capi.orderprocess;

import com.cyrinor.beehive.core.capi.domain.Domain;
import com.cyrinor.beehive.core.capi.profile.Address;
import com.cyrinor.beehive.core.capi.user.User;
import com.cyrinor.component.shipping_data.capi.shippingmethod.ShippingMethod;

import java.util.Iterator;

public interface LineItemCtnr
{
    String getUUID();

    Domain getDomain();

    User getUser();

    String getPurchaseCurrencyCode();

    Address getShipToAddress();

    /** The URN of the address business object of the common ship-to address, or null. */
    String getShipToAddressURN();

    Address getInvoiceToAddress();

    ShippingMethod getShippingMethod();

    void setShippingMethodID(String shippingMethodID);

    <T extends ProductLineItem> Iterator<T> createProductLineItemsIterator();

    /** The product line items that depend on no service line item. */
    Iterator<ProductLineItem> createIndependentProductLineItemsIterator();

    Iterator<ServiceLineItem> createServiceLineItemsIterator();
}
