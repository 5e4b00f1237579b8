/*
 * Creates ORM-backed catalog category business objects. Each one is built around a persistent
 * category, the given repository and the injected catalog manager, then has its own injectable
 * members filled by the Guice injector before it is returned.
 */
package com.cyrinor.component.catalog.internal;

import com.google.inject.Injector;
import com.cyrinor.beehive.xcs.capi.catalog.CatalogCategory;
import com.cyrinor.component.catalog.capi.CatalogCategoryBO;
import com.cyrinor.component.catalog.capi.CatalogCategoryBORepository;
import com.cyrinor.component.mvc.capi.catalog.MVCatalogMgr;

import javax.inject.Inject;

public class CatalogCategoryBOFactoryImpl implements CatalogCategoryBOFactory
{
    @Inject
    private Injector injector;

    @Inject
    private MVCatalogMgr mvCatalogMgr;

    @Override
    public CatalogCategoryBO create(CatalogCategory catalogCategory, CatalogCategoryBORepository repository)
    {
        ORMCatalogCategoryBOImpl ormCatalogCategoryBO = new ORMCatalogCategoryBOImpl(catalogCategory, repository, mvCatalogMgr);
        // Needed because the object is created with new rather than by the injector. Any
        // injectable fields in it would otherwise stay unset.
        injector.injectMembers(ormCatalogCategoryBO);

        return ormCatalogCategoryBO;
    }
}
