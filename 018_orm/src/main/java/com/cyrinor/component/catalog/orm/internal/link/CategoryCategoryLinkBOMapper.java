package com.cyrinor.component.catalog.orm.internal.link;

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

/**
 * Maps a database query result row to {@link LinkBO} for Category-Category relation in the ORM implementation.
 */
public class CategoryCategoryLinkBOMapper implements ObjectMapper<Row, LinkBO<CatalogCategoryBO, CatalogCategoryBO>>
{
    private final CatalogMgr catalogMgr = NamingMgr.getManager(CatalogMgr.class);

    private final CatalogBORepository catalogBORepository;
    private final LinkType linkType;

    /**
     * Creates a new mapper.
     * @param catalogBORepository Catalog BO repository.
     * @param linkType            Type of the link being mapped.
     */
    public CategoryCategoryLinkBOMapper(final CatalogBORepository catalogBORepository, final LinkType linkType)
    {
        this.catalogBORepository = catalogBORepository;
        this.linkType = linkType;
    }

    /**
     * Builds one link per row from the SourceCategoryId, TargetCategoryId, Local and Shared
     * columns; the link type is fixed per mapper instance.
     */
    @Override
    public LinkBO<CatalogCategoryBO, CatalogCategoryBO> resolve(final Row row)
    {
        // Read data from row
        final String sourceCategoryId = (String)row.get("SourceCategoryId");
        final String targetCategoryId = (String)row.get("TargetCategoryId");
        final String localFlag = (String)row.get("Local");
        final String sharedFlag = (String)row.get("Shared");

        // Only the exact string "1" sets the flag; null, an absent column or any other value gives
        // false.
        final boolean local = "1".equals(localFlag);
        final boolean shared = "1".equals(sharedFlag);

        // Get the 2 categories
        //   - we need to load the CatalogCategory, because it gives us the category domain ID that is needed in the query to load the CatalogCategoryBO
        CatalogCategory sourceCategoryPO = catalogMgr.resolveCatalogCategoryFromID(sourceCategoryId);
        // The category's domain ID selects the catalog BO, and the category BO is then looked up
        // inside that catalog, so both rows must resolve to an existing category.
        final CatalogBO sourceCatalogBO = catalogBORepository.getCatalogBOByCatalogRepositoryBOID(sourceCategoryPO.getDomainID());
        final CatalogCategoryBO sourceCategoryBO = sourceCatalogBO.getCatalogCategoryBOByID(sourceCategoryId);

        // Resolved the same way as the source because the target may belong to a different catalog
        // domain than the source.
        CatalogCategory targetCategoryPO = catalogMgr.resolveCatalogCategoryFromID(targetCategoryId);
        final CatalogBO targetCatalogBO = catalogBORepository.getCatalogBOByCatalogRepositoryBOID(targetCategoryPO.getDomainID());
        final CatalogCategoryBO targetCategoryBO = targetCatalogBO.getCatalogCategoryBOByID(targetCategoryId);

        // Create link object
        LinkBO<CatalogCategoryBO, CatalogCategoryBO> result =
                new LinkBOImpl(catalogBORepository.getContext(), linkType, sourceCategoryBO, targetCategoryBO, local, shared);

        return result;
    }
}
