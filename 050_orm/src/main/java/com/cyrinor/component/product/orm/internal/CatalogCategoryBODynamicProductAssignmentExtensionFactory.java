/*
 * Supplies the "DynamicProductAssignment" extension for CatalogCategoryBO objects. Each call to
 * createExtension builds a new ORMCatalogCategoryBODynamicProductAssignmentExtensionImpl, bound to
 * the given category under that fixed ID.
 */
package com.cyrinor.component.product.orm.internal;

import com.cyrinor.beehive.businessobject.capi.AbstractBusinessObjectExtensionFactory;
import com.cyrinor.beehive.businessobject.capi.BusinessObjectExtension;
import com.cyrinor.component.catalog.capi.CatalogCategoryBO;

/**
 * Extension factory for the category product extension of the CatalogCategoryBO class.
 */
public class CatalogCategoryBODynamicProductAssignmentExtensionFactory extends AbstractBusinessObjectExtensionFactory<CatalogCategoryBO>
{
    /**
     * Passed as the extension ID to every extension this factory creates.
     */
    private static final String EXTENSION_ID = "DynamicProductAssignment"; //$NON-NLS-1$

    private static final Class<?> EXTENSION_CLASS = ORMCatalogCategoryBODynamicProductAssignmentExtensionImpl.class;

    @Override
    public BusinessObjectExtension<CatalogCategoryBO> createExtension(CatalogCategoryBO accessor)
    {
        // A new instance is created per call, and nothing is kept between categories.
        return new ORMCatalogCategoryBODynamicProductAssignmentExtensionImpl(EXTENSION_ID, accessor);
    }

    public Class<CatalogCategoryBO> getExtendedType()
    {
        return CatalogCategoryBO.class;
    }
}
