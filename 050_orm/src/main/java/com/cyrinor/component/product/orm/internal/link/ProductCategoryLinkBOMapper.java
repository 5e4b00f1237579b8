/*
 * Turns one row of a product-category link query into a LinkBO. It reads the product ID, the
 * category ID and the Local and Shared flags, resolves the product through the product repository
 * and the category through its catalog, and wraps them with the link type fixed at construction.
 * One mapper instance serves every row of a query result.
 */
package com.cyrinor.component.product.orm.internal.link;

import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.core.capi.query.Row;
import com.cyrinor.beehive.core.capi.util.ObjectMapper;
import com.cyrinor.beehive.xcs.capi.catalog.CatalogCategory;
import com.cyrinor.beehive.xcs.capi.catalog.CatalogMgr;
import com.cyrinor.component.catalog.capi.CatalogBO;
import com.cyrinor.component.catalog.capi.CatalogBORepository;
import com.cyrinor.component.catalog.capi.CatalogCategoryBO;
import com.cyrinor.component.catalog.capi.link.LinkBO;
import com.cyrinor.component.catalog.capi.link.LinkType;
import com.cyrinor.component.catalog.internal.link.LinkBOImpl;
import com.cyrinor.component.product.capi.ProductBO;
import com.cyrinor.component.product.capi.ProductBORepository;

/**
 * Mapper to map DB rows into Product-Category links.
 */
public class ProductCategoryLinkBOMapper implements ObjectMapper<Row, LinkBO<ProductBO, CatalogCategoryBO>>
{
    private final ProductBORepository productBORepository;
    private final CatalogBORepository catalogBORepository;

    private final CatalogMgr catalogMgr = NamingMgr.getManager(CatalogMgr.class);

    private final LinkType linkType;

    public ProductCategoryLinkBOMapper(final ProductBORepository productBORepository, final CatalogBORepository catalogBORepository,
                    final LinkType linkType)
    {
        this.productBORepository = productBORepository;
        this.catalogBORepository = catalogBORepository;
        this.linkType = linkType;
    }

    @Override
    public LinkBO<ProductBO, CatalogCategoryBO> resolve(final Row row)
    {
        final String productId = (String) row.get("ProductId");
        final String categoryId = (String) row.get("CategoryId");
        final String localFlag = (String) row.get("Local");
        final String sharedFlag = (String) row.get("Shared");
        // The flags arrive as strings and only "1" counts as true, so null, "0" or any other value
        // gives false.
        final boolean local = "1".equals(localFlag);
        final boolean shared = "1".equals(sharedFlag);

        final ProductBO productBO = productBORepository.getProductBOByID(productId);
        // The category PO is resolved first only to learn its domain ID, which identifies the
        // catalog that holds the category BO.
        final CatalogCategory categoryPO = catalogMgr.resolveCatalogCategoryFromID(categoryId);
        final CatalogBO catalogBO = catalogBORepository.getCatalogBOByCatalogRepositoryBOID(categoryPO.getDomainID());
        final CatalogCategoryBO categoryBO = catalogBO.getCatalogCategoryBOByID(categoryId);

        final LinkBO<ProductBO, CatalogCategoryBO> result =
                    new LinkBOImpl<>(productBORepository.getContext(), linkType, productBO, categoryBO, local, shared);
        return result;
    }
}
