/*
 * Registers the "FilteredSubCategories" extension for catalog categories. Each call builds a new
 * extension object that wraps the given category under that ID.
 */
package com.cyrinor.component.catalog.internal;

import com.cyrinor.beehive.businessobject.capi.AbstractBusinessObjectExtensionFactory;
import com.cyrinor.beehive.businessobject.capi.BusinessObjectExtension;
import com.cyrinor.component.catalog.capi.CatalogCategoryBO;

/**
 * Factory for the extension that provides filtered and sorted sub categories for a product list.
 * 
 */
public class CatalogCategoryBOSubCategoriesExtensionFactory extends AbstractBusinessObjectExtensionFactory<CatalogCategoryBO>
{
    
    /**
     * Passed to each extension instance as its extension ID.
     */
    private static final String EXTENSION_ID = "FilteredSubCategories";
    
    /**
     * @see com.cyrinor.beehive.businessobject.capi.AbstractBusinessObjectExtensionFactory#createExtension(com.cyrinor.beehive.businessobject.capi.BusinessObject)
     */
    @Override
    public BusinessObjectExtension<CatalogCategoryBO> createExtension(CatalogCategoryBO catalogCategoryBO)
    {
        // A separate instance is built per call, bound to the category passed in; nothing is
        // cached here.
        return new CatalogCategoryBOSubCategoriesExtensionImpl(EXTENSION_ID, catalogCategoryBO);
    }
    
    /**
     * @see com.cyrinor.beehive.businessobject.capi.AbstractBusinessObjectExtensionFactory#getExtendedType()
     */
    @Override
    public Class<CatalogCategoryBO> getExtendedType()
    {
        return CatalogCategoryBO.class;
    }
    
}
