package com.cyrinor.component.product.orm.internal.filter;

import com.cyrinor.beehive.core.capi.domain.PersistentObjectBOExtension;
import com.cyrinor.beehive.xcs.capi.product.Product;
import com.cyrinor.component.mvc.capi.filter.CatalogFilter;
import com.cyrinor.component.mvc.capi.filter.CatalogFilterBO;
import com.cyrinor.component.mvc.capi.filter.CatalogFilterViewingHelper;
import com.cyrinor.component.product.capi.ProductBO;
import com.cyrinor.component.product.capi.filter.CatalogFilterProductViewingProvider;

/**
 * Implementation of the interface {@link com.cyrinor.component.product.capi.filter.CatalogFilterProductViewingProvider}
 * providing business logic for checking if a Product is visible by a given CatalogFilter.
 */
public class CatalogFilterProductViewingProviderImpl implements CatalogFilterProductViewingProvider
{
    /**
     * Constructor of CatalogFilterProductViewingProvider.
     */
    public CatalogFilterProductViewingProviderImpl()
    {
        super();
    }
    
    /**
     * Method checks if a product is visible by a given CatalogFilter.
     */
    @Override
    public boolean isCurrentlyVisible(CatalogFilterBO catalogFilterBO, ProductBO product)
    {
        // Resolve the internal PO
        PersistentObjectBOExtension productPOExtension = (PersistentObjectBOExtension) product.getExtension("PersistentObjectBOExtension");
        // The extension is looked up by its string ID; if the ProductBO carries no
        // "PersistentObjectBOExtension", the cast target is null and this line throws
        // NullPointerException.
        Product productPO = (Product) productPOExtension.getPersistentObject();

        // Resolve the internal PO
        PersistentObjectBOExtension poExtension = (PersistentObjectBOExtension) catalogFilterBO.getExtension("PersistentObjectBOExtension");
        // Same lookup for the filter; visibility is evaluated on the persistent objects, not on
        // the business objects.
        CatalogFilter catalogFilterPO = (CatalogFilter) poExtension.getPersistentObject();
        
        // Use viewing helper
        CatalogFilterViewingHelper viewingHelper = new CatalogFilterViewingHelper(catalogFilterPO);
        // A new helper is built per call, so no filter state is kept between checks.
        return viewingHelper.isCurrentlyVisible(productPO);
    }
}
