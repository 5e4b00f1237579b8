/* Stand-in server: the host's own bindings in the one injector (ORM factories by class, the ORM manager,
   date providers, the rule engine, the sets that the parts' modules add extension factories,
   application-context listeners and price change object collectors to, the object caches' clear handlers by
   cache name, and the map of named components that the component manager hands out, with the host's price
   type registry and extension engine). */
package com.cyrinor.standin;

import com.cyrinor.beehive.app.capi.AppEngine;
import com.cyrinor.beehive.businessobject.capi.BusinessObjectExtensionFactory;
import com.cyrinor.beehive.core.capi.businessobject.BusinessObjectExtensionFactories;
import com.cyrinor.beehive.cache.capi.engine.CacheEngine;
import com.cyrinor.beehive.core.capi.currency.CurrencyMgr;
import com.cyrinor.beehive.core.capi.date.DateProvider;
import com.cyrinor.beehive.core.capi.domain.ApplicationContextListener;
import com.cyrinor.beehive.core.capi.app.AppContextUtil;
import com.cyrinor.beehive.core.capi.domain.CurrentApplicationProvider;
import com.cyrinor.beehive.core.capi.domain.DomainMgr;
import com.cyrinor.beehive.core.capi.domain.XMLCustomAttributeMgr;
import com.cyrinor.beehive.core.capi.environment.ORMMgr;
import com.cyrinor.beehive.core.capi.jdbc.JDBCQueryMgr;
import com.cyrinor.beehive.core.capi.job.JobMgr;
import com.cyrinor.beehive.core.capi.license.Auditor;
import com.cyrinor.beehive.emf.capi.loader.EMFEngine;
import com.cyrinor.beehive.core.capi.localization.LocaleMgr;
import com.cyrinor.beehive.core.capi.localization.LocalizationProvider;
import com.cyrinor.beehive.core.capi.pipeline.PipelineProcessor;
import com.cyrinor.beehive.core.capi.preference.DomainPreferenceMgr;
import com.cyrinor.beehive.core.capi.profile.ProfileMgr;
import com.cyrinor.beehive.core.capi.query.QueryMgr;
import com.cyrinor.beehive.core.capi.request.RequestMgr;
import com.cyrinor.beehive.core.capi.request.SessionMgr;
import com.cyrinor.beehive.core.capi.security.AuthorizationMgr;
import com.cyrinor.beehive.core.capi.security.RoleMgr;
import com.cyrinor.beehive.core.capi.user.UserGroupMgr;
import com.cyrinor.beehive.core.capi.user.UserMgr;
import com.cyrinor.beehive.core.capi.request.Request;
import com.cyrinor.beehive.orm.capi.common.ORMObjectFactory;
import com.cyrinor.beehive.orm.capi.engine.ORMEngine;
import com.cyrinor.beehive.orm.capi.transaction.TransactionManager;
import com.cyrinor.beehive.xcs.capi.product.ProductMgr;
import com.cyrinor.component.ruleengine.capi.RuleRuntimeProvider;
import com.cyrinor.beehive.bts.capi.tax.TaxMgr;
import com.cyrinor.beehive.cache.capi.objectcache.ObjectCacheClearHandler;
import com.cyrinor.beehive.core.capi.component.ComponentMgr;
import com.cyrinor.beehive.core.capi.event.EventMgr;
import com.cyrinor.beehive.core.capi.paging.PagingMgr;
import com.cyrinor.beehive.xcs.capi.price.PriceTypeRegistry;
import com.cyrinor.beehive.xcs.capi.price.ProductPriceChangeEventObjectCollector;
import com.cyrinor.beehive.xcs.capi.price.ProductPriceMgr;
import com.cyrinor.platform.extension.capi.ExtensionEngine;
import com.google.inject.AbstractModule;
import com.google.inject.TypeLiteral;
import com.google.inject.Provides;
import com.google.inject.multibindings.MapBinder;
import com.google.inject.multibindings.Multibinder;
import com.google.inject.name.Names;

