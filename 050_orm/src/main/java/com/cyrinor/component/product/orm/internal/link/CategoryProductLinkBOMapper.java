/*
 * Turns one query row that describes a category-to-product link into a LinkBO whose source is the
 * category and whose target is the product. It reads the product ID, the category ID and two flags
 * from the row, resolves both ends through the repositories given at construction and through
 * CatalogMgr, and wraps them with the fixed link type. The link extensions pass it to
 * ObjectMappingCollection, which uses it to convert each row of a link query.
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
 * CategoryProductLinkBOMapper creates LinkBO-objects from a table row representing the DB-representation of the Link
 * -object.
 *
 */
public class CategoryProductLinkBOMapper implements ObjectMapper<Row, LinkBO<CatalogCategoryBO, ProductBO>>
{
    private final ProductBORepository productBORepository;
    private final CatalogBORepository catalogBORepository;
    private final CatalogMgr catalogMgr;
    private final LinkType linkType;

    /**
     * Constructor.
     * 
     * @param productBORepository
     *            the ProductBORepository.
     * @param catalogBORepository
     *            the CatalogBORepository.
     * @param linkType
     *            the LinkType.
     */
    public CategoryProductLinkBOMapper(ProductBORepository productBORepository, CatalogBORepository catalogBORepository,
                    LinkType linkType)
    {
        super();

        // CatalogMgr is looked up once per mapper and is used only in resolve, to turn a category
        // ID into its persistent object.
        this.catalogMgr = (CatalogMgr) NamingMgr.getManager(CatalogMgr.class);
        this.productBORepository = productBORepository;
        this.catalogBORepository = catalogBORepository;
        this.linkType = linkType;
    }

    /**
     * @see com.cyrinor.beehive.core.capi.util.ObjectMapper#resolve(java.lang.Object)
     */
    @Override
    public LinkBO<CatalogCategoryBO, ProductBO> resolve(Row row)
    {
        String productId = (String) row.get("ProductId");
        String categoryId = (String) row.get("CategoryId");
        String localFlag = (String) row.get("Local");
        String sharedFlag = (String) row.get("Shared");
        // A flag counts as set only when its column holds exactly the string "1"; null, "0" or any
        // other value gives false.
        boolean local = ("1".equals(localFlag)) ? true : false;
        boolean shared = ("1".equals(sharedFlag)) ? true : false;

        ProductBO productBO = productBORepository.getProductBOByID(productId);
        
        // The category is reached in three steps: its persistent object supplies the domain ID,
        // that ID selects the owning CatalogBO from the repository, and that catalog then returns
        // the category BO for the same category ID.
        CatalogCategory categoryPO = catalogMgr.resolveCatalogCategoryFromID(categoryId);
        CatalogBO catalogBO = catalogBORepository.getCatalogBOByCatalogRepositoryBOID(categoryPO.getDomainID()); 
        CatalogCategoryBO categoryBO = catalogBO.getCatalogCategoryBOByID(categoryId);

        // LinkBOImpl is cast to the generic LinkBO type without a type check. The link is built
        // with the product repository's context, the category as source and the product as target.
        @SuppressWarnings("unchecked")
        LinkBO<CatalogCategoryBO, ProductBO> result = (LinkBO<CatalogCategoryBO, ProductBO>) new LinkBOImpl(
                        productBORepository.getContext(), linkType, categoryBO, productBO, local, shared);
        return result;
    }
}
