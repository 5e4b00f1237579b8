/* Stand-in of the host's provider of the setting whether the items of a basket may ship to several
   addresses by several shipping methods. */
package com.cyrinor.beehive.bts.capi.shipping;

public interface MultipleShippingConfigProvider
{
    boolean isMultipleShippingAllowed();
}
