/* Stand-in of the host's persistent payment service configuration: its ID in its domain. */
package com.cyrinor.beehive.bts.internal.payment;

import com.cyrinor.beehive.bts.capi.payment.PaymentServiceConfiguration;
import com.cyrinor.beehive.core.capi.domain.ExtensibleObjectPO;
import com.cyrinor.beehive.orm.capi.common.ORMObjectFactory;

public class PaymentServiceConfigurationPO extends ExtensibleObjectPO implements PaymentServiceConfiguration
{
    public PaymentServiceConfigurationPO(ORMObjectFactory factory, PaymentServiceConfigurationPOKey key)
    {
        super(factory, key);
    }

    @Override
    public String getID()
    {
        return (String)getAttributeValueByName("ID");
    }

    @Override
    public String toString()
    {
        return "PaymentServiceConfiguration(" + getID() + ")";
    }
}
