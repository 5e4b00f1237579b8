/*
 * Looks up, maps and creates typed assignments between products and catalog categories, and
 * exposes them as link business objects in either direction. For product-to-category links, the
 * link type ID is used as the type code name in the PRODUCT_CATEGORY group. For
 * category-to-product links, "_C" is appended and the CATEGORY_PRODUCT group is used. Lookups by
 * ID parse a composite link ID, check ownership and run a named query on the product domain and
 * type code; the resulting rows are mapped into link objects, and at most one is allowed. Creation
 * makes a new assignment through the manager and places it one position after the highest existing
 * position for the same product and type code.
 */
package com.cyrinor.component.product.orm.internal.link;

import com.cyrinor.beehive.businessobject.capi.BusinessObjectContext;
import com.cyrinor.beehive.core.capi.domain.Domain;
import com.cyrinor.beehive.core.capi.domain.DomainMgr;
import com.cyrinor.beehive.core.capi.log.Logger;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.core.capi.query.QueryExecutor;
import com.cyrinor.beehive.core.capi.query.Row;
import com.cyrinor.beehive.core.capi.query.processor.QueryRejectedException;
import com.cyrinor.beehive.core.capi.util.ObjectMappingCollection;
import com.cyrinor.beehive.core.internal.util.EqualityComparator;
import com.cyrinor.beehive.xcs.capi.catalog.TypedProductCategoryAssignment;
import com.cyrinor.beehive.xcs.capi.catalog.TypedProductCategoryAssignmentMgr;
import com.cyrinor.component.catalog.capi.CatalogBORepository;
import com.cyrinor.component.catalog.capi.CatalogCategoryBO;
import com.cyrinor.component.catalog.capi.link.LinkBO;
import com.cyrinor.component.catalog.capi.link.LinkType;
import com.cyrinor.component.catalog.capi.link.LinkTypeProvider;
import com.cyrinor.component.catalog.internal.link.LinkBOID;
import com.cyrinor.component.catalog.internal.link.LinkBOImpl;
import com.cyrinor.component.catalog.internal.link.LinkTypeCodeDefinitionMapperEnum;
import com.cyrinor.component.catalog.orm.internal.link.AbstractORMBusinessObjectLinksExtension;
import com.cyrinor.component.foundation.capi.typecode.TypeCodeDefinition;
import com.cyrinor.component.foundation.capi.typecode.TypeCodeRegistry;
import com.cyrinor.component.product.capi.ProductBO;
import com.cyrinor.component.product.capi.ProductBORepository;

import java.math.BigDecimal;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Objects;

/**
 * Helper class for the management of ProductCategory links.
 */
class ProductCategoryLinkManagementHelper {

    /**
     * These managers are resolved through NamingMgr as each instance is built; field initializers
     * run before the constructor body, so domainMgr is already set when the product domain is
     * resolved there.
     */
    private final DomainMgr domainMgr = NamingMgr.getManager(DomainMgr.class);
    private final TypeCodeRegistry typeCodeRegistry = NamingMgr.getManager(TypeCodeRegistry.class);
    private final TypedProductCategoryAssignmentMgr typedProductCategoryAssignmentMgr = NamingMgr
                                    .getManager(TypedProductCategoryAssignmentMgr.class);
    private final BusinessObjectContext boContext;
    private final QueryExecutor queryExecutor;
    private final ProductBORepository productBORepository;
    private final CatalogBORepository catalogBORepository;
    private final LinkTypeProvider linkTypeProvider;
    private final Domain productDomain;
    /**
     * Treats two assignments as equal when product ID, catalog category ID and type code all
     * match, so assignments that differ only in other fields, such as position, compare equal.
     */
    private final EqualityComparator<TypedProductCategoryAssignment> equalityComparator;


