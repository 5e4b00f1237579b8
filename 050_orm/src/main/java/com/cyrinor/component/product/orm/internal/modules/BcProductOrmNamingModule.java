/*
 * Guice module that wires the product ORM pieces. It binds the catalog filter viewing provider as
 * a singleton and adds extension factories to a set binding of BusinessObjectExtensionFactory. It
 * also maps the outgoing product links cache name to its clear handler. Four more factories join
 * the same set through @ProvidesIntoSet methods, whose arguments Guice injects. The product links
 * method also registers the object cache with the cache engine. The cache name constant has to
 * match the one the observer and the clear handler's binding rely on.
 */
package com.cyrinor.component.product.orm.internal.modules;

import com.cyrinor.beehive.businessobject.capi.BusinessObjectExtensionFactory;
import com.cyrinor.beehive.cache.capi.engine.CacheEngine;
import com.cyrinor.beehive.cache.capi.objectcache.ObjectCacheClearHandler;
import com.cyrinor.beehive.cache.capi.objectcache.ObjectCacheMgr;
import com.cyrinor.beehive.cache.capi.processor.BatchCacheClearProcessor;
import com.cyrinor.beehive.core.capi.component.ComponentMgr;
import com.cyrinor.beehive.core.capi.naming.AbstractNamingModule;
import com.cyrinor.component.catalog.capi.link.LinkTypeProvider;
import com.cyrinor.component.product.capi.filter.CatalogFilterProductViewingProvider;
import com.cyrinor.component.product.orm.internal.CatalogCategoryBOCommonProductAssignmentExtensionFactory;
import com.cyrinor.component.product.orm.internal.CatalogCategoryBODynamicProductAssignmentExtensionFactory;
import com.cyrinor.component.product.orm.internal.CatalogCategoryBOManualProductAssignmentExtensionFactory;
import com.cyrinor.component.product.orm.internal.ORMCatalogCategoryBOProductExtensionFactory;
import com.cyrinor.component.product.orm.internal.approval.ProductApprovalBORepositoryExtensionFactory;
import com.cyrinor.component.product.orm.internal.approval.ProductBOApprovalExtensionFactory;
import com.cyrinor.component.product.orm.internal.approval.ProductBOApprovalExtensionImpl;
import com.cyrinor.component.product.orm.internal.filter.CatalogFilterProductViewingProviderImpl;
import com.cyrinor.component.product.orm.internal.link.CatalogCategoryBOProductLinksExtensionFactory;
import com.cyrinor.component.product.orm.internal.link.ProductBOCategoryLinksExtensionFactory;
import com.cyrinor.component.product.orm.internal.link.ProductBOProductLinksExtensionFactory;
import com.cyrinor.component.product.orm.internal.link.cache.ProductProductLinksCacheClearHandler;
import com.google.inject.TypeLiteral;
import com.google.inject.multibindings.MapBinder;
import com.google.inject.multibindings.Multibinder;
import com.google.inject.multibindings.ProvidesIntoSet;

import javax.inject.Singleton;

public class BcProductOrmNamingModule extends AbstractNamingModule {

    /**
     * Configures this module.
     */
    @SuppressWarnings("rawtypes")
    @Override
    protected void configure() {
        // In Singleton scope, every injection point shares one provider instance.
        bindProvider(CatalogFilterProductViewingProvider.class).to(CatalogFilterProductViewingProviderImpl.class).in(Singleton.class);

        // What the missing component files wire: the product assignment extensions of catalog categories
        // (ManualProductAssignment, DynamicProductAssignment, CommonProductAssignment, Product), the approval
        // repository of repositories and the clear handler of the outgoing product links cache.
        Multibinder<BusinessObjectExtensionFactory> factories = Multibinder.newSetBinder(binder(), BusinessObjectExtensionFactory.class);
        // These four factories are constructed by Guice. The provider methods below add theirs to
        // the same set, because both bind the raw BusinessObjectExtensionFactory type with no
        // annotation.
        factories.addBinding().to(CatalogCategoryBOManualProductAssignmentExtensionFactory.class);
        factories.addBinding().to(CatalogCategoryBODynamicProductAssignmentExtensionFactory.class);
        factories.addBinding().to(CatalogCategoryBOCommonProductAssignmentExtensionFactory.class);
        factories.addBinding().to(ORMCatalogCategoryBOProductExtensionFactory.class);
        factories.addBinding().to(ProductApprovalBORepositoryExtensionFactory.class);
        // The map key is the cache name, which ties the handler to that cache. permitDuplicates
        // lets another module bind a handler under the same name without failing injector
        // creation.
        MapBinder.newMapBinder(binder(), new TypeLiteral<String>()
        {
        }, new TypeLiteral<ObjectCacheClearHandler<?, ?>>()
        {
        }).permitDuplicates().addBinding(OUTGOING_PRODUCT_LINKS_CACHE).to(ProductProductLinksCacheClearHandler.class);
    }

