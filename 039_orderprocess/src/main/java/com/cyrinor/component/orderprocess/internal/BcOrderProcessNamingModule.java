package com.cyrinor.component.orderprocess.internal;

import com.cyrinor.beehive.bts.pipelet.orderprocess.basket.AddressResolver;
import com.cyrinor.beehive.core.capi.naming.AbstractNamingModule;
import com.cyrinor.component.orderprocess.capi.basket.AddressResolverImpl;

import javax.inject.Singleton;

/**
 * Naming module of the order process component.
 */
public class BcOrderProcessNamingModule extends AbstractNamingModule
{

    @Override
    protected void configure()
    {
        // Binds AddressResolver to AddressResolverImpl as a singleton, so every injection point
        // shares one resolver instance.
        bindProvider(AddressResolver.class).to(AddressResolverImpl.class).in(Singleton.class);
    }

}
