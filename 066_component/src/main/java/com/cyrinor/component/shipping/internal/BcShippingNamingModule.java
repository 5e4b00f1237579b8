package com.cyrinor.component.shipping.internal;

import com.cyrinor.beehive.bts.capi.shipping.MultipleShippingConfigProvider;
import com.cyrinor.beehive.core.capi.naming.AbstractNamingModule;
import com.cyrinor.component.shipping.capi.freightclass.FreightClassRepositoryFactory;
import com.cyrinor.component.shipping.capi.util.ShippingProductCategoryResolver;
import com.cyrinor.component.shipping.internal.freightclass.FreightClassRepositoryFactoryImpl;
import com.cyrinor.component.shipping.internal.util.ShippingProductCategoryResolverImpl;

import javax.inject.Singleton;

/**
 * A naming module binding the implementations of the shipping bc.
 */
public class BcShippingNamingModule extends AbstractNamingModule {

    @Override
    protected void configure() {
        // The provider is bound as a singleton, so all callers share one instance. That is fine
        // here because it reads the current application's configuration on every call.
        bindProvider(MultipleShippingConfigProvider.class).to(MultipleShippingConfigProviderImpl.class).in(Singleton.class);
        bind(ShippingProductCategoryResolver.class).to(ShippingProductCategoryResolverImpl.class);
        bind(FreightClassRepositoryFactory.class).to(FreightClassRepositoryFactoryImpl.class);
    }
}
