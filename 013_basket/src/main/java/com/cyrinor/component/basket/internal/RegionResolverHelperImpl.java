/*
 * Looks up the region resolver for the application that is current when get() is called. It asks
 * that application's type for the object stored under a fixed name and casts it to RegionResolver.
 */
package com.cyrinor.component.basket.internal;

import com.google.inject.Inject;
import com.cyrinor.beehive.core.capi.domain.Application;
import com.cyrinor.beehive.core.capi.domain.ApplicationType;
import com.cyrinor.beehive.core.capi.domain.CurrentApplicationProvider;
import com.cyrinor.component.basket.capi.RegionResolverHelper;
import com.cyrinor.component.region.capi.regionresolver.RegionResolver;

public class RegionResolverHelperImpl implements RegionResolverHelper
{
    private static final String COMPONENT_REGION_RESOLVER = "regionResolver";

    @Inject
    private CurrentApplicationProvider currentApplicationProvider;

    @Override
    public RegionResolver get()
    {
        Application application = currentApplicationProvider.get();
        ApplicationType applicationType = application.getApplicationType();
        // A null result passes through the cast unchanged. An object of any other type fails here
        // with a ClassCastException.
        return (RegionResolver)applicationType.getNamedObject(COMPONENT_REGION_RESOLVER);
    }

}
