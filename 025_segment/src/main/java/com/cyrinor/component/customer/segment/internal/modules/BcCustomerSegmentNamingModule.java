/*
 * Guice module that wires the customer segment lookup into the platform. It binds the two provider
 * interfaces to shared implementations, adds two business object extension factories to a set
 * other modules also fill, and registers the standard segmentation service definition in a map of
 * definitions by name. It also attaches the cache clear handler to the extension's cache name.
 */
package com.cyrinor.component.customer.segment.internal.modules;

import com.google.inject.TypeLiteral;
import com.google.inject.multibindings.MapBinder;
import com.google.inject.multibindings.Multibinder;
import com.cyrinor.beehive.businessobject.capi.BusinessObjectExtensionFactory;
import com.cyrinor.beehive.cache.capi.objectcache.ObjectCacheClearHandler;
import com.cyrinor.beehive.core.capi.naming.AbstractNamingModule;
import com.cyrinor.component.customer.segment.capi.CustomerSegmentConfigurationProvider;
import com.cyrinor.component.customer.segment.capi.provider.CustomerSegmentBOProvider;
import com.cyrinor.component.customer.segment.capi.service.StandardCustomerSegmentationServiceDefinition;
import com.cyrinor.component.customer.segment.internal.CustomerBOCustomerSegmentExtensionFactory;
import com.cyrinor.component.customer.segment.internal.ServiceConfigurationBOCustomerSegmentExtensionImpl;
import com.cyrinor.component.customer.segment.internal.cache.CustomerToCustomerSegmentLRUCacheClearHandler;
import com.cyrinor.component.customer.segment.internal.provider.CustomerSegmentBOProviderImpl;
import com.cyrinor.component.customer.segment.internal.provider.CustomerSegmentConfigurationProviderImpl;
import com.cyrinor.component.service.capi.service.ServiceDefinition;

import javax.inject.Singleton;

/**
 * Naming module that registers the customer segment provider binding.
 * It also stands for the missing component files: the segments extension of customers, the standard customer
 * segmentation service definition (whose configurations give the segments of the current repository through
 * their extension "CustomerSegment") and the clear handler of the cache of customers' segments.
 */
public class BcCustomerSegmentNamingModule extends AbstractNamingModule
{
    @SuppressWarnings("rawtypes")
    @Override
    protected void configure()
    {
        // in(Singleton.class) gives one shared instance of each implementation per injector.
        bindProvider(CustomerSegmentBOProvider.class).to(CustomerSegmentBOProviderImpl.class).in(Singleton.class);
        bindProvider(CustomerSegmentConfigurationProvider.class).to(CustomerSegmentConfigurationProviderImpl.class).in(Singleton.class);

        // Multibinder contributes to a set of factories that other modules may also add to. Each
        // addBinding adds one element rather than replacing the set.
        Multibinder<BusinessObjectExtensionFactory> factories = Multibinder.newSetBinder(binder(), BusinessObjectExtensionFactory.class);
        factories.addBinding().to(CustomerBOCustomerSegmentExtensionFactory.class);
        factories.addBinding().to(ServiceConfigurationBOCustomerSegmentExtensionImpl.Factory.class);

        // The extension class is given as its fully qualified name string rather than as a class.
        // The definition is bound as this one prebuilt instance under the key
        // StandardCustomerSegmentationServiceDefinition.
        StandardCustomerSegmentationServiceDefinition definition = new StandardCustomerSegmentationServiceDefinition();
        definition.setExtensionClass(ServiceConfigurationBOCustomerSegmentExtensionImpl.class.getName());
        MapBinder.newMapBinder(binder(), String.class, ServiceDefinition.class)
                        .addBinding("StandardCustomerSegmentationServiceDefinition").toInstance(definition);

        // The anonymous TypeLiteral subclasses keep the wildcard generic type, which a class
        // literal cannot express. permitDuplicates lets other modules bind further handlers under
        // the same cache name, and Guice then also exposes a map from each name to the set of all
        // its handlers.
        MapBinder.newMapBinder(binder(), new TypeLiteral<String>()
        {
        }, new TypeLiteral<ObjectCacheClearHandler<?, ?>>()
        {
        }).permitDuplicates().addBinding(ServiceConfigurationBOCustomerSegmentExtensionImpl.CACHE_NAME)
                        .to(CustomerToCustomerSegmentLRUCacheClearHandler.class);
    }
}
