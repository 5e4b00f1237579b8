/* Stand-in of the host's API data delegate: a payment instrument business object with the values of its payment
   service's parameter groups, as the property engine keeps them at the instrument. */
package com.cyrinor.api.data.internal.payment;

import com.cyrinor.api.data.payment.v1.PaymentInstrument;
import com.cyrinor.api.data.payment.v1.PaymentParameterGroup;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.component.payment.capi.PaymentInstrumentBO;
import com.cyrinor.component.payment.capi.PaymentServiceBO;
import com.cyrinor.platform.property.capi.PropertyEngine;
import com.cyrinor.platform.property.capi.PropertyGroupValue;
import com.cyrinor.platform.property.capi.model.PropertyGroupDescriptor;

import java.util.ArrayList;
import java.util.Collection;

public class PaymentInstrumentDelegate implements PaymentInstrument
{
    private final PaymentInstrumentBO paymentInstrumentBO;

    public PaymentInstrumentDelegate(PaymentInstrumentBO paymentInstrumentBO)
    {
        this.paymentInstrumentBO = paymentInstrumentBO;
    }

    @Override
    public String getID()
    {
        return paymentInstrumentBO.getID();
    }

    @Override
    public Collection<PaymentParameterGroup> getParameterGroups()
    {
        Collection<PaymentParameterGroup> groups = new ArrayList<>();
        PaymentServiceBO service = paymentInstrumentBO.getPaymentServiceBO();
        if (service != null)
        {
            for (PropertyGroupDescriptor descriptor : service.getPaymentInstrumentParameters())
            {
                PropertyGroupValue value = NamingMgr.getManager(PropertyEngine.class).getConfigurationForOwner(paymentInstrumentBO, descriptor);
                if (value != null)
                {
                    groups.add(new PaymentParameterGroupDelegate(value));
                }
            }
        }
        return groups;
    }
}
