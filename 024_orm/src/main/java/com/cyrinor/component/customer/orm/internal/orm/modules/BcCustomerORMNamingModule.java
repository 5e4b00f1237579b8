package com.cyrinor.component.customer.orm.internal.orm.modules;

import com.google.inject.multibindings.Multibinder;
import com.cyrinor.beehive.businessobject.capi.BusinessObjectExtensionFactory;
import com.cyrinor.beehive.core.capi.naming.AbstractNamingModule;
import com.cyrinor.component.customer.capi.provider.CurrentCustomerBOProvider;
import com.cyrinor.component.customer.orm.capi.CustomerSegmentConsumerGroupProvider;
import com.cyrinor.component.customer.orm.internal.ApplicationBOCustomerExtensionFactory;
import com.cyrinor.component.customer.orm.internal.CurrentCustomerBOProviderImpl;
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
        bindProvider(CurrentCustomerBOProvider.class).to(CurrentCustomerBOProviderImpl.class).in(Singleton.class);
        Multibinder.newSetBinder(binder(), BusinessObjectExtensionFactory.class).addBinding()
                        .to(ApplicationBOCustomerExtensionFactory.class);
    }
}
