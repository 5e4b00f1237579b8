package com.cyrinor.component.marketing.internal.modules;

import com.google.inject.multibindings.MapBinder;
import com.cyrinor.beehive.core.capi.naming.AbstractNamingModule;
import com.cyrinor.component.marketing.internal.abtest.ABTestNameOrIdGenerator;

/**
 * Stands for more of 033_marketing's missing component files: the ID generator of A/B tests, which the A/B test
 * manager and the DB migration UpdateABTestIds look up by name.
 */
public class BcMarketingServicesNamingModule extends AbstractNamingModule
{
    @Override
    protected void configure()
    {
        MapBinder<String, Object> components = MapBinder.newMapBinder(binder(), String.class, Object.class);
        components.addBinding("abTestNameOrIdGenerator").toProvider(() -> {
            ABTestNameOrIdGenerator generator = new ABTestNameOrIdGenerator();
            generator.setPrefix("ABTest");
            generator.setDateFormat("yyyyMMddHHmmss");
            return generator;
        });
    }
}
