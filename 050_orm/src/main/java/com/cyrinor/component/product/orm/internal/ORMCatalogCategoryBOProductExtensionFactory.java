package com.cyrinor.component.product.orm.internal;

import com.cyrinor.beehive.businessobject.capi.AbstractBusinessObjectExtensionFactory;
import com.cyrinor.beehive.businessobject.capi.BusinessObjectExtension;
import com.cyrinor.component.catalog.capi.CatalogCategoryBO;

/**
 * Factory for extension to {@link CatalogCategoryBO catalog category business objects} that handles the product assignment to catalog categories.
 */
public class ORMCatalogCategoryBOProductExtensionFactory extends AbstractBusinessObjectExtensionFactory<CatalogCategoryBO>
{
    /**
     * Extension Class.
     */
    private static final Class<?> EXTENSION_CLASS = ORMCatalogCategoryBOProductExtensionImpl.class;

    /**
     * Extension ID.
     */
    private static final String EXTENSION_ID = "Product";

    /**
     * A new extension is created per business object; each wraps the persistent category of that
     * object.
     */
    @Override
    public BusinessObjectExtension<CatalogCategoryBO> createExtension(final CatalogCategoryBO catalogCategoryBO)
    {
        // The extension is always registered under the ID "Product".
        return new ORMCatalogCategoryBOProductExtensionImpl(EXTENSION_ID, catalogCategoryBO);
    }

    public Class<CatalogCategoryBO> getExtendedType()
    {
        return CatalogCategoryBO.class;
    }
}
