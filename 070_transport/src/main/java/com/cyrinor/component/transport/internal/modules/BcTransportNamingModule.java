package com.cyrinor.component.transport.internal.modules;

import com.cyrinor.beehive.core.capi.naming.AbstractNamingModule;
import com.cyrinor.component.transport.capi.provider.TransportProvider;
import com.google.inject.multibindings.MapBinder;

/**
 * Declares the transport providers, bound by their configuration type, that the transport pipelets look up.
 */
public class BcTransportNamingModule extends AbstractNamingModule
{
    @Override
    protected void configure()
    {
        // A map binder with no entries still makes the map injectable when nothing is bound.
        // Providers are added under their configuration type.
        MapBinder.newMapBinder(binder(), String.class, TransportProvider.class);
    }
}