    ProductCategoryLinkManagementHelper(BusinessObjectContext boContext, ProductBORepository productBORepository,
                    CatalogBORepository catalogBORepository, LinkTypeProvider linkTypeProvider) {

        equalityComparator = new EqualityComparator<TypedProductCategoryAssignment>() {

            @Override
            public boolean equals(TypedProductCategoryAssignment first, TypedProductCategoryAssignment second) {

                // Covers the same reference and both-null cases before any getter is called.
                if (Objects.equals(first, second)) {
                    return true;
                }
                // After the check above, at most one side is null here, and that case means not
                // equal; it also keeps the field getters below from being called on null.
                if ((first == null) || (second == null)) {
                    return false;
                }
                return (first.getProductID().equals(second.getProductID()) && first.getCatalogCategoryID()
                                .equals(second.getCatalogCategoryID()) && first.getTypeCode().equals(second.getTypeCode()));
            }

        };
        this.boContext = boContext;
        // The executor comes from the business object context variable under QueryExecutor.NAME,
        // and the cast requires that variable to hold a QueryExecutor.
        this.queryExecutor = (QueryExecutor)boContext.getVariable(QueryExecutor.NAME);
        this.productBORepository = productBORepository;
        this.catalogBORepository = catalogBORepository;
        this.linkTypeProvider = linkTypeProvider;
        // The product domain is resolved once from the product repository ID and reused as a
        // parameter in both named queries.
        this.productDomain = domainMgr.getDomainByUUID(productBORepository.getRepositoryID());
    }


    /**
     * Returns raw assignment rows filtered by type code and product domain; a null product or
     * category UUID leaves that parameter out of the map, and mapping the rows into link objects
     * is left to the callers.
     */
    Iterator<Row> getLinkPORows(String linkTypeID, String productUUID, String categoryUUID, boolean outgoingDirection) {

        Map<String, Object> queryParams = new HashMap<>();
        String typeCodeGroup;
        String typeCodeName = linkTypeID;
        if (outgoingDirection) {
            typeCodeGroup = LinkTypeCodeDefinitionMapperEnum.PRODUCT_CATEGORY.getTypeCodeGroupName();
        }
        else {
            typeCodeGroup = LinkTypeCodeDefinitionMapperEnum.CATEGORY_PRODUCT.getTypeCodeGroupName();
            // Category-to-product type codes carry a "_C" suffix, so a link type ID of "abc" is
            // looked up as "abc_C" in the CATEGORY_PRODUCT group.
            typeCodeName = typeCodeName.concat("_C");
        }

        TypeCodeDefinition typeCodeDefinition = typeCodeRegistry.getTypeCodeDefinition(typeCodeName, typeCodeGroup);
        // A link type with no type code in the chosen group fails before any query runs.
        if (typeCodeDefinition == null) {
            throw new IllegalStateException(
                            "Illegal attempt to retrieve Product-Category Links of type " + linkTypeID + '.');
        }

        if (productUUID != null) {
            queryParams.put("ProductUUID", productUUID);
        }

        if (categoryUUID != null) {
            queryParams.put("CategoryUUID", categoryUUID);
        }
        queryParams.put("ProductDomain", productDomain);
        // The query filters on the definition's type code, not on the name used to find it.
        queryParams.put("TypeCode", typeCodeDefinition.getTypeCode());
        try {
            Iterator<Row> queryResult = queryExecutor.executeObjectsQuery("link/GetTypedProductCategoryAssignments",
                            queryParams, null);
            return queryResult;
        }
        catch (QueryRejectedException e) {
            // The checked QueryRejectedException is wrapped in an unchecked exception, so callers
            // need not declare it.
            throw new RuntimeException("Problem retrieving Product-Category links.", e);

        }
    }