import java.util.Date;
import java.util.Set;

import javax.inject.Singleton;

public class HostModule extends AbstractModule
{
    private final ORMEngine ormEngine;

    public HostModule(ORMEngine ormEngine)
    {
        this.ormEngine = ormEngine;
    }

    @SuppressWarnings({ "unchecked", "rawtypes" })
    @Override
    protected void configure()
    {
        bind(ORMEngine.class).toInstance(ormEngine);
        // the host calls the @PostConstruct methods of the objects it makes once they are injected
        bindListener(com.google.inject.matcher.Matchers.any(), new com.google.inject.spi.TypeListener()
        {
            @Override
            public <I> void hear(TypeLiteral<I> type, com.google.inject.spi.TypeEncounter<I> encounter)
            {
                for (java.lang.reflect.Method method : type.getRawType().getMethods())
                {
                    if (method.isAnnotationPresent(javax.annotation.PostConstruct.class))
                    {
                        encounter.register((com.google.inject.spi.InjectionListener<I>)injectee -> {
                            try
                            {
                                method.invoke(injectee);
                            }
                            catch (ReflectiveOperationException e)
                            {
                                throw new IllegalStateException(e);
                            }
                        });
                    }
                }
            }
        });
        bind(TransactionManager.class).toInstance(ormEngine.getTransactionManager());
        for (ORMObjectFactory factory : ormEngine.getFactories())
        {
            bind((Class)factory.getClass()).toInstance(factory);
        }
        bind(com.cyrinor.beehive.bts.internal.orderprocess.basket.BasketPOFactory.class)
                        .to(com.cyrinor.beehive.bts.internal.orderprocess.BasketPOFactory.class);
        Multibinder.newSetBinder(binder(), BusinessObjectExtensionFactory.class);
        Multibinder.newSetBinder(binder(), BusinessObjectExtensionFactory.class).addBinding().to(BusinessObjectAttributesFactory.class);
        Multibinder.newSetBinder(binder(), ApplicationContextListener.class);
        Multibinder.newSetBinder(binder(), Auditor.class);
        // managers that the parts look up by name
        bind(com.cyrinor.beehive.core.capi.domain.ApplicationMgr.class);
        bind(DomainMgr.class);
        bind(LocaleMgr.class);
        bind(com.cyrinor.beehive.core.capi.environment.PropertyMgr.class).toInstance(com.cyrinor.beehive.core.capi.environment.PropertyMgr.getInstance());
        bind(ProfileMgr.class);
        bind(UserMgr.class);
        bind(UserGroupMgr.class);
        bind(RoleMgr.class);
        bind(AuthorizationMgr.class);
        bind(SessionMgr.class);
        bind(RequestMgr.class);
        bind(QueryMgr.class);
        bind(DomainPreferenceMgr.class);
        bind(PipelineProcessor.class);
        bind(JDBCQueryMgr.class);
        bind(JobMgr.class);
        bind(com.cyrinor.beehive.core.capi.currency.CurrencyMgr.class);
        bind(com.cyrinor.beehive.core.capi.currency.ExchangeRateProvider.class);
        bind(com.cyrinor.beehive.core.capi.paging.PagingMgr.class);
        bind(com.cyrinor.beehive.core.capi.series.NumberSequenceProvider.class);
        // the configured calculator and modifier of number sequences: none is configured, so numbers stay as given
        bind(com.cyrinor.beehive.core.capi.series.NumberSequenceCalculator.class).annotatedWith(Names.named("ConfiguredCalculator")).toInstance(n -> n);
        bind(com.cyrinor.beehive.core.capi.series.NumberSequenceModifier.class).annotatedWith(Names.named("ConfiguredModifier")).toInstance(n -> n);
        bind(com.cyrinor.beehive.core.capi.workflow.WorkflowMgr.class);
        bind(com.cyrinor.beehive.xcs.capi.product.ProductMgr.class);
        bind(com.cyrinor.beehive.xcs.capi.product.ProductViewProvider.class);
        bind(com.cyrinor.beehive.core.capi.configuration.ConfigurationMgr.class).toInstance(com.cyrinor.beehive.core.capi.configuration.ConfigurationMgr.getInstance());
        bind(com.cyrinor.beehive.xcs.capi.price.ProductPriceMgr.class);
        bind(com.cyrinor.beehive.bts.capi.orderprocess.basket.BasketMgr.class);
        bind(com.cyrinor.beehive.bts.capi.orderprocess.fulfillment.FulfillmentQueryMgr.class).to(com.cyrinor.beehive.bts.internal.orderprocess.fulfillment.FulfillmentQueryMgrImpl.class);
        bind(com.cyrinor.beehive.bts.capi.state.StateDefinitionMgr.class);
        MapBinder.newMapBinder(binder(), String.class, Object.class);
        MapBinder.newMapBinder(binder(), String.class, Object.class).addBinding("CacheEngine").to(CacheEngine.class);
        bind(CurrencyMgr.class);
        bind(ProductMgr.class);
        bind(LocalizationProvider.class);
        for (Class<?> manager : new Class<?>[] { EventMgr.class, ComponentMgr.class, TaxMgr.class })
        {
            bind(manager);
        }
        MapBinder<String, Object> components = MapBinder.newMapBinder(binder(), String.class, Object.class);
        components.addBinding("priceTypeRegistry").to(PriceTypeRegistry.class).in(Singleton.class);
        components.addBinding("ExtensionEngine").to(ExtensionEngine.class).in(Singleton.class);
        components.addBinding("EMFEngine").to(EMFEngine.class);
        components.addBinding("AppEngine").to(AppEngine.class);
        components.addBinding("InstantCacheClearProcessor").to(com.cyrinor.beehive.cache.capi.processor.InstantCacheClearProcessor.class);
        Multibinder.newSetBinder(binder(), ProductPriceChangeEventObjectCollector.class);
        MapBinder.newMapBinder(binder(), new TypeLiteral<String>()
        {
        }, new TypeLiteral<ObjectCacheClearHandler<?, ?>>()
        {
        }).permitDuplicates();
        bind(ORMMgr.class);
        bind(com.cyrinor.beehive.core.capi.url.URLRewriteHandlerMgr.class);
        bind(com.cyrinor.beehive.bts.capi.orderprocess.basket.BasketQueryMgr.class);
        bind(com.cyrinor.beehive.core.capi.request.RequestInformation.class).toProvider(Request::getCurrentRequestInformation);
        bind(XMLCustomAttributeMgr.class);
        bind(CurrentApplicationProvider.class).toInstance(() -> AppContextUtil.getCurrentAppContext().getApplication());
        bind(com.cyrinor.beehive.core.capi.naming.NamingMgr.class).toProvider(com.cyrinor.beehive.core.capi.naming.NamingMgr::getInstance);
        bind(com.cyrinor.beehive.core.capi.localization.provider.CurrentLocaleProvider.class)
                        .toInstance(() -> Request.getCurrent() == null ? null : Request.getCurrent().getLocale());
        bind(LocalizationProvider.class);
        bind(RuleRuntimeProvider.class).to(RuleEngine.class);
        bind(DateProvider.class).annotatedWith(Names.named("CurrentDateProvider")).toInstance(Date::new);
        bind(DateProvider.class).annotatedWith(Names.named("RequestDateProvider"))
                        .toInstance(() -> Request.getCurrent() == null ? null : Request.getCurrent().getStartDate());
        bind(DateProvider.class).annotatedWith(Names.named("SessionDateProvider"))
                        .toInstance(() -> Request.getCurrent() == null || Request.getCurrent().getSession() == null ? null
                                        : Request.getCurrent().getSession().getLastRequestDate());
    }

    @SuppressWarnings("rawtypes")
    @Provides
    @Singleton
    BusinessObjectExtensionFactories extensionFactories(Set<BusinessObjectExtensionFactory> factories)
    {
        return new BusinessObjectExtensionFactories((Set)factories);
    }
}
