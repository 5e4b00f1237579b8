/* Stand-in of the host's API data delegate: the values of a property group as payment parameters. */
package com.cyrinor.api.data.internal.payment;

import com.cyrinor.api.data.payment.v1.PaymentParameterGroup;
import com.cyrinor.platform.property.capi.PropertyGroupValue;

import java.util.Map;

public class PaymentParameterGroupDelegate implements PaymentParameterGroup
{
    private final PropertyGroupValue value;

    public PaymentParameterGroupDelegate(PropertyGroupValue value)
    {
        this.value = value;
    }

    @Override
    public Class<?> getGroupInterface()
    {
        return value.getGroup().getPropertyGroupInterface();
    }

    @Override
    public Map<String, Object> getParameters()
    {
        return value.getProperties();
    }
}
