/*
 * Guice wiring for the catalog component. configure binds interfaces to implementations and
 * collects extension factories in one set, and the two provider methods build the objects that
 * need hand-made setup. The provided CatalogBOFactory takes the singleton CatalogCategoryBOFactory
 * bound in configure. The repository extension factory then passes that same CatalogBOFactory into
 * every repository extension it creates. Guice resolves these dependencies itself, so the order of
 * the bindings does not matter.
 */
package com.cyrinor.component.catalog.internal.modules;

import com.cyrinor.beehive.businessobject.capi.BusinessObjectExtension;
import com.cyrinor.beehive.businessobject.capi.BusinessObjectExtensionFactory;
import com.cyrinor.beehive.core.capi.naming.AbstractNamingModule;
import com.cyrinor.component.catalog.capi.link.EnumProvider;
import com.cyrinor.component.catalog.capi.link.LinkTypeProvider;
import com.cyrinor.component.catalog.capi.sorting.CatalogBOSortingExtensionFactory;
import com.cyrinor.component.catalog.capi.sorting.CatalogCategoryBOSortingExtensionFactory;
import com.cyrinor.component.catalog.internal.CatalogBOFactory;
import com.cyrinor.component.catalog.internal.CatalogBOFactoryImpl;
import com.cyrinor.component.catalog.internal.CatalogCategoryBOFactory;
import com.cyrinor.component.catalog.internal.CatalogCategoryBOFactoryImpl;
import com.cyrinor.component.catalog.internal.CatalogCategoryBOSubCategoriesExtensionFactory;
import com.cyrinor.component.catalog.internal.ORMCatalogBORepositoryImpl;
import com.cyrinor.component.catalog.internal.link.EnumProviderImpl;
import com.cyrinor.component.catalog.internal.link.LinkTypeProviderImpl;
import com.cyrinor.component.mvc.capi.filter.CatalogFilterMgr;
import com.cyrinor.component.repository.capi.AbstractDomainRepositoryBOExtensionFactory;
import com.cyrinor.component.repository.capi.RepositoryBO;
import com.google.inject.Provides;
import com.google.inject.multibindings.Multibinder;
import com.google.inject.multibindings.ProvidesIntoSet;

import javax.inject.Singleton;

/**
 * Registers the catalog repository (the extension CatalogBORepository of repositories, made by the catalog
 * business object factory), the sorting and sub-categories extensions of catalogs and categories, the catalog
 * filter manager and the link type and enumeration providers (stand-in for the part's missing component files).
 */
public class BcCatalogNamingModule extends AbstractNamingModule
{
    /**
     * Raw types are suppressed because BusinessObjectExtensionFactory is bound here without type
     * arguments.
     */
    @SuppressWarnings("rawtypes")
    @Override
    protected void configure()
    {
        bindManager(CatalogFilterMgr.class);
        bind(CatalogCategoryBOFactory.class).to(CatalogCategoryBOFactoryImpl.class).in(Singleton.class);
        bind(LinkTypeProvider.class).to(LinkTypeProviderImpl.class).in(Singleton.class);
        // With no scope, Guice makes a new EnumProviderImpl for each injection, unlike the two
        // singletons above.
        bind(EnumProvider.class).to(EnumProviderImpl.class);
        // The element provided by catalogBORepository below, through @ProvidesIntoSet, joins this
        // same set next to the three added here.
        Multibinder<BusinessObjectExtensionFactory> factories = Multibinder.newSetBinder(binder(), BusinessObjectExtensionFactory.class);
        factories.addBinding().to(CatalogBOSortingExtensionFactory.class);
        factories.addBinding().to(CatalogCategoryBOSortingExtensionFactory.class);
        factories.addBinding().to(CatalogCategoryBOSubCategoriesExtensionFactory.class);
    }

    @Provides
    @Singleton
    CatalogBOFactory catalogBOFactory(CatalogCategoryBOFactory catalogCategoryBOFactory)
    {
        // Built by hand and wired through a setter; @Singleton keeps one instance, which every
        // catalog repository extension shares.
        CatalogBOFactoryImpl catalogBOFactory = new CatalogBOFactoryImpl();
        catalogBOFactory.setCatalogCategoryBOFactory(catalogCategoryBOFactory);
        return catalogBOFactory;
    }

    @SuppressWarnings("rawtypes")
    @ProvidesIntoSet
    BusinessObjectExtensionFactory catalogBORepository(CatalogBOFactory catalogBOFactory)
    {
        return new AbstractDomainRepositoryBOExtensionFactory()
        {
            @Override
            public String getExtensionID()
            {
                return "CatalogBORepository";
            }

            @Override
            public BusinessObjectExtension<RepositoryBO> createExtension(RepositoryBO repository)
            {
                // Each repository gets its own ORMCatalogBORepositoryImpl under the extension ID
                // above, and all of them are backed by the one CatalogBOFactory.
                return new ORMCatalogBORepositoryImpl(getExtensionID(), repository, catalogBOFactory);
            }
        };
    }
}
