package com.cyrinor.component.payment.internal.modules;

import com.cyrinor.beehive.core.capi.naming.AbstractNamingModule;
import com.cyrinor.component.payment.capi.PaymentAuthorizationStrategy;
import com.cyrinor.component.payment.capi.TransactionAmountConverter;
import com.cyrinor.component.payment.internal.AttributeToAttributeValueMapper;
import com.cyrinor.component.payment.internal.PaymentAuthorizationStrategyImpl;
import com.cyrinor.component.payment.internal.TransactionAmountConverterImpl;

import javax.inject.Singleton;

public class BcPaymentNamingModule extends AbstractNamingModule
{
    @Override
    protected void configure()
    {
        // Bound to itself with no scope, so each injection gets a new mapper.
        bind(AttributeToAttributeValueMapper.class);
        // One shared converter instance serves every injection point, so the implementation must
        // not keep per-call state.
        bind(TransactionAmountConverter.class).to(TransactionAmountConverterImpl.class).in(Singleton.class);
        bind(PaymentAuthorizationStrategy.class).to(PaymentAuthorizationStrategyImpl.class ).in(Singleton.class);
    }
}
