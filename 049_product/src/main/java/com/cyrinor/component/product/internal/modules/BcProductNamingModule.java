/*
 * Registers the product business object layer with Guice for the naming manager. configure() binds
 * the attribute group manager, the configuration and change propagation providers, the attachments
 * extension factory, four changes providers and a clear handler for the service type cache. The
 * provider methods add the repository, Linked and Changes extension factories and two application
 * context listeners to their sets. The factory method registers the service type cache with the
 * cache engine before handing the engine to the one product business object factory that every
 * repository extension shares. The changes providers bound here form the set each Changes
 * extension receives for routing removals.
 */
package com.cyrinor.component.product.internal.modules;

import com.cyrinor.beehive.businessobject.capi.AbstractBusinessObjectExtensionFactory;
import com.cyrinor.beehive.businessobject.capi.BusinessObjectExtension;
import com.cyrinor.beehive.businessobject.capi.BusinessObjectExtensionFactory;
import com.cyrinor.beehive.cache.capi.engine.CacheEngine;
import com.cyrinor.beehive.core.capi.component.ComponentMgr;
import com.cyrinor.beehive.core.capi.domain.Application;
import com.cyrinor.beehive.core.capi.domain.ApplicationContextListener;
import com.cyrinor.beehive.core.capi.domain.ApplicationTypeImpl;
import com.cyrinor.beehive.core.capi.naming.AbstractNamingModule;
import com.cyrinor.beehive.xcs.capi.product.ProductChangePropagationHandler;
import com.cyrinor.beehive.xcs.capi.product.configuration.ProductConfigurationProvider;
import com.cyrinor.component.catalog.capi.CatalogCategoryBO;
import com.cyrinor.component.foundation.capi.attributegroup.AttributeGroupMgr;
import com.cyrinor.component.foundation.capi.businessobject.BOChangesProvider;
import com.cyrinor.component.foundation.internal.attributegroup.AttributeGroupMgrImpl;
import com.cyrinor.component.product.capi.ProductBO;
import com.cyrinor.component.product.capi.approval.AllCompletenessProductApprovalCondition;
import com.cyrinor.component.product.capi.approval.CompoundProductApprovalTransitionCondition;
import com.cyrinor.component.product.capi.approval.InvalidProductApprovalCondition;
import com.cyrinor.component.product.capi.approval.ValidProductApprovalCondition;
import com.cyrinor.component.product.internal.ORMCategoryBOLinkedObjectsExtensionImpl;
import com.cyrinor.component.product.internal.ORMProductBOLinkedObjectsExtensionImpl;
import com.cyrinor.component.product.internal.ORMProductBOImpl;
import com.cyrinor.component.product.internal.ORMProductBORepositoryImpl;
import com.cyrinor.component.product.internal.ProductBOChangesExtensionImpl;
import com.cyrinor.component.product.internal.ProductBOCostPriceBOChangesProviderImpl;
import com.cyrinor.component.product.internal.ProductBOCustomAttributesBOChangesProviderImpl;
import com.cyrinor.component.product.internal.ProductBOFactory;
import com.cyrinor.component.product.internal.ProductBOFactoryImpl;
import com.cyrinor.component.product.internal.ProductBOListPriceBOChangesProviderImpl;
import com.cyrinor.component.product.internal.ProductBOStandardAttributesBOChangesProviderImpl;
import com.cyrinor.component.product.internal.ProductDomainProviderImpl;
import com.cyrinor.component.product.internal.ProductServiceTypeCache;
import com.cyrinor.component.product.internal.ProductServiceTypeCacheClearHandler;
import com.cyrinor.component.product.internal.attachment.ProductBOAttachmentsExtensionFactory;
import com.cyrinor.component.repository.capi.AbstractDomainRepositoryBOExtensionFactory;
import com.cyrinor.component.repository.capi.RepositoryBO;
import com.google.inject.Provides;
import com.google.inject.TypeLiteral;
import com.google.inject.multibindings.MapBinder;
import com.google.inject.multibindings.Multibinder;
import com.google.inject.multibindings.ProvidesIntoSet;
import com.cyrinor.beehive.cache.capi.objectcache.ObjectCacheClearHandler;

import java.util.Map;
import java.util.Set;

import javax.inject.Singleton;

