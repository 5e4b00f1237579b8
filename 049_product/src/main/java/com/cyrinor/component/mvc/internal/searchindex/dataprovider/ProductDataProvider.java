package com.cyrinor.component.mvc.internal.searchindex.dataprovider;

import com.cyrinor.beehive.xcs.capi.product.Product;
import com.cyrinor.component.search.capi.dataprovider.AbstractSearchIndexDataProvider;

import java.util.Map;

/**
 * Base of the providers of the data of products for a search index.
 */
public abstract class ProductDataProvider extends AbstractSearchIndexDataProvider
{
    /**
     * Puts the values of the provider's attributes for the product into the data, by attribute name.
     */
    public abstract void getProductData(Product product, Map<String, Object> data);

    /** The data of a product (nothing for another object). */
    @Override
    public void getData(Object searchFor, Map<String, Object> data)
    {
        // Anything that is not a Product, null included, leaves the data untouched.
        if (searchFor instanceof Product)
        {
            getProductData((Product)searchFor, data);
        }
    }
}
