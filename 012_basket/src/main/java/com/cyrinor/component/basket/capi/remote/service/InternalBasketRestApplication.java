/*
 * Publishes the basket REST service as a JAX-RS application: BasketService is its only resource
 * class and the Guice injector its only singleton, which the constructor fills through NamingMgr
 * before getSingletons first reads it.
 */
package com.cyrinor.component.basket.capi.remote.service;

import com.google.common.collect.ImmutableSet;
import com.google.inject.Inject;
import com.google.inject.Injector;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;

import java.util.Set;

import javax.ws.rs.core.Application;

/**
 * Basket REST application.
 * Allows Basket REST service to be published using application boundary. 
 */
public class InternalBasketRestApplication extends Application
{

    @Inject
    private Injector injector;
    private final Set<Class<?>> classes = new ImmutableSet.Builder().add(BasketService.class).build();
    /**
     * Stays null until getSingletons builds it on first call; the synchronized method ensures it
     * is built only once.
     */
    private Set<Object> singletons = null;

    public InternalBasketRestApplication()
    {
        // Member injection sets the injector field, which getSingletons needs.
        NamingMgr.injectMembers(this);
    }

    @Override
    public Set<Class<?>> getClasses()
    {
        return classes;
    }

    @Override
    public synchronized Set<Object> getSingletons()
    {
        if (singletons == null)
        {
            singletons = new ImmutableSet.Builder().add(injector).build();
        }
        return singletons;
    }
}