/**
 * Stands for the product part's missing component files: the product repository (the extension
 * "ProductBORepository" of repository business objects, made by the product business object factory, which keeps
 * the service type cache of the cache engine), the attachments, "Changes" and "Linked" extensions of products ("Linked" also of categories),
 * the changes providers of derived products, the attribute group manager, the providers of the product
 * configuration and change propagation, and the product domain provider as the named object
 * "ProductDomainProvider" of each application's app.
 */
public class BcProductNamingModule extends AbstractNamingModule
{
    @SuppressWarnings("rawtypes")
    @Override
    protected void configure()
    {
        // One shared AttributeGroupMgrImpl instance serves every injection of AttributeGroupMgr.
        bind(AttributeGroupMgr.class).to(AttributeGroupMgrImpl.class).in(Singleton.class);
        bindProvider(ProductConfigurationProvider.class);
        bindProvider(ProductChangePropagationHandler.class);
        // This Multibinder feeds the Set<BusinessObjectExtensionFactory>, and the @ProvidesIntoSet
        // methods below add to the same set, so all extension factories end up together.
        Multibinder<BusinessObjectExtensionFactory> factories = Multibinder.newSetBinder(binder(), BusinessObjectExtensionFactory.class);
        factories.addBinding().to(ProductBOAttachmentsExtensionFactory.class);
        // These bindings make up the Set<BOChangesProvider> that productChanges receives. A
        // provider added here becomes reachable through the Changes extension, matched by its
        // group ID.
        Multibinder<BOChangesProvider> changes = Multibinder.newSetBinder(binder(), BOChangesProvider.class);
        changes.addBinding().to(ProductBOStandardAttributesBOChangesProviderImpl.class);
        changes.addBinding().to(ProductBOCustomAttributesBOChangesProviderImpl.class);
        changes.addBinding().to(ProductBOListPriceBOChangesProviderImpl.class);
        changes.addBinding().to(ProductBOCostPriceBOChangesProviderImpl.class);
        // Maps the service type cache ID to its clear handler. The anonymous TypeLiteral
        // subclasses carry the generic key and value types, which a Class object cannot express
        // for ObjectCacheClearHandler<?, ?>. permitDuplicates lets other modules bind the same key
        // without Guice rejecting the map.
        MapBinder.newMapBinder(binder(), new TypeLiteral<String>()
        {
        }, new TypeLiteral<ObjectCacheClearHandler<?, ?>>()
        {
        }).permitDuplicates().addBinding(ORMProductBOImpl.SERVICE_TYPE_CACHE_ID).to(ProductServiceTypeCacheClearHandler.class);
    }

    @Provides
    @Singleton
    ProductBOFactory productBOFactory(ComponentMgr components)
    {
        // Runs once because of @Singleton. The engine is fetched by component name, and the cache
        // is registered under the same ID that the clear handler above is keyed by.
        CacheEngine cacheEngine = (CacheEngine)components.getComponent("CacheEngine");
        cacheEngine.registerCache(ORMProductBOImpl.SERVICE_TYPE_CACHE_ID, new ProductServiceTypeCache());
        // The engine is set after construction, and only the fully configured factory is returned,
        // so no caller sees it without its engine.
        ProductBOFactoryImpl factory = new ProductBOFactoryImpl();
        factory.setCacheEngine(cacheEngine);
        return factory;
    }

    /**
     * Adds to the same extension factory set as the Multibinder in configure(). The raw element
     * type of that set is why rawtypes is suppressed.
     */
    @SuppressWarnings("rawtypes")
    @ProvidesIntoSet
    BusinessObjectExtensionFactory productBORepository(ProductBOFactory productBOFactory)
    {
        // A new extension is created for each repository business object, and all of them share
        // the singleton ProductBOFactory injected here.
        return new AbstractDomainRepositoryBOExtensionFactory()
        {
            @Override
            public String getExtensionID()
            {
                return "ProductBORepository";
            }

            @Override
            public BusinessObjectExtension<RepositoryBO> createExtension(RepositoryBO repository)
            {
                return new ORMProductBORepositoryImpl(getExtensionID(), repository, productBOFactory);
            }
        };
    }

