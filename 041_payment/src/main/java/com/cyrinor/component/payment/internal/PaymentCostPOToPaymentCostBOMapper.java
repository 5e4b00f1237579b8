/*
 * Adapts persistent payment costs to business objects. Each resolve call builds a new
 * PaymentCostBOImpl around the given cost, using the context of the configuration passed to the
 * constructor.
 */
package com.cyrinor.component.payment.internal;

import com.cyrinor.beehive.bts.internal.payment.PaymentCostPO;
import com.cyrinor.beehive.core.capi.util.ObjectMapper;
import com.cyrinor.component.payment.capi.PaymentConfigurationBO;
import com.cyrinor.component.payment.capi.PaymentCostBO;

/**
 * Object maps <code>PaymentCostPO</code> to <code>PaymentCostBO</code>.
 */
@Deprecated
public class PaymentCostPOToPaymentCostBOMapper implements ObjectMapper<PaymentCostPO, PaymentCostBO>
{
    private final PaymentConfigurationBO paymentConfiguration;

    public PaymentCostPOToPaymentCostBOMapper(PaymentConfigurationBO paymentConfiguration)
    {
        this.paymentConfiguration = paymentConfiguration;
    }

    @Override
    public PaymentCostBO resolve(PaymentCostPO source)
    {
        // There is no caching: resolving the same cost twice gives two distinct objects.
        PaymentCostBO bo = new PaymentCostBOImpl(source, paymentConfiguration.getContext());
        return bo;
    }
}
