package com.cyrinor.component.catalog.orm.internal.modules;

import com.cyrinor.beehive.core.capi.naming.AbstractNamingModule;
import com.cyrinor.beehive.xcs.capi.catalog.CatalogMgr;
import com.cyrinor.beehive.xcs.capi.catalog.TypedProductCategoryAssignmentMgr;
import com.cyrinor.beehive.xcs.internal.catalog.TypedProductCategoryAssignmentMgrImpl;
import com.cyrinor.component.catalog.capi.filter.CatalogFilterCategoryViewingProvider;
import com.cyrinor.component.catalog.orm.internal.catalog.CatalogMgrImpl;
import com.cyrinor.component.catalog.orm.internal.filter.CatalogFilterCategoryViewingProviderImpl;

import javax.inject.Singleton;

/**
 * Naming module that wires the catalog ORM implementations into the injector; each binding is
 * scoped as a singleton, so one instance is shared by all callers.
 */
public class BcCatalogOrmNamingModule extends AbstractNamingModule {
    @Override
    protected void configure() {
        bindManager(CatalogMgr.class).to(CatalogMgrImpl.class).in(Singleton.class);
        // The implementation comes from the xcs internal package, not from this component.
        bindManager(TypedProductCategoryAssignmentMgr.class).to(TypedProductCategoryAssignmentMgrImpl.class)
                        .in(Singleton.class);

        // Registered with bindProvider rather than bindManager, so it is exposed as a provider,
        // not a manager.
        bindProvider(CatalogFilterCategoryViewingProvider.class).to(CatalogFilterCategoryViewingProviderImpl.class)
                        .in(Singleton.class);
    }
}
