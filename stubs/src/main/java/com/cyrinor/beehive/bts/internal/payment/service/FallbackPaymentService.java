/* Stand-in of the host's fallback payment service: the legacy payment service that stands for one that is
   missing. It has an ID only: no capabilities, and no configuration to set up. */
package com.cyrinor.beehive.bts.internal.payment.service;

import com.cyrinor.beehive.bts.capi.payment.PaymentService;
import com.cyrinor.beehive.bts.capi.payment.PaymentServiceCapabilities;
import com.cyrinor.beehive.bts.capi.payment.PaymentServiceConfiguration;

public class FallbackPaymentService implements PaymentService
{
    private final String id;

    public FallbackPaymentService(String id)
    {
        this.id = id;
    }

    @Override
    public String getID()
    {
        return id;
    }

    @Override
    public PaymentServiceCapabilities getCapabilities()
    {
        return new PaymentServiceCapabilities(false);
    }

    @Override
    public PaymentServiceConfiguration getConfiguration()
    {
        return null;
    }

    @Override
    public void setConfiguration(PaymentServiceConfiguration configuration)
    {
        // nothing to set up
    }
}
