/*
 * Creates the category links extension for a catalog category BO, passing on the link type
 * provider held by the base factory.
 */
package com.cyrinor.component.catalog.orm.internal.link;

import com.cyrinor.beehive.businessobject.capi.BusinessObjectExtension;
import com.cyrinor.component.catalog.capi.CatalogCategoryBO;

/**
 * A factory responsible for creating the category links extension of catalog category business objects.
 */
public class CatalogCategoryBOCategoryLinksExtensionFactory
        extends AbstractBusinessObjectLinksExtensionFactory<CatalogCategoryBO> {

    @Override
    public BusinessObjectExtension<CatalogCategoryBO> createExtension(CatalogCategoryBO categoryBO) {
        // The provider is read when the extension is created, so it must be set on the factory
        // before the first extension is made.
        return new ORMCatalogCategoryBOCategoryLinksExtensionImpl("CategoryLinks",
                categoryBO, getLinkTypeProvider());
    }

    @Override
    public Class<CatalogCategoryBO> getExtendedType() {
        return CatalogCategoryBO.class;
    }
}
