/*
 * Gives a product access to its links with catalog categories in both directions: outgoing
 * product-to-category links and incoming category-to-product links. It mirrors
 * ORMCatalogCategoryBOProductLinksExtensionImpl with the two sides swapped. The same helper class
 * does the querying, creation, lookup by ID and comparison, the same two row mappers build the
 * LinkBOs, and the link objects are again TypedProductCategoryAssignment instances removed through
 * their manager. The link type groups and type code mappings are the reverse of those on the
 * category side.
 */
package com.cyrinor.component.product.orm.internal.link;

import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.core.capi.query.Row;
import com.cyrinor.beehive.core.capi.util.ObjectMappingCollection;
import com.cyrinor.beehive.core.internal.util.EqualityComparator;
import com.cyrinor.beehive.xcs.capi.catalog.TypedProductCategoryAssignment;
import com.cyrinor.beehive.xcs.capi.catalog.TypedProductCategoryAssignmentMgr;
import com.cyrinor.component.catalog.capi.CatalogBORepository;
import com.cyrinor.component.catalog.capi.CatalogCategoryBO;
import com.cyrinor.component.catalog.capi.link.LinkBO;
import com.cyrinor.component.catalog.capi.link.LinkType;
import com.cyrinor.component.catalog.capi.link.LinkTypeGroup;
import com.cyrinor.component.catalog.capi.link.LinkTypeProvider;
import com.cyrinor.component.catalog.internal.link.LinkTypeCodeDefinitionMapperEnum;
import com.cyrinor.component.catalog.orm.internal.link.AbstractORMBusinessObjectLinksExtension;
import com.cyrinor.component.foundation.capi.typecode.TypeCodeDefinition;
import com.cyrinor.component.product.capi.ProductBO;
import com.cyrinor.component.product.capi.ProductBORepository;
import com.cyrinor.component.product.capi.link.ProductBOCategoryLinksExtension;
import com.cyrinor.component.repository.capi.BusinessObjectRepositoryContext;

import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;

/**
 * Extension of ProductBO providing category links lifecycle management.
 */
