/*
 * Turns a bundle's bundled products into business objects by walking the bundle's iterator and
 * looking up each product's UUID in the given repository. The business object's own ID is the
 * bundle's UUID.
 */
package com.cyrinor.component.product.internal;

import com.cyrinor.beehive.businessobject.capi.AbstractBusinessObject;
import com.cyrinor.beehive.businessobject.capi.BusinessObjectContext;
import com.cyrinor.beehive.xcs.capi.product.Product;
import com.cyrinor.component.product.capi.BundleInformationBO;
import com.cyrinor.component.product.capi.ProductBO;
import com.cyrinor.component.product.capi.ProductBORepository;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

/**
 * The bundle information of a product bundle or retail set: its bundled products of the repository.
 */
public class ORMBundleInformationBOImpl extends AbstractBusinessObject implements BundleInformationBO
{
    private final Product bundle;
    private final ProductBORepository repository;

    public ORMBundleInformationBOImpl(Product bundle, ProductBORepository repository, BusinessObjectContext context)
    {
        super(bundle.getUUID(), context);
        this.bundle = bundle;
        this.repository = repository;
    }

    @Override
    public Collection<ProductBO> getBundledProductBOs()
    {
        Collection<ProductBO> result = new ArrayList<>();
        // A new list is built on every call, in the iterator's order. A bundled product that the
        // repository has no business object for is left out rather than added as null, so the
        // result can be shorter than the bundle, or empty.
        for (Iterator<Product> products = bundle.createBundledProductsIterator(); products.hasNext();)
        {
            ProductBO productBO = repository.getProductBOByID(products.next().getUUID());
            if (productBO != null)
            {
                result.add(productBO);
            }
        }
        return result;
    }
}
