/*
 * Gives a catalog category access to its links with products in both directions: outgoing
 * category-to-product links and incoming product-to-category links. Both kinds are stored as
 * TypedProductCategoryAssignment objects. Almost every operation is delegated to a
 * ProductCategoryLinkManagementHelper built in the constructor, and query rows are turned into
 * LinkBOs by CategoryProductLinkBOMapper or ProductCategoryLinkBOMapper, depending on the
 * direction. The protected hooks choose the type code mappings, look up, compare and remove link
 * objects, and check whether a target is accessible. ORMProductBOCategoryLinksExtensionImpl is the
 * mirror image on the product side and calls the helper with the same argument conventions.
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
import com.cyrinor.component.product.capi.link.CatalogCategoryBOProductLinksExtension;
import com.cyrinor.component.repository.capi.BusinessObjectRepositoryContext;

import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;

/**
 * Extension of CatalogCategoryBO providing product links lifecycle management.
 */
public class ORMCatalogCategoryBOProductLinksExtensionImpl extends
                AbstractORMBusinessObjectLinksExtension<CatalogCategoryBO, ProductBO, TypedProductCategoryAssignment>
                implements CatalogCategoryBOProductLinksExtension
{
    private final TypedProductCategoryAssignmentMgr typedProductCategoryAssignmentMgr;
    private final ProductBORepository productBORepository;
    private final CatalogBORepository catalogBORepository;
    /**
     * The helper is built with the same repositories and link type provider as this extension, so
     * links it creates and finds belong to the same repository context.
     */
    private final ProductCategoryLinkManagementHelper linkManagementHelper;

    /**
     * Constructor.
     * 
     * @param extensionID
     *            the extension id.
     * @param extendedObject
     *            the extended CatalogCategoryBO
     * @param linkTypeProvider
     *            the LinkTypeProvider.
     */
    public ORMCatalogCategoryBOProductLinksExtensionImpl(String extensionID, CatalogCategoryBO extendedObject,
                    LinkTypeProvider linkTypeProvider)
    {
        super(extensionID, extendedObject, linkTypeProvider);
        this.typedProductCategoryAssignmentMgr = (TypedProductCategoryAssignmentMgr) NamingMgr
                        .getManager(TypedProductCategoryAssignmentMgr.class);
        // The product and catalog repositories are taken from the repository context stored in the
        // context variable "CurrentBusinessObjectRepositoryContext". This extension, its helper
        // and the mappers it creates therefore all work against the repositories of that context.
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
    public Collection<LinkBO<CatalogCategoryBO, ProductBO>> getOutgoingLinks(LinkType linkType)
    {
        // A link type outside the CATEGORY_PRODUCT group yields an empty set, and no query is
        // made.
        if (!isApplicableOutgoing(linkType))
            return Collections.emptySet();

        // Both link extensions pass the product ID as the second argument and the category ID as
        // the third. Here the product side stays null, so only the extended category bounds the
        // rows. The false flag selects the category-to-product direction, which matches the
        // CategoryProductLinkBOMapper used below.
        Iterator<Row> queryResult = linkManagementHelper.getLinkPORows(linkType.getID(), null,
                        getExtendedObject().getID(), false);
        // Each row is converted into a LinkBO through the mapper. A new mapper is built on every
        // call because it carries the requested link type.
        Collection<LinkBO<CatalogCategoryBO, ProductBO>> result = new ObjectMappingCollection<Row, LinkBO<CatalogCategoryBO, ProductBO>>(
                        queryResult, new CategoryProductLinkBOMapper(productBORepository, catalogBORepository, linkType));
        return result;
    }

    /**
     * @see com.cyrinor.component.product.capi.link.AbstractBusinessObjectLinksExtension#getIncomingLinks(com.cyrinor.component.catalog.capi.link.LinkType)
     */
    @Override
    public Collection<LinkBO<ProductBO, CatalogCategoryBO>> getIncomingLinks(LinkType linkType)
    {
        // Incoming links of a category are product-to-category links, so the check uses
        // PRODUCT_CATEGORY, the group that the product extension treats as outgoing.
        if (!isApplicableIncoming(linkType))
            return Collections.emptySet();

        // This is the same category-bounded query as for outgoing links except for the true flag,
        // which selects product-to-category rows and pairs with ProductCategoryLinkBOMapper.
        Iterator<Row> queryResult = linkManagementHelper.getLinkPORows(linkType.getID(), null,
                        getExtendedObject().getID(), true);
        Collection<LinkBO<ProductBO, CatalogCategoryBO>> result = new ObjectMappingCollection<Row, LinkBO<ProductBO, CatalogCategoryBO>>(
                        queryResult, new ProductCategoryLinkBOMapper(productBORepository, catalogBORepository, linkType));
        return result;
    }

    /**
     * @see com.cyrinor.component.product.capi.link.AbstractBusinessObjectLinksExtension#isApplicableIncoming(com.cyrinor.component.catalog.capi.link.LinkType)
     */
    @Override
    public boolean isApplicableIncoming(LinkType linkType)
    {
        return linkType.isApplicable(LinkTypeGroup.PRODUCT_CATEGORY);
    }

    /**
     * @see com.cyrinor.component.product.capi.link.AbstractBusinessObjectLinksExtension#isApplicableOutgoing(com.cyrinor.component.catalog.capi.link.LinkType)
     */
    @Override
    public boolean isApplicableOutgoing(LinkType linkType)
    {
        return linkType.isApplicable(LinkTypeGroup.CATEGORY_PRODUCT);
    }

    /**
     * @see com.cyrinor.component.catalog.orm.internal.link.AbstractORMBusinessObjectLinksExtension#createOutgoingLink(com.cyrinor.component.catalog.capi.link.LinkType,
     *      com.cyrinor.component.foundation.capi.BusinessObject)
     */
    public LinkBO<CatalogCategoryBO, ProductBO> createOutgoingLink(LinkType linkType, ProductBO targetProductBO)
    {
        // The extended category is always the source and the given product the target; the helper
        // builds the link.
        return linkManagementHelper.createCategoryToProductLinkBO(linkType, getExtendedObject(), targetProductBO);
    }

    /**
     * @see com.cyrinor.component.catalog.orm.internal.link.AbstractORMBusinessObjectLinksExtension#createIncomingLink(com.cyrinor.component.catalog.capi.link.LinkType,
     *      com.cyrinor.component.foundation.capi.BusinessObject)
     */
    public LinkBO<ProductBO, CatalogCategoryBO> createIncomingLink(LinkType linkType, ProductBO sourceProductBO)
    {
        // For an incoming link the roles swap: the given product is the source and the extended
        // category the target.
        return linkManagementHelper.createProductToCategoryLinkBO(linkType, sourceProductBO, getExtendedObject());
    }

    /**
     * @see com.cyrinor.component.catalog.orm.internal.link.AbstractORMBusinessObjectLinksExtension#getOutgoingLinkBOByID(java.lang.String)
     */
    @Override
    public LinkBO<CatalogCategoryBO, ProductBO> getOutgoingLinkBOByID(String id)
    {
        // Both ID lookups hand this extension itself to the helper along with the ID.
        return linkManagementHelper.getCategoryToProductLinkBOByID(this, id);
    }

    /**
     * @see com.cyrinor.component.catalog.orm.internal.link.AbstractORMBusinessObjectLinksExtension#getIncomingLinkBOByID(java.lang.String)
     */
    @Override
    public LinkBO<ProductBO, CatalogCategoryBO> getIncomingLinkBOByID(String id)
    {
        return linkManagementHelper.getProductToCategoryLinkBOByID(this, id);
    }

    /**
     * @see com.cyrinor.component.catalog.orm.internal.link.AbstractORMBusinessObjectLinksExtension#getOutgoingLinkTypeCodeDefinitionMapperEnum()
     */
    @Override
    protected LinkTypeCodeDefinitionMapperEnum getOutgoingLinkTypeCodeDefinitionMapperEnum()
    {
        // These two type code mappings are the reverse of those in
        // ORMProductBOCategoryLinksExtensionImpl, which matches the swapped meaning of outgoing
        // and incoming on the category side.
        return LinkTypeCodeDefinitionMapperEnum.CATEGORY_PRODUCT;
    }

    /**
     * @see com.cyrinor.component.catalog.orm.internal.link.AbstractORMBusinessObjectLinksExtension#getIncomingLinkTypeCodeDefinitionMapperEnum()
     */
    @Override
    protected LinkTypeCodeDefinitionMapperEnum getIncomingLinkTypeCodeDefinitionMapperEnum()
    {
        return LinkTypeCodeDefinitionMapperEnum.PRODUCT_CATEGORY;
    }

    /**
     * The flag is negated because the helper's last argument, as in getLinkPORows, is true for the
     * product-to-category direction, while an outgoing link of a category runs
     * category-to-product. For example, an outgoing lookup with isOutgoing true reaches the helper
     * as false.
     */
    @Override
    protected TypedProductCategoryAssignment getLinkPO(TypeCodeDefinition typeCodeDefinition, String sourceObjectID,
                    String targetObjectID,
                    boolean isOutgoing)
    {
        return linkManagementHelper.getTypedProductCategoryAssignment(typeCodeDefinition, sourceObjectID, targetObjectID,
                        !isOutgoing);
    }

    /**
     * @see com.cyrinor.component.catalog.orm.internal.link.AbstractORMBusinessObjectLinksExtension#doRemoveLinkPO(com.cyrinor.beehive.foundation.util.PersistentObject)
     */
    @Override
    protected void doRemoveLinkPO(TypedProductCategoryAssignment linkPO)
    {
        // Removal goes straight to TypedProductCategoryAssignmentMgr, because links in both
        // directions are stored as TypedProductCategoryAssignment objects.
        typedProductCategoryAssignmentMgr.removeTypedProductCategoryAssignment(linkPO);
    }

    /**
     * The comparator comes from the helper, so this class and
     * ORMProductBOCategoryLinksExtensionImpl take their comparison rule from the same helper
     * class.
     */
    protected EqualityComparator<TypedProductCategoryAssignment> getEqualityComparator()
    {
        return linkManagementHelper.getEqualityComparator();
    }

    /**
     * A product target counts as accessible exactly when the product itself reports isAccessible.
     */
    @Override
    protected boolean isTargetAccessible(ProductBO target)
    {
        return target.isAccessible();
    }

}
