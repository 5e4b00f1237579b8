package com.cyrinor.component.product.orm.internal.link;

import com.cyrinor.beehive.core.capi.query.Row;
import com.cyrinor.beehive.core.capi.util.ObjectMapper;
import com.cyrinor.component.catalog.capi.link.LinkBO;
import com.cyrinor.component.catalog.capi.link.LinkType;
import com.cyrinor.component.catalog.internal.link.LinkBOImpl;
import com.cyrinor.component.product.capi.ProductBO;
import com.cyrinor.component.product.capi.ProductBORepository;

/**
 * {@code ObjectMapper<Row, LinkBO<ProductBO, ProductBO>>} for mapping a product link query result row
 * on a {@code LinkBO<ProductBO, ProductBO>} object.
 *
 */
public class ProductProductLinkBOMapper implements ObjectMapper<Row, LinkBO<ProductBO, ProductBO>> {

    private final ProductBORepository productBORepository;
    private final LinkType linkType;


    public ProductProductLinkBOMapper(LinkType linkType, ProductBORepository productBORepository) {
        this.linkType = linkType;
        this.productBORepository = productBORepository;
    }


    /**
     * Maps a result Row of a product link query on a
     * {@code LinkBO<ProductBO, ProductBO>} object.
     *
     * @param row
     *            A Row object with the source and target product ids and the local and shared flags.
     * @return {@code LinkBO<ProductBO, ProductBO>}
     */
    @Override
    public LinkBO<ProductBO, ProductBO> resolve(Row row) {
        // Every column is read as a String, so the query has to supply the IDs and flags as
        // strings.
        String sourceProductId = (String)row.get("SourceProductId");
        String targetProductId = (String)row.get("TargetProductId");
        String localFlag = (String)row.get("Local");
        String sharedFlag = (String)row.get("Shared");
        // Only the exact string "1" sets a flag. Null, "0" or any other value counts as false.
        boolean local = "1".equals(localFlag);
        boolean shared = "1".equals(sharedFlag);
        // Both products are resolved through the same repository. The link is built with that
        // repository's context, not with a context supplied by the caller.
        ProductBO sourceProductBO = productBORepository.getProductBOByID(sourceProductId);
        ProductBO targetProductBO = productBORepository.getProductBOByID(targetProductId);
        LinkBO<ProductBO, ProductBO> result = new LinkBOImpl<>(productBORepository.getContext(), linkType,
                        sourceProductBO, targetProductBO, local, shared);
        return result;
    }
}
