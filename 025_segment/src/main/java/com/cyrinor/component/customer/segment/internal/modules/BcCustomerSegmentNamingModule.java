package com.cyrinor.component.customer.segment.internal.modules;

import com.cyrinor.beehive.core.capi.naming.AbstractNamingModule;
import com.cyrinor.component.customer.segment.capi.CustomerSegmentConfigurationProvider;
import com.cyrinor.component.customer.segment.capi.provider.CustomerSegmentBOProvider;
import com.cyrinor.component.customer.segment.internal.provider.CustomerSegmentBOProviderImpl;
import com.cyrinor.component.customer.segment.internal.provider.CustomerSegmentConfigurationProviderImpl;

import javax.inject.Singleton;

/**
 * Naming module that registers the customer segment provider binding.
 */
public class BcCustomerSegmentNamingModule extends AbstractNamingModule
{
    @Override
    protected void configure()
    {
        // One provider instance is shared per injector, so the implementation must not keep
        // per-request state in fields.
        bindProvider(CustomerSegmentBOProvider.class).to(CustomerSegmentBOProviderImpl.class).in(Singleton.class);
        bindProvider(CustomerSegmentConfigurationProvider.class).to(CustomerSegmentConfigurationProviderImpl.class).in(Singleton.class);
    }

}