    @SuppressWarnings("rawtypes")
    @ProvidesIntoSet
    BusinessObjectExtensionFactory linkedProducts()
    {
        // Products and categories both use the extension ID "Linked". The two factories are told
        // apart by getExtendedType, which names the business object type each one extends.
        return new AbstractBusinessObjectExtensionFactory<ProductBO>()
        {
            @Override
            public String getExtensionID()
            {
                return "Linked";
            }

            @Override
            public Class<?> getExtensionClass()
            {
                return ORMProductBOLinkedObjectsExtensionImpl.class;
            }

            @Override
            public BusinessObjectExtension<ProductBO> createExtension(ProductBO product)
            {
                // A new extension per product. Unlike the Changes extension, it is not handed an
                // extension ID here.
                return new ORMProductBOLinkedObjectsExtensionImpl(product);
            }

            @Override
            public Class<ProductBO> getExtendedType()
            {
                return ProductBO.class;
            }
        };
    }

    @SuppressWarnings("rawtypes")
    @ProvidesIntoSet
    BusinessObjectExtensionFactory productChanges(Set<BOChangesProvider> providers)
    {
        // Each Changes extension is given the whole injected provider set, built from the four
        // bindings in configure().
        return new AbstractBusinessObjectExtensionFactory<ProductBO>()
        {
            @Override
            public String getExtensionID()
            {
                return "Changes";
            }

            @Override
            public Class<?> getExtensionClass()
            {
                return ProductBOChangesExtensionImpl.class;
            }

            @Override
            public BusinessObjectExtension<ProductBO> createExtension(ProductBO product)
            {
                // The ID passed in is "Changes" from getExtensionID, so the extension reports the
                // same ID that its factory registers.
                return new ProductBOChangesExtensionImpl(getExtensionID(), product, providers);
            }

            @Override
            public Class<ProductBO> getExtendedType()
            {
                return ProductBO.class;
            }
        };
    }

    @SuppressWarnings("rawtypes")
    @ProvidesIntoSet
    BusinessObjectExtensionFactory linkedOfCategories()
    {
        return new AbstractBusinessObjectExtensionFactory<CatalogCategoryBO>()
        {
            @Override
            public String getExtensionID()
            {
                return "Linked";
            }

            @Override
            public Class<?> getExtensionClass()
            {
                return ORMCategoryBOLinkedObjectsExtensionImpl.class;
            }

            @Override
            public BusinessObjectExtension<CatalogCategoryBO> createExtension(CatalogCategoryBO category)
            {
                return new ORMCategoryBOLinkedObjectsExtensionImpl(category);
            }

            @Override
            public Class<CatalogCategoryBO> getExtendedType()
            {
                return CatalogCategoryBO.class;
            }
        };
    }

    /**
     * When an application's context is created, a new ProductDomainProviderImpl is stored as a
     * named object on the application's type rather than in the context variables passed in. The
     * cast requires that type to be an ApplicationTypeImpl.
     */
    @ProvidesIntoSet
    ApplicationContextListener productDomainProviderOfApplication()
    {
        return new ApplicationContextListener()
        {
            @Override
            public void applicationContextCreated(Application application, Map<String, Object> variables)
            {
                ((ApplicationTypeImpl)application.getApplicationType()).setNamedObject("ProductDomainProvider", new ProductDomainProviderImpl());
            }

            @Override
            public void applicationContextReleased(Application application, Map<String, Object> variables)
            {
            }
        };
    }

    /** The approval transition conditions of each application (its named object
        "CompoundProductApprovalTransitionConditionInst"): those of all, valid and invalid completeness. */
    @ProvidesIntoSet
    ApplicationContextListener approvalTransitionConditionsOfApplication()
    {
        return new ApplicationContextListener()
        {
            @Override
            public void applicationContextCreated(Application application, Map<String, Object> variables)
            {
                // Built afresh for each created application context. Like the domain provider, it
                // is stored on the application type and left in place on release.
                CompoundProductApprovalTransitionCondition conditions = new CompoundProductApprovalTransitionCondition();
                conditions.addTransitionCondition(new AllCompletenessProductApprovalCondition());
                conditions.addTransitionCondition(new ValidProductApprovalCondition());
                conditions.addTransitionCondition(new InvalidProductApprovalCondition());
                ((ApplicationTypeImpl)application.getApplicationType()).setNamedObject("CompoundProductApprovalTransitionConditionInst", conditions);
            }

            @Override
            public void applicationContextReleased(Application application, Map<String, Object> variables)
            {
            }
        };
    }
}
