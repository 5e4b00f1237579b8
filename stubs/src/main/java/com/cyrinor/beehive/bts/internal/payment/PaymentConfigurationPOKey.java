/* Stand-in of the host's primary key of payment configurations: the UUID. */
package com.cyrinor.beehive.bts.internal.payment;

import com.cyrinor.beehive.core.capi.domain.ExtensibleObjectPOKey;

public class PaymentConfigurationPOKey extends ExtensibleObjectPOKey
{
    private static final long serialVersionUID = 1L;

    public PaymentConfigurationPOKey(String uuid)
    {
        super(uuid);
    }
}
