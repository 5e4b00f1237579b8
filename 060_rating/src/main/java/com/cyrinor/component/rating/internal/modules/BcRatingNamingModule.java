package com.cyrinor.component.rating.internal.modules;

import com.google.inject.Singleton;
import com.cyrinor.beehive.core.capi.naming.AbstractNamingModule;
import com.cyrinor.component.rating.capi.ReviewConfiguration;
import com.cyrinor.component.rating.capi.ReviewConfigurationImpl;

/**
 * Guice module for naming configuration
 */
public class BcRatingNamingModule extends AbstractNamingModule
{
    @Override
    protected void configure()
    {
        // A single ReviewConfigurationImpl instance is shared by every injection point asking for
        // ReviewConfiguration.
        this.bind(ReviewConfiguration.class).to(ReviewConfigurationImpl.class).in(Singleton.class);
    }
}
