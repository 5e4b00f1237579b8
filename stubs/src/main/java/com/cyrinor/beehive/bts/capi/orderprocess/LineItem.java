/* Stand-in of the host's line item of a line item container (basket or order): known by UUID and name, with
   its ship-to address (and the URN of the address business object), its shipping method, its position and
   custom attributes. */
package com.cyrinor.beehive.bts.capi.orderprocess;

import com.cyrinor.beehive.core.capi.profile.Address;
import com.cyrinor.component.shipping_data.capi.shippingmethod.ShippingMethod;

public interface LineItem
{
    String getUUID();

    String getName();

    LineItemCtnr getLineItemCtnr();

    int getPosition();

    Address getShipToAddress();

    String getShipToAddressURN();

    void setShipToAddressURN(String urn);

    ShippingMethod getShippingMethod();

    void setShippingMethod(ShippingMethod shippingMethod);

    String getString(String name);

    void putString(String name, String value);

    Boolean getBoolean(String name);
}