    /**
     * The same text as the observer's constant; the cache registration, the handler binding and
     * the observer all find the cache by this name.
     */
    private static final String OUTGOING_PRODUCT_LINKS_CACHE = "ProductOutgoingProductLinksCache";

    // The link extensions CategoryLinks and ProductLinks of products and ProductLinks of categories, and the
    // extension Approval of products.

    @SuppressWarnings("rawtypes")
    @ProvidesIntoSet
    BusinessObjectExtensionFactory categoryLinksOfProducts(LinkTypeProvider linkTypeProvider) {
        // The factory is created by hand rather than by Guice, so its link type provider has to be
        // set here through the setter.
        ProductBOCategoryLinksExtensionFactory factory = new ProductBOCategoryLinksExtensionFactory();
        factory.setLinkTypeProvider(linkTypeProvider);
        return factory;
    }

    @SuppressWarnings("rawtypes")
    @ProvidesIntoSet
    BusinessObjectExtensionFactory productLinksOfCategories(LinkTypeProvider linkTypeProvider) {
        CatalogCategoryBOProductLinksExtensionFactory factory = new CatalogCategoryBOProductLinksExtensionFactory();
        factory.setLinkTypeProvider(linkTypeProvider);
        return factory;
    }

    @SuppressWarnings("rawtypes")
    @ProvidesIntoSet
    BusinessObjectExtensionFactory productLinksOfProducts(LinkTypeProvider linkTypeProvider, ComponentMgr components,
                    ObjectCacheMgr objectCacheMgr, BatchCacheClearProcessor batchCacheClearProcessor) {
        // The cache configuration: the cache engine's outgoing links cache is the object cache that the clear
        // handler empties.
        CacheEngine cacheEngine = (CacheEngine)components.getComponent("CacheEngine");
        // Registration runs when Guice calls this method to build the set element, so the cache is
        // looked up in the engine only after the extension factory set has been provisioned. The
        // cast fails with ClassCastException if the component under that name is not a
        // CacheEngine.
        cacheEngine.registerCache(OUTGOING_PRODUCT_LINKS_CACHE, objectCacheMgr.getObjectCache(OUTGOING_PRODUCT_LINKS_CACHE));
        ProductBOProductLinksExtensionFactory factory = new ProductBOProductLinksExtensionFactory();
        factory.setLinkTypeProvider(linkTypeProvider);
        // The factory gets the same engine instance the cache was just registered with, together
        // with the batch clear processor.
        factory.setCacheEngine(cacheEngine);
        factory.setBatchCacheClearProcessor(batchCacheClearProcessor);
        return factory;
    }

    @SuppressWarnings("rawtypes")
    @ProvidesIntoSet
    BusinessObjectExtensionFactory approvalOfProducts() {
        // An anonymous subclass fixes the extension ID as "Approval" and names the implementation
        // class the factory produces.
        return new ProductBOApprovalExtensionFactory() {
            @Override
            public String getExtensionID() {
                return "Approval";
            }

            @Override
            public Class<?> getExtensionClass() {
                return ProductBOApprovalExtensionImpl.class;
            }
        };
    }
}
