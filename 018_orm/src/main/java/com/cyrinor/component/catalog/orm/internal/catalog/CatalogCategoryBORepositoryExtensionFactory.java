/*
 * Creates the catalog category repository extension for a repository business object and hands
 * each new ORMCatalogCategoryBORepositoryImpl the injected CatalogCategoryBOFactory. The setter
 * must be called before createExtension, otherwise the extension receives a null factory.
 */
package com.cyrinor.component.catalog.orm.internal.catalog;

import com.cyrinor.beehive.businessobject.capi.BusinessObjectExtension;
import com.cyrinor.component.catalog.internal.CatalogCategoryBOFactory;
import com.cyrinor.component.repository.capi.AbstractDomainRepositoryBOExtensionFactory;
import com.cyrinor.component.repository.capi.RepositoryBO;

/**
 * ORM BO repository extension factory for BO repository over CatalogCategory objects
 */
public class CatalogCategoryBORepositoryExtensionFactory
                extends AbstractDomainRepositoryBOExtensionFactory
{

    private CatalogCategoryBOFactory catalogCategoryBOFactory;

    @Override
    public BusinessObjectExtension<RepositoryBO> createExtension(RepositoryBO repository)
    {
        // The ID passed here matches getExtensionID, so the extension reports the same ID it is
        // registered under.
        return new ORMCatalogCategoryBORepositoryImpl("CatalogCategoryBORepository", repository, catalogCategoryBOFactory);
    }

    @Override
    public String getExtensionID()
    {
        return "CatalogCategoryBORepository";
    }

    public void setCatalogCategoryBOFactory(CatalogCategoryBOFactory catalogCategoryBOFactory)
    {
        this.catalogCategoryBOFactory = catalogCategoryBOFactory;
    }
}
