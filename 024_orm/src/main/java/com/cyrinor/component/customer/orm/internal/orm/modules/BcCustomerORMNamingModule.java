package com.cyrinor.component.customer.orm.internal.orm.modules;

import com.cyrinor.beehive.core.capi.naming.AbstractNamingModule;
import com.cyrinor.component.customer.orm.capi.CustomerSegmentConsumerGroupProvider;
import com.cyrinor.component.customer.orm.internal.CustomerSegmentConsumerGroupProviderImpl;

import javax.inject.Singleton;

/**
 * Custom naming binding for this bc.
 *
 */
public class BcCustomerORMNamingModule extends AbstractNamingModule
{
    @Override
    protected void configure()
    {
        // One shared provider instance serves every lookup of
        // CustomerSegmentConsumerGroupProvider, so the implementation must tolerate concurrent
        // callers.
        bindProvider(CustomerSegmentConsumerGroupProvider.class).to(CustomerSegmentConsumerGroupProviderImpl.class).in(Singleton.class);
    }
}
