package com.cyrinor.component.product.orm.internal.modules;

import com.cyrinor.beehive.core.capi.naming.AbstractNamingModule;
import com.cyrinor.component.product.capi.filter.CatalogFilterProductViewingProvider;
import com.cyrinor.component.product.orm.internal.filter.CatalogFilterProductViewingProviderImpl;

import javax.inject.Singleton;

public class BcProductOrmNamingModule extends AbstractNamingModule {

    /**
     * Configures this module.
     */
    @Override
    protected void configure() {
        // A single provider instance is shared by every injection of
        // CatalogFilterProductViewingProvider, so the implementation must tolerate concurrent use.
        bindProvider(CatalogFilterProductViewingProvider.class).to(CatalogFilterProductViewingProviderImpl.class).in(Singleton.class);
    }
}