public class ORMProductBOCategoryLinksExtensionImpl extends
                AbstractORMBusinessObjectLinksExtension<ProductBO, CatalogCategoryBO, TypedProductCategoryAssignment>
                implements ProductBOCategoryLinksExtension
{
    private final TypedProductCategoryAssignmentMgr typedProductCategoryAssignmentMgr;
    private final ProductBORepository productBORepository;
    private final CatalogBORepository catalogBORepository;
    private final ProductCategoryLinkManagementHelper linkManagementHelper;

    /**
     * Constructor.
     * 
     * @param extensionID
     *            the extension id.
     * @param extendedObject
     *            the extended ProductBO
     * @param linkTypeProvider
     *            the LinkTypeProvider.
     */
    public ORMProductBOCategoryLinksExtensionImpl(String extensionID, ProductBO extendedObject,
                    LinkTypeProvider linkTypeProvider)
    {
        super(extensionID, extendedObject, linkTypeProvider);
        // The assignment manager is looked up once per extension and is used only to delete link
        // objects in doRemoveLinkPO.
        this.typedProductCategoryAssignmentMgr = (TypedProductCategoryAssignmentMgr) NamingMgr
                        .getManager(TypedProductCategoryAssignmentMgr.class);
        // The repositories come from the repository context that getContext() holds under
        // "CurrentBusinessObjectRepositoryContext", and they are shared with the helper built
        // below.
        BusinessObjectRepositoryContext boRepositoryContext = (BusinessObjectRepositoryContext) getContext()
                        .getVariable("CurrentBusinessObjectRepositoryContext");
        this.productBORepository = (ProductBORepository) boRepositoryContext.getRepository("ProductBORepository"); 
        this.catalogBORepository = (CatalogBORepository) boRepositoryContext.getRepository("CatalogBORepository");
        this.linkManagementHelper = new ProductCategoryLinkManagementHelper(getContext(), productBORepository,
                        catalogBORepository, linkTypeProvider);
    }

    /**
     * @see com.cyrinor.component.product.capi.link.AbstractBusinessObjectLinksExtension#getOutgoingLinks(com.cyrinor.component.catalog.capi.link.LinkType)
     */
    @Override
    public Collection<LinkBO<ProductBO, CatalogCategoryBO>> getOutgoingLinks(LinkType linkType)
    {
        // Only link types in the PRODUCT_CATEGORY group can be outgoing for a product; any other
        // type gives an empty set, and no query is made.
        if (!isApplicableOutgoing(linkType))
            return Collections.emptySet();

        // The product ID fills the helper's product argument and the category argument stays null.
        // The true flag selects the product-to-category direction, which
        // ProductCategoryLinkBOMapper expects.
        Iterator<Row> queryResult = linkManagementHelper.getLinkPORows(linkType.getID(), getExtendedObject().getID(), null, true);
        Collection<LinkBO<ProductBO, CatalogCategoryBO>> result = new ObjectMappingCollection<Row, LinkBO<ProductBO, CatalogCategoryBO>>(
                        queryResult, new ProductCategoryLinkBOMapper(productBORepository, catalogBORepository, linkType));
        return result;
    }

    /**
     * @see com.cyrinor.component.product.capi.link.AbstractBusinessObjectLinksExtension#getIncomingLinks(com.cyrinor.component.catalog.capi.link.LinkType)
     */
    @Override
    public Collection<LinkBO<CatalogCategoryBO, ProductBO>> getIncomingLinks(LinkType linkType)
    {
        // Incoming links of a product are category-to-product links, hence the CATEGORY_PRODUCT
        // group here.
        if (!isApplicableIncoming(linkType))
            return Collections.emptySet();

        // This is the same product-bounded query, but false selects category-to-product rows.
        // CategoryProductLinkBOMapper maps them, so each result has the category as source and
        // this product as target.
        Iterator<Row> queryResult = linkManagementHelper.getLinkPORows(linkType.getID(), getExtendedObject().getID(), null,
                        false);
        Collection<LinkBO<CatalogCategoryBO, ProductBO>> result = new ObjectMappingCollection<Row, LinkBO<CatalogCategoryBO, ProductBO>>(
                        queryResult, new CategoryProductLinkBOMapper(productBORepository, catalogBORepository, linkType));
        return result;
    }

    /**
     * @see com.cyrinor.component.product.capi.link.AbstractBusinessObjectLinksExtension#isApplicableIncoming(com.cyrinor.component.catalog.capi.link.LinkType)
     */
    @Override
    public boolean isApplicableIncoming(LinkType linkType)
    {
        return linkType.isApplicable(LinkTypeGroup.CATEGORY_PRODUCT);
    }

    /**
     * @see com.cyrinor.component.product.capi.link.AbstractBusinessObjectLinksExtension#isApplicableOutgoing(com.cyrinor.component.catalog.capi.link.LinkType)
     */
    @Override
    public boolean isApplicableOutgoing(LinkType linkType)
    {
        return linkType.isApplicable(LinkTypeGroup.PRODUCT_CATEGORY);
    }

    /**
     * @see com.cyrinor.component.catalog.orm.internal.link.AbstractORMBusinessObjectLinksExtension#createOutgoingLink(com.cyrinor.component.catalog.capi.link.LinkType,
     *      com.cyrinor.component.foundation.capi.BusinessObject)
     */
    public LinkBO<ProductBO, CatalogCategoryBO> createOutgoingLink(LinkType linkType, CatalogCategoryBO targetCategoryBO)
    {
        // The extended product is the source and the given category the target.
        return linkManagementHelper.createProductToCategoryLinkBO(linkType, getExtendedObject(), targetCategoryBO);
    }

    /**
     * @see com.cyrinor.component.catalog.orm.internal.link.AbstractORMBusinessObjectLinksExtension#createIncomingLink(com.cyrinor.component.catalog.capi.link.LinkType,
     *      com.cyrinor.component.foundation.capi.BusinessObject)
     */
    public LinkBO<CatalogCategoryBO, ProductBO> createIncomingLink(LinkType linkType, CatalogCategoryBO sourceCategoryBO)
    {
        // Here the given category becomes the source and the extended product the target, which is
        // the same kind of link the category extension creates as outgoing.
        return linkManagementHelper.createCategoryToProductLinkBO(linkType, sourceCategoryBO, getExtendedObject());
    }

    /**
     * @see com.cyrinor.component.catalog.orm.internal.link.AbstractORMBusinessObjectLinksExtension#getOutgoingLinkBOByID(java.lang.String)
     */
    @Override
    public LinkBO<ProductBO, CatalogCategoryBO> getOutgoingLinkBOByID(String id)
    {
        // ID lookups pass this extension to the helper; the outgoing lookup uses the helper's
        // product-to-category variant.
        return linkManagementHelper.getProductToCategoryLinkBOByID(this, id);
    }

    @Override
    public LinkBO<CatalogCategoryBO, ProductBO> getIncomingLinkBOByID(String id)
    {
        // The incoming lookup uses the helper's category-to-product variant.
        return linkManagementHelper.getCategoryToProductLinkBOByID(this, id);
    }

    /**
     * @see com.cyrinor.component.catalog.orm.internal.link.AbstractORMBusinessObjectLinksExtension#getOutgoingLinkTypeCodeDefinitionMapperEnum()
     */
    @Override
    protected LinkTypeCodeDefinitionMapperEnum getOutgoingLinkTypeCodeDefinitionMapperEnum()
    {
        // PRODUCT_CATEGORY is used for outgoing and CATEGORY_PRODUCT for incoming links, the
        // reverse of the category extension.
        return LinkTypeCodeDefinitionMapperEnum.PRODUCT_CATEGORY;
    }

    /**
     * @see com.cyrinor.component.catalog.orm.internal.link.AbstractORMBusinessObjectLinksExtension#getIncomingLinkTypeCodeDefinitionMapperEnum()
     */
    @Override
    protected LinkTypeCodeDefinitionMapperEnum getIncomingLinkTypeCodeDefinitionMapperEnum()
    {
        return LinkTypeCodeDefinitionMapperEnum.CATEGORY_PRODUCT;
    }

    /**
     * isOutgoing is passed unchanged because an outgoing product link already runs
     * product-to-category, the direction the helper's true flag denotes. The category extension
     * negates the flag instead.
     */
    @Override
    protected TypedProductCategoryAssignment getLinkPO(TypeCodeDefinition typeCodeDefinition, String sourceObjectID,
                    String targetObjectID, boolean isOutgoing)
    {
        return linkManagementHelper.getTypedProductCategoryAssignment(typeCodeDefinition, sourceObjectID, targetObjectID, isOutgoing);
    }

    /**
     * @see com.cyrinor.component.catalog.orm.internal.link.AbstractORMBusinessObjectLinksExtension#doRemoveLinkPO(com.cyrinor.beehive.foundation.util.PersistentObject)
     */
    @Override
    protected void doRemoveLinkPO(TypedProductCategoryAssignment linkPO)
    {
        // Links in both directions end up here, since incoming and outgoing links are the same
        // TypedProductCategoryAssignment type.
        typedProductCategoryAssignmentMgr.removeTypedProductCategoryAssignment(linkPO);
    }

    /**
     * The comparator is taken from the helper so that assignments are compared by the same rule
     * from either side of the link.
     */
    protected EqualityComparator<TypedProductCategoryAssignment> getEqualityComparator()
    {
        return linkManagementHelper.getEqualityComparator();
    }

    /**
     * A category target is treated as accessible exactly when the category reports isAccessible.
     */
    @Override
    protected boolean isTargetAccessible(CatalogCategoryBO target)
    {
        return target.isAccessible();
    }

}
