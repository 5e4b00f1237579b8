package com.cyrinor.component.basket.internal.modules;

import com.google.inject.servlet.ServletModule;
import com.cyrinor.component.basket.capi.remote.service.InternalBasketRestApplication;

import org.glassfish.jersey.server.ResourceConfig;
import org.glassfish.jersey.servlet.ServletContainer;

/**
 * This class represents the module of the REST web service for the RESTful
 * routines for the REST-based capi of XC,
 */
public class InternalBasketRestModule extends ServletModule
{
    /**
     * Wraps the Jersey application in a servlet container and mounts it through Guice servlet
     * mapping.
     */
    @Override
    public void configureServlets()
    {
        final ResourceConfig resourceConfig = ResourceConfig.forApplicationClass(InternalBasketRestApplication.class);
        final ServletContainer servletContainer = new ServletContainer(resourceConfig);

        // Every request below /basket/ goes to this container; the client builds its URIs with the
        // same prefix.
        serve("/basket/*").with(servletContainer);
    }
}
