/* Stand-in of the host's primary key of payment service configurations: the UUID. */
package com.cyrinor.beehive.bts.internal.payment;

import com.cyrinor.beehive.core.capi.domain.ExtensibleObjectPOKey;

public class PaymentServiceConfigurationPOKey extends ExtensibleObjectPOKey
{
    private static final long serialVersionUID = 1L;

    public PaymentServiceConfigurationPOKey(String uuid)
    {
        super(uuid);
    }
}
