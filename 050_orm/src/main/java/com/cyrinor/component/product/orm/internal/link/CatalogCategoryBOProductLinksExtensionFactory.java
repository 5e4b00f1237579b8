/*
 * Builds the product-links extension for a catalog category. Each call creates a new extension
 * under the fixed ID "ProductLinks", handing it the category and the link type provider inherited
 * from AbstractBusinessObjectLinksExtensionFactory.
 */
package com.cyrinor.component.product.orm.internal.link;

import com.cyrinor.beehive.businessobject.capi.BusinessObjectExtension;
import com.cyrinor.component.catalog.capi.CatalogCategoryBO;
import com.cyrinor.component.catalog.orm.internal.link.AbstractBusinessObjectLinksExtensionFactory;

/**
 * Extension factory for CatalogCategoryBO-Product links.
 */
public class CatalogCategoryBOProductLinksExtensionFactory extends AbstractBusinessObjectLinksExtensionFactory<CatalogCategoryBO>
{
    private static final String EXTENSION_ID = "ProductLinks";
    private static final Class<?> EXTENSION_CLASS = ORMCatalogCategoryBOProductLinksExtensionImpl.class;

    /**
     * Constructor.
     */
    public CatalogCategoryBOProductLinksExtensionFactory()
    {
        super();
    }

    /**
     * Creates the product links extension for the given category.
     */
    @Override
    public BusinessObjectExtension<CatalogCategoryBO> createExtension(CatalogCategoryBO categoryBO)
    {
        // The category passed in becomes the extended object whose outgoing category-to-product
        // and incoming product-to-category links the new extension manages.
        return new ORMCatalogCategoryBOProductLinksExtensionImpl(EXTENSION_ID, categoryBO, getLinkTypeProvider());
    }

    /**
     * @see com.cyrinor.beehive.businessobject.capi.BusinessObjectExtensionFactory#getExtendedType()
     */
    public Class<CatalogCategoryBO> getExtendedType()
    {
        return CatalogCategoryBO.class;
    }
}