    /**
     * Parses the ID into link type, source product and target category, checks that this
     * repository owns the link, and then queries with both IDs; it returns null and logs a warning
     * when nothing matches, and throws when more than one link matches.
     */
    LinkBO<ProductBO, CatalogCategoryBO> getProductToCategoryLinkBOByID(
                    AbstractORMBusinessObjectLinksExtension<?, ?, ?> linkBORepository, String id) {

        Objects.requireNonNull(id, "id argument is required.");
        LinkBOID linkBOID = new LinkBOID(id);
        // Ownership of source and target is checked against the given repository before the query
        // runs.
        linkBORepository.checkLinkIsOwnedByThisLinkBORepository(linkBOID.getSourceID(), linkBOID.getTargetID());
        Iterator<Row> queryResult = getLinkPORows(linkBOID.getLinkTypeID(), linkBOID.getSourceID(),
                        linkBOID.getTargetID(), true);

        LinkType linkType = linkTypeProvider.getLinkTypeByID(linkBOID.getLinkTypeID());
        Collection<LinkBO<ProductBO, CatalogCategoryBO>> linkBOs = new ObjectMappingCollection<>(queryResult,
                        new ProductCategoryLinkBOMapper(productBORepository, catalogBORepository, linkType));
        if (linkBOs.size() == 0) {
            Logger.warn(this, "No LinkBO found for id={}.", new Object[] {id});
            return null;
        }
        // Product, category and type code together are expected to identify at most one
        // assignment, so several matches are treated as an inconsistent state.
        if (linkBOs.size() > 1) {
            throw new IllegalStateException("More than 1 LinkBO found for id=" + id + ".");
        }
        return linkBOs.iterator().next();
    }


    /**
     * Mirror of the product-to-category lookup: here the link source is the category and the
     * target is the product.
     */
    LinkBO<CatalogCategoryBO, ProductBO> getCategoryToProductLinkBOByID(
                    AbstractORMBusinessObjectLinksExtension<?, ?, ?> linkBORepository, String id) {

        Objects.requireNonNull(id, "id argument is required.");
        LinkBOID linkBOID = new LinkBOID(id);
        linkBORepository.checkLinkIsOwnedByThisLinkBORepository(linkBOID.getSourceID(), linkBOID.getTargetID());
        // Target and source are swapped into the product and category parameters, and false
        // selects the "_C" type code in the CATEGORY_PRODUCT group.
        Iterator<Row> queryResult = getLinkPORows(linkBOID.getLinkTypeID(), linkBOID.getTargetID(),
                        linkBOID.getSourceID(), false);
        LinkType linkType = linkTypeProvider.getLinkTypeByID(linkBOID.getLinkTypeID());
        Collection<LinkBO<CatalogCategoryBO, ProductBO>> linkBOs = new ObjectMappingCollection<>(queryResult,
                        new CategoryProductLinkBOMapper(productBORepository, catalogBORepository, linkType));
        if (linkBOs.size() == 0) {
            Logger.warn(this, "No LinkBO found for id={}.", new Object[] {id});
            return null;
        }
        if (linkBOs.size() > 1) {
            throw new IllegalStateException("More than 1 LinkBO found for id=" + id + ".");
        }
        return linkBOs.iterator().next();
    }


    /**
     * Creates a product-to-category assignment named by the link type ID and returns a link object
     * with local set to true and shared set to false, the same flag order the product link mapper
     * fills from its Local and Shared columns.
     */
    LinkBO<ProductBO, CatalogCategoryBO> createProductToCategoryLinkBO(LinkType linkType, ProductBO productBO,
                    CatalogCategoryBO categoryBO) {

        Objects.requireNonNull(linkType, "linkType argument is required.");
        Objects.requireNonNull(productBO, "productBO argument is required.");
        Objects.requireNonNull(categoryBO, "categoryBO argument is required.");

        // The manager takes the category ID first, then the product ID, then the product
        // repository ID as the domain, then the type code name.
        TypedProductCategoryAssignment tpca = typedProductCategoryAssignmentMgr
                        .createTypedProductCategoryAssignment(categoryBO.getID(), productBO.getID(),
                                        productBORepository.getRepositoryID(), linkType.getID());
        // The position is set after creation because the max-position query reads the product ID
        // and type code from the new assignment itself.
        sortNewAssignment(tpca);

        return new LinkBOImpl<>(boContext, linkType, productBO, categoryBO, true, false);
    }


