/*
 * Guice module that wires the catalog ORM layer. configure binds the catalog manager, the typed
 * product-category assignment manager and the category viewing provider to their implementations.
 * Each @ProvidesIntoSet method adds one BusinessObjectExtensionFactory to a Guice set
 * multibinding, so code that injects that set gets these three factories along with any others
 * added elsewhere. The factories are built with new, and their injected dependencies are handed
 * over through setters.
 */
package com.cyrinor.component.catalog.orm.internal.modules;

import com.cyrinor.beehive.businessobject.capi.BusinessObjectExtension;
import com.cyrinor.beehive.businessobject.capi.BusinessObjectExtensionFactory;
import com.cyrinor.beehive.core.capi.naming.AbstractNamingModule;
import com.cyrinor.beehive.xcs.capi.catalog.CatalogMgr;
import com.cyrinor.beehive.xcs.capi.catalog.TypedProductCategoryAssignmentMgr;
import com.cyrinor.beehive.xcs.internal.catalog.TypedProductCategoryAssignmentMgrImpl;
import com.cyrinor.component.catalog.capi.filter.CatalogFilterCategoryViewingProvider;
import com.cyrinor.component.catalog.capi.link.LinkTypeProvider;
import com.cyrinor.component.catalog.internal.CatalogCategoryBOFactory;
import com.cyrinor.component.catalog.orm.internal.catalog.CatalogCategoryBORepositoryExtensionFactory;
import com.cyrinor.component.catalog.orm.internal.catalog.CatalogMgrImpl;
import com.cyrinor.component.catalog.orm.internal.filter.CatalogFilterCategoryViewingProviderImpl;
import com.cyrinor.component.catalog.orm.internal.link.CatalogCategoryBOCategoryLinksExtensionFactory;
import com.cyrinor.component.image.internal.ORMImageBORepositoryImpl;
import com.cyrinor.component.repository.capi.AbstractDomainRepositoryBOExtensionFactory;
import com.cyrinor.component.repository.capi.RepositoryBO;
import com.google.inject.multibindings.ProvidesIntoSet;

import javax.inject.Singleton;

public class BcCatalogOrmNamingModule extends AbstractNamingModule {
    @Override
    protected void configure() {
        // Singleton scope makes the injector build one instance of each implementation and share
        // it with every consumer.
        bindManager(CatalogMgr.class).to(CatalogMgrImpl.class).in(Singleton.class);
        bindManager(TypedProductCategoryAssignmentMgr.class).to(TypedProductCategoryAssignmentMgrImpl.class)
                        .in(Singleton.class);

        bindProvider(CatalogFilterCategoryViewingProvider.class).to(CatalogFilterCategoryViewingProviderImpl.class)
                        .in(Singleton.class);
    }

    // What the missing component files wire: the extensions CatalogCategoryBORepository and ImageBORepository of
    // repositories, and CategoryLinks of catalog categories.

    @SuppressWarnings("rawtypes")
    @ProvidesIntoSet
    BusinessObjectExtensionFactory catalogCategoryBORepository(CatalogCategoryBOFactory catalogCategoryBOFactory) {
        // The factory is built with new, so Guice does not inject it; the setter passes in the
        // injected CatalogCategoryBOFactory before the factory is returned.
        CatalogCategoryBORepositoryExtensionFactory factory = new CatalogCategoryBORepositoryExtensionFactory();
        factory.setCatalogCategoryBOFactory(catalogCategoryBOFactory);
        return factory;
    }

    @SuppressWarnings("rawtypes")
    @ProvidesIntoSet
    BusinessObjectExtensionFactory categoryLinks(LinkTypeProvider linkTypeProvider) {
        // This anonymous subclass fixes the extension ID of this instance to "CategoryLinks" by
        // overriding getExtensionID.
        CatalogCategoryBOCategoryLinksExtensionFactory factory = new CatalogCategoryBOCategoryLinksExtensionFactory() {
            @Override
            public String getExtensionID() {
                return "CategoryLinks";
            }
        };
        // The link type provider is passed in through a setter because the anonymous instance is
        // built with new, not by Guice.
        factory.setLinkTypeProvider(linkTypeProvider);
        return factory;
    }

    @SuppressWarnings("rawtypes")
    @ProvidesIntoSet
    BusinessObjectExtensionFactory imageBORepository() {
        // The anonymous factory supplies both its ID and how to build one extension for a given
        // repository.
        return new AbstractDomainRepositoryBOExtensionFactory() {
            @Override
            public String getExtensionID() {
                return "ImageBORepository";
            }

            @Override
            public BusinessObjectExtension<RepositoryBO> createExtension(RepositoryBO repository) {
                // Reusing getExtensionID() keeps the extension's ID equal to the factory's, with
                // the literal kept in one place.
                return new ORMImageBORepositoryImpl(getExtensionID(), repository);
            }
        };
    }
}
