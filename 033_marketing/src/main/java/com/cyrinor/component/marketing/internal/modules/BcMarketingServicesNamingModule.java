package com.cyrinor.component.marketing.internal.modules;

import com.google.inject.multibindings.MapBinder;
import com.google.inject.multibindings.Multibinder;
import com.google.inject.multibindings.ProvidesIntoSet;
import com.cyrinor.beehive.businessobject.capi.BusinessObjectExtensionFactory;
import com.cyrinor.beehive.core.capi.naming.AbstractNamingModule;
import com.cyrinor.component.foundation.capi.tracking.TrackingMgr;
import com.cyrinor.component.handlerchain.capi.impl.HandlerDefinition;
import com.cyrinor.component.marketing.capi.emailmarketing.EmailMarketingProviderDefinition;
import com.cyrinor.component.marketing.internal.abtest.ABTestNameOrIdGenerator;
import com.cyrinor.component.marketing.internal.handlerchain.LogABTestEventsOrderCreationHandler;
import com.cyrinor.component.marketing.internal.emailmarketing.EmailMarketingRepositoryExtensionFactory;
import com.cyrinor.component.marketing.internal.tracking.handler.TrackingEventOrderCreationHandler;
import com.cyrinor.component.order.capi.handlerchain.OrderCreationContext;
import com.cyrinor.standin.EmailMarketingService;
import com.cyrinor.standin.TrackingEvents;

/**
 * Stands for more of 033_marketing's missing component files: the ID generator of A/B tests, which the A/B test
 * manager and the DB migration UpdateABTestIds look up by name; the host's tracking manager (the stand-in's) and the
 * handlers of the order creation chain that fire the order placed event and log the A/B test events of the order;
 * the e-mail marketing provider that the host plugs in (the stand-in's) and the repository extension that gives it.
 */
public class BcMarketingServicesNamingModule extends AbstractNamingModule
{
    /**
     * Registers the A/B test ID generator, the tracking manager, the e-mail marketing provider and
     * the repository extension.
     */
    @Override
    protected void configure()
    {
        // Components in this map are looked up by their key, so "abTestNameOrIdGenerator" must not
        // be renamed.
        MapBinder<String, Object> components = MapBinder.newMapBinder(binder(), String.class, Object.class);
        // The binding is unscoped, so Guice calls this provider on every injection and each caller
        // gets a new generator.
        components.addBinding("abTestNameOrIdGenerator").toProvider(() -> {
            ABTestNameOrIdGenerator generator = new ABTestNameOrIdGenerator();
            generator.setPrefix("ABTest");
            // The pattern runs from year down to second in 14 digits, so nothing in it is finer
            // than one second.
            generator.setDateFormat("yyyyMMddHHmmss");
            return generator;
        });
        // Every injection of TrackingMgr receives TrackingEvents.
        bind(TrackingMgr.class).to(TrackingEvents.class);
        // A set binding, so other modules can add further provider definitions beside this one.
        Multibinder.newSetBinder(binder(), EmailMarketingProviderDefinition.class).addBinding()
                        .toInstance(EmailMarketingService.DEFINITION);
    }

    /** The order creation chain's handler that hands the order placed event to the tracking manager. */
    @ProvidesIntoSet
    HandlerDefinition<OrderCreationContext> trackingEvent(TrackingEventOrderCreationHandler handler)
    {
        // The name and 960 go to HandlerDefinition as this handler's identity and rank;
        // LogABTestEvents below uses 930.
        return new HandlerDefinition<>("TrackingEvent", handler, 960);
    }

    /** The order creation chain's handler that logs the order's A/B test events for the session's test groups. */
    @ProvidesIntoSet
    HandlerDefinition<OrderCreationContext> logABTestEvents(LogABTestEventsOrderCreationHandler handler)
    {
        return new HandlerDefinition<>("LogABTestEvents", handler, 930);
    }

    /** The repository extension EmailMarketingRepository: the e-mail marketing provider of the repository's domain. */
    @ProvidesIntoSet
    BusinessObjectExtensionFactory emailMarketingRepository()
    {
        return new EmailMarketingRepositoryExtensionFactory();
    }
}