    LinkBO<CatalogCategoryBO, ProductBO> createCategoryToProductLinkBO(LinkType linkType, CatalogCategoryBO categoryBO,
                    ProductBO productBO) {

        Objects.requireNonNull(linkType, "linkType argument is required.");
        Objects.requireNonNull(productBO, "productBO argument is required.");
        Objects.requireNonNull(categoryBO, "categoryBO argument is required.");

        // The "_C" suffix matches the name that getLinkPORows builds for the category-to-product
        // direction, so links created here can be found there.
        String typeCodeName = linkType.getID() + "_C";
        TypedProductCategoryAssignment tpca = typedProductCategoryAssignmentMgr
                        .createTypedProductCategoryAssignment(categoryBO.getID(), productBO.getID(),
                                        productBORepository.getRepositoryID(), typeCodeName);
        sortNewAssignment(tpca);
        return new LinkBOImpl<>(boContext, linkType, categoryBO, productBO, true, false);
    }


    /**
     * Appends the new assignment at the end: if the highest existing position is 4, the new one
     * gets 5.
     */
    private void sortNewAssignment(TypedProductCategoryAssignment tpca) {

        int position = getMaxLinkPosition(tpca);
        tpca.setPosition(position + 1);
    }


    /**
     * Finds the highest position among the product's assignments of the same type code in the
     * product domain; the category is not part of the filter.
     */
    private int getMaxLinkPosition(TypedProductCategoryAssignment tpca) {

        Map<String, Object> queryParams = new HashMap<>();
        // The type code name stored on the assignment is turned back into its definition, so the
        // query can filter on the definition's type code.
        TypeCodeDefinition typeCodeDefinition = typedProductCategoryAssignmentMgr
                        .getTypeCodeDefinitionForName(tpca.getTypeCode());
        queryParams.put("AssignmentDomain", productDomain);
        queryParams.put("ProductID", tpca.getProductID());
        queryParams.put("TypeCode", typeCodeDefinition.getTypeCode());
        BigDecimal result = queryExecutor.getObject("link/GetProductCategoryLinksMaxPosition", queryParams);
        // The BigDecimal result is narrowed to an int with intValue.
        return result.intValue();
    }


    /**
     * Returns the PO object for the given type, source and target object id
     *
     * @param typeCodeDefinition
     *            Type code definition (type) of the link.
     * @param sourceObjectID
     *            Source object id of the link
     * @param targetObjectID
     *            Target object id of the link
     * @param isOutgoing
     *            True if the source object id is the product.
     * @return {@code TypedProductCategoryAssignment}
     */
    TypedProductCategoryAssignment getTypedProductCategoryAssignment(TypeCodeDefinition typeCodeDefinition,
                    String sourceObjectID, String targetObjectID, boolean isOutgoing) {

        Collection<TypedProductCategoryAssignment> linkPOs = new HashSet<>();
        String productUUID;
        String catalogCategoryUUID;
        // The direction decides which ID is the product: for outgoing links the source is the
        // product, and for incoming links it is the target.
        if (isOutgoing) {
            productUUID = sourceObjectID;
            catalogCategoryUUID = targetObjectID;
        }
        else {
            productUUID = targetObjectID;
            catalogCategoryUUID = sourceObjectID;
        }
        String domainID = productBORepository.getRepositoryID();
        // This lookup uses the definition's name and the product repository ID as the domain, and
        // does not go through the named query.
        TypedProductCategoryAssignment typedProductCategoryAssignment = typedProductCategoryAssignmentMgr
                        .getTypedProductCategoryAssignment(catalogCategoryUUID, productUUID, domainID,
                                        typeCodeDefinition.getName());
        if (typedProductCategoryAssignment != null) {
            linkPOs.add(typedProductCategoryAssignment);
        }
        if (linkPOs.size() > 1) {
            throw new IllegalStateException("Too many links exist for type code '" + typeCodeDefinition.getName()
                            + "', product id '" + productUUID + "', " + "category id '" + catalogCategoryUUID
                            + "', domain id '" + domainID);
        }
        // Returns null when the manager finds no assignment.
        return (linkPOs.size() == 1) ? linkPOs.iterator().next() : null;
    }


    /**
     * Returns the single comparator built in the constructor, so every call shares the same
     * instance.
     */
    EqualityComparator<TypedProductCategoryAssignment> getEqualityComparator() {

        return equalityComparator;
    }
}
