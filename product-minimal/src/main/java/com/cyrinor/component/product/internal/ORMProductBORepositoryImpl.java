package com.cyrinor.component.product.internal;

import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.xcs.capi.product.Product;
import com.cyrinor.beehive.xcs.capi.product.ProductMgr;
import com.cyrinor.component.product.capi.ProductBO;
import com.cyrinor.component.product.capi.ProductBORepository;
import com.cyrinor.component.repository.capi.AbstractDomainRepositoryBOExtension;
import com.cyrinor.component.repository.capi.RepositoryBO;

/**
 * Repository extension that hands out the product business objects of the repository's domain.
 * <p>
 * Minimal form of 049_product's class of this name, with the members of {@link ProductBORepository} that the
 * parts in the build call; to be replaced by 049_product's class when that part comes into the build.
 */
public class ORMProductBORepositoryImpl extends AbstractDomainRepositoryBOExtension implements ProductBORepository
{
    private final ProductMgr productMgr = NamingMgr.getManager(ProductMgr.class);

    public ORMProductBORepositoryImpl(String extensionID, RepositoryBO repository)
    {
        super(extensionID, repository);
    }

    @Override
    public ProductBO getProductBOByID(String id)
    {
        // Lookup is restricted to the repository's own domain.
        Product product = productMgr.resolveProductFromID(id, getDomain());
        return product == null ? null : new ORMProductBOImpl(product, getContext(), this);
    }
}
