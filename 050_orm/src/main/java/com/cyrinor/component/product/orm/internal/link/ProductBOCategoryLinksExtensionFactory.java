/*
 * Creates the product-category links extension for a product. It passes the fixed extension ID,
 * the product and the base factory's link type provider to ORMProductBOCategoryLinksExtensionImpl,
 * and getExtendedType ties the factory to ProductBO.
 */
package com.cyrinor.component.product.orm.internal.link;

import com.cyrinor.beehive.businessobject.capi.BusinessObjectExtension;
import com.cyrinor.component.catalog.orm.internal.link.AbstractBusinessObjectLinksExtensionFactory;
import com.cyrinor.component.product.capi.ProductBO;

/**
 * Factory for Product-Category links extension.
 */
public class ProductBOCategoryLinksExtensionFactory extends AbstractBusinessObjectLinksExtensionFactory<ProductBO>
{
    private static final Class<?> EXTENSION_CLASS = ORMProductBOCategoryLinksExtensionImpl.class;

    /**
     * Passed as the extension ID to every extension this factory creates.
     */
    private static final String EXTENSION_ID = "CategoryLinks";

    @Override
    public BusinessObjectExtension<ProductBO> createExtension(final ProductBO productBO)
    {
        return new ORMProductBOCategoryLinksExtensionImpl(EXTENSION_ID, productBO, getLinkTypeProvider());
    }

    @Override
    public Class<ProductBO> getExtendedType()
    {
        return ProductBO.class;
    }
}
