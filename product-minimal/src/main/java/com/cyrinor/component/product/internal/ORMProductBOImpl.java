package com.cyrinor.component.product.internal;

import com.cyrinor.beehive.businessobject.capi.BusinessObjectContext;
import com.cyrinor.beehive.core.capi.domain.AbstractExtensibleObjectBO;
import com.cyrinor.beehive.foundation.quantity.Quantity;
import com.cyrinor.beehive.xcs.capi.product.Product;
import com.cyrinor.component.product.capi.ProductBO;
import com.cyrinor.component.product.capi.ProductBORepository;

/**
 * Product business object over a persistent product.
 * <p>
 * Minimal form of 049_product's class of this name, with the members of {@link ProductBO} that the parts in
 * the build call; to be replaced by 049_product's class when that part comes into the build.
 */
public class ORMProductBOImpl extends AbstractExtensibleObjectBO<Product> implements ProductBO
{
    private final ProductBORepository repository;

    public ORMProductBOImpl(Product product, BusinessObjectContext context, ProductBORepository repository)
    {
        super(product, context);
        this.repository = repository;
    }

    @Override
    public ProductBORepository getRepository()
    {
        return repository;
    }

    @Override
    public boolean isAvailable()
    {
        return getPersistentObject().isAvailable();
    }

    @Override
    public boolean isOnline()
    {
        return getPersistentObject().isOnline();
    }

    @Override
    public Quantity getMinOrderQuantity()
    {
        return getPersistentObject().getMinOrderQuantity();
    }

    @Override
    public Quantity getStepQuantity()
    {
        return getPersistentObject().getStepQuantity();
    }
}
