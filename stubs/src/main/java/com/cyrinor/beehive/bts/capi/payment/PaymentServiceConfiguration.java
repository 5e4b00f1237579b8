/* Stand-in of the host's legacy payment interface: the configuration of a payment service in a domain
   (persistent: PaymentServiceConfigurationPO). */
package com.cyrinor.beehive.bts.capi.payment;

import com.cyrinor.beehive.core.capi.domain.ExtensibleObject;

public interface PaymentServiceConfiguration extends ExtensibleObject
{
    String getID();
}
