package com.cyrinor.component.payment.internal;

import com.google.inject.AbstractModule;
import com.cyrinor.component.payment.capi.PaymentServiceBOSelectionStrategy;

/**
 * Guice module that makes every injection of the selection strategy interface resolve to the
 * implementation class.
 */
public class BcPaymentOrmNamingModule extends AbstractModule
{

    @Override
    protected void configure()
    {
        bind(PaymentServiceBOSelectionStrategy.class).to(PaymentServiceBOSelectionStrategyImpl.class);
    }

}
