/*
 * Guice module that registers the shipping data repositories as named components and hooks them
 * into every application context. The method repository and the charge plan repository provider
 * are singletons, so the component map and the application listener hand out the same instances.
 * When an application context is created, the listener relates each repository name that has no
 * domain yet to the application's site. It then stores both singletons as named objects on the
 * application's type.
 */
package com.cyrinor.component.shipping_data.internal.modules;

import com.google.inject.Provides;
import com.google.inject.multibindings.ProvidesIntoMap;
import com.google.inject.multibindings.ProvidesIntoSet;
import com.google.inject.multibindings.StringMapKey;
import com.cyrinor.beehive.core.capi.domain.Application;
import com.cyrinor.beehive.core.capi.domain.ApplicationContextListener;
import com.cyrinor.beehive.core.capi.domain.ApplicationTypeImpl;
import com.cyrinor.beehive.core.capi.naming.AbstractNamingModule;
import com.cyrinor.component.shipping_data.capi.shippingmethod.shippingchargeplan.ShippingChargePlanRepository;
import com.cyrinor.component.shipping_data.capi.shippingmethod.shippingchargeplan.ShippingChargePlanRepositoryProvider;
import com.cyrinor.component.shipping_data.internal.shippingmethod.ShippingMethodRepositoryImpl;
import com.cyrinor.component.shipping_data.internal.shippingmethod.shippingchargeplan.FlatRateShippingChargePlanRepositoryImpl;
import com.cyrinor.component.shipping_data.internal.shippingmethod.shippingchargeplan.FlexShippingChargePlanRepositoryImpl;
import com.cyrinor.component.shipping_data.internal.shippingmethod.shippingchargeplan.ItemCountShippingChargePlanRepositoryImpl;
import com.cyrinor.component.shipping_data.internal.shippingmethod.shippingchargeplan.ShippingChargePlanRepositoryProviderImpl;
import com.cyrinor.component.shipping_data.internal.shippingmethod.shippingchargeplan.ValueBasedShippingChargePlanRepositoryImpl;
import com.cyrinor.component.shipping_data.internal.shippingmethod.shippingchargeplan.WeightBasedShippingChargePlanRepositoryImpl;

import java.util.Map;

import javax.inject.Provider;
import javax.inject.Singleton;

/**
 * Registers the shipping method repository as the component "shippingMethodRepository" and a provider of
 * the charge plan repositories of every type as the component "shippingChargePlanRepositoryProvider"; both
 * are named objects of each application's app too, and work in the domain that the application relates to
 * them: its site.
 */
public class BcShippingDataNamingModule extends AbstractNamingModule
{
    /**
     * Domain relation names that the listener fills in. The list covers the method repository and
     * all five charge plan types built into the provider below.
     */
    private static final String[] REPOSITORIES = { "ShippingMethodBORepository", "FlatRateShippingChargePlanBORepository",
        "FlexShippingChargePlanBORepository", "ItemCountShippingChargePlanBORepository",
        "ValueBasedShippingChargePlanBORepository", "WeightBasedShippingChargePlanBORepository" };

    /**
     * The singleton scope makes the map entry and the listener's Provider return one shared
     * repository instance.
     */
    @Override
    protected void configure()
    {
        bind(ShippingMethodRepositoryImpl.class).in(Singleton.class);
    }

    /**
     * Publishes the bound singleton under the component name "shippingMethodRepository" in the
     * module's string-keyed component map.
     */
    @ProvidesIntoMap
    @StringMapKey("shippingMethodRepository")
    @Singleton
    Object shippingMethodRepository(ShippingMethodRepositoryImpl repository)
    {
        return repository;
    }

    /**
     * Builds one provider holding a repository for each charge plan type: flat rate, flex, item
     * count, value based and weight based. The raw casts let each typed repository go into
     * addRepository, hence the suppressed warnings. Being a singleton, the provider is built only
     * once per injector.
     */
    @SuppressWarnings({ "rawtypes", "unchecked" })
    @Provides
    @Singleton
    ShippingChargePlanRepositoryProvider shippingChargePlanRepositoryProvider()
    {
        ShippingChargePlanRepositoryProvider provider = new ShippingChargePlanRepositoryProviderImpl();
        provider.addRepository((ShippingChargePlanRepository)new FlatRateShippingChargePlanRepositoryImpl());
        provider.addRepository((ShippingChargePlanRepository)new FlexShippingChargePlanRepositoryImpl());
        provider.addRepository((ShippingChargePlanRepository)new ItemCountShippingChargePlanRepositoryImpl());
        provider.addRepository((ShippingChargePlanRepository)new ValueBasedShippingChargePlanRepositoryImpl());
        provider.addRepository((ShippingChargePlanRepository)new WeightBasedShippingChargePlanRepositoryImpl());
        return provider;
    }

    /**
     * Publishes the same singleton provider under the component name
     * "shippingChargePlanRepositoryProvider".
     */
    @ProvidesIntoMap
    @StringMapKey("shippingChargePlanRepositoryProvider")
    @Singleton
    Object shippingChargePlanRepositoryProviderComponent(ShippingChargePlanRepositoryProvider provider)
    {
        return provider;
    }

    /**
     * Added to the set of ApplicationContextListener. The Providers defer getting the singletons
     * until a context is actually created.
     */
    @ProvidesIntoSet
    ApplicationContextListener shippingDataOfApplication(Provider<ShippingMethodRepositoryImpl> shippingMethodRepository,
                    Provider<ShippingChargePlanRepositoryProvider> shippingChargePlanRepositoryProvider)
    {
        return new ApplicationContextListener()
        {
            @Override
            public void applicationContextCreated(Application application, Map<String, Object> variables)
            {
                // the shipping methods and charge plans of an application are those of its site
                for (String repository : REPOSITORIES)
                {
                    // A relation the application already has is left alone; only missing ones are
                    // set.
                    if (application.getRelatedDomain(repository) == null)
                    {
                        // The site becomes the domain in which the methods and charge plans of
                        // this application are stored and looked up.
                        application.addDomainRelation(repository, application.getSite());
                    }
                }
                // The cast assumes the application type is an ApplicationTypeImpl; any other type
                // fails here with a ClassCastException.
                ApplicationTypeImpl app = (ApplicationTypeImpl)application.getApplicationType();
                // Applications sharing one type set the same singleton again, so the repeated
                // calls do no harm.
                app.setNamedObject("shippingMethodRepository", shippingMethodRepository.get());
                app.setNamedObject("shippingChargePlanRepositoryProvider", shippingChargePlanRepositoryProvider.get());
            }

            // Nothing is undone on release: the domain relations and named objects stay in place.
            @Override
            public void applicationContextReleased(Application application, Map<String, Object> variables)
            {
            }
        };
    }
}
