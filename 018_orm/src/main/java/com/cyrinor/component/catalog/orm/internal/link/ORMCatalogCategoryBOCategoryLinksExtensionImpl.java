/*
 * Reads, creates, looks up and removes links between the extended catalog category and other
 * categories, scoped to the domain of the current catalog repository. Every read goes through
 * getCategoryLinks, which resolves the extended category's catalog, runs the
 * "link/GetCategoryCategoryLinks" query filtered by type code and by source and/or target ID, and
 * turns each row into a LinkBO with CategoryCategoryLinkBOMapper. Creation resolves both
 * categories to persistent objects, creates the link in the repository's owning domain and places
 * it one position after the current highest one. The catalog repository is fetched from the
 * context once, in the constructor, and every method uses its ID as the domain.
 */
package com.cyrinor.component.catalog.orm.internal.link;

import com.cyrinor.beehive.core.capi.domain.Domain;
import com.cyrinor.beehive.core.capi.domain.DomainMgr;
import com.cyrinor.beehive.core.capi.log.Logger;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.core.capi.query.QueryExecutor;
import com.cyrinor.beehive.core.capi.query.Row;
import com.cyrinor.beehive.core.capi.query.processor.QueryRejectedException;
import com.cyrinor.beehive.core.capi.util.ObjectMappingCollection;
import com.cyrinor.beehive.xcs.capi.catalog.CatalogCategory;
import com.cyrinor.beehive.xcs.capi.catalog.CatalogCategoryLink;
import com.cyrinor.beehive.xcs.capi.catalog.CatalogMgr;
import com.cyrinor.beehive.xcs.internal.catalog.CatalogCategoryLinkPO;
import com.cyrinor.beehive.xcs.internal.catalog.CatalogCategoryLinkPOFactory;
import com.cyrinor.beehive.xcs.internal.catalog.CatalogCategoryLinkPOKey;
import com.cyrinor.component.catalog.capi.CatalogBORepository;
import com.cyrinor.component.catalog.capi.CatalogCategoryBO;
import com.cyrinor.component.catalog.capi.link.CatalogCategoryBOCategoryLinksExtension;
import com.cyrinor.component.catalog.capi.link.LinkBO;
import com.cyrinor.component.catalog.capi.link.LinkType;
import com.cyrinor.component.catalog.capi.link.LinkTypeGroup;
import com.cyrinor.component.catalog.capi.link.LinkTypeProvider;
import com.cyrinor.component.catalog.internal.link.LinkBOID;
import com.cyrinor.component.catalog.internal.link.LinkBOImpl;
import com.cyrinor.component.catalog.internal.link.LinkTypeCodeDefinitionMapperEnum;
import com.cyrinor.component.foundation.capi.typecode.TypeCodeDefinition;
import com.cyrinor.component.mvc.capi.catalog.Catalog;
import com.cyrinor.component.mvc.capi.catalog.MVCatalogMgr;
import com.cyrinor.component.repository.capi.BusinessObjectRepositoryContext;

import java.math.BigDecimal;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Objects;

/**
 * Implementation of {@link CatalogCategoryBOCategoryLinksExtension} based on Beehive PO framework.
 */
public class ORMCatalogCategoryBOCategoryLinksExtensionImpl
                        extends AbstractORMBusinessObjectLinksExtension<CatalogCategoryBO, CatalogCategoryBO, CatalogCategoryLink>
                        implements CatalogCategoryBOCategoryLinksExtension
{
    /**
     * Managers are fetched once per instance from NamingMgr: domainMgr turns the repository ID
     * into a Domain, catalogMgr turns category IDs into persistent categories, and mvCatalogMgr
     * finds the catalog for a domain pair.
     */
    private final DomainMgr domainMgr = NamingMgr.getManager(DomainMgr.class);
    private final CatalogMgr catalogMgr = NamingMgr.getManager(CatalogMgr.class);
    private final MVCatalogMgr mvCatalogMgr = NamingMgr.getManager(MVCatalogMgr.class);
    /**
     * Factory used for the direct SQL lookup in getLinkPO and for removal by key in
     * doRemoveLinkPO.
     */
    private final CatalogCategoryLinkPOFactory categoryLinkPOFactory = NamingMgr.getInstance().lookupFactory(CatalogCategoryLinkPO.class);

    /**
     * Its repository ID is used both as a domain UUID and as the domainid column value, so it
     * scopes every lookup and every new link.
     */
    private final CatalogBORepository catalogBORepository;

    /**
     * Creates new extension for category.
     *
     * @param extensionID The extension ID.
     * @param extendedObject The extended category.
     * @param linkTypeProvider Source of link types.
     */
    public ORMCatalogCategoryBOCategoryLinksExtensionImpl(String extensionID,
                                                          CatalogCategoryBO extendedObject,
                                                          LinkTypeProvider linkTypeProvider)
    {
        super(extensionID, extendedObject, linkTypeProvider);
        // The context variable is cast without a check; if it is absent, the cast yields null and
        // the next line throws a NullPointerException.
        BusinessObjectRepositoryContext boRepositoryContext = (BusinessObjectRepositoryContext)getContext().getVariable("CurrentBusinessObjectRepositoryContext");
        catalogBORepository = (CatalogBORepository)boRepositoryContext.getRepository("CatalogBORepository");
    }

    @Override
    public Collection<LinkBO<CatalogCategoryBO, CatalogCategoryBO>> getOutgoingLinks(LinkType linkType)
    {
        // An inapplicable type returns an empty, immutable set and runs no query.
        if (!isApplicableOutgoing(linkType))
        {
            return Collections.emptySet();
        }

        // A null target leaves TargetCategoryID out of the query parameters, so every link of this
        // type whose source is this category is returned.
        return getCategoryLinks(linkType, getExtendedObject().getID(), null);
    }

    @Override
    public Collection<LinkBO<CatalogCategoryBO, CatalogCategoryBO>> getIncomingLinks(LinkType linkType)
    {
        if (!isApplicableIncoming(linkType))
        {
            return Collections.emptySet();
        }

        return getCategoryLinks(linkType, null, getExtendedObject().getID());
    }

    /**
     * The incoming and outgoing checks test the same group, so a type applies in one direction
     * exactly when it applies in the other.
     */
    public boolean isApplicableIncoming(LinkType linkType)
    {
        return linkType.isApplicable(LinkTypeGroup.CATEGORY_CATEGORY);
    }

    public boolean isApplicableOutgoing(LinkType linkType)
    {
        return linkType.isApplicable(LinkTypeGroup.CATEGORY_CATEGORY);
    }

    @Override
    public LinkBO<CatalogCategoryBO, CatalogCategoryBO> createOutgoingLink(LinkType linkType, CatalogCategoryBO targetCategoryBO)
    {
        // Outgoing and incoming creation share createCategoryLinkBO; they differ only in whether
        // the extended category is passed as the source or as the target.
        return createCategoryLinkBO(linkType, getExtendedObject(), targetCategoryBO);
    }

    @Override
    public LinkBO<CatalogCategoryBO, CatalogCategoryBO> createIncomingLink(LinkType linkType, CatalogCategoryBO sourceCategoryBO)
    {
        return createCategoryLinkBO(linkType, sourceCategoryBO, getExtendedObject());
    }

    public LinkBO<CatalogCategoryBO, CatalogCategoryBO> getOutgoingLinkBOByID(String id)
    {
        // Both directions resolve IDs the same way, because the ID itself carries the source, the
        // target and the link type.
        return getLinkBOByID(id);
    }

    public LinkBO<CatalogCategoryBO, CatalogCategoryBO> getIncomingLinkBOByID(String id)
    {
        return getLinkBOByID(id);
    }

    @Override
    protected LinkTypeCodeDefinitionMapperEnum getOutgoingLinkTypeCodeDefinitionMapperEnum()
    {
        return LinkTypeCodeDefinitionMapperEnum.CATEGORY_CATEGORY;
    }

    @Override
    protected LinkTypeCodeDefinitionMapperEnum getIncomingLinkTypeCodeDefinitionMapperEnum()
    {
        return LinkTypeCodeDefinitionMapperEnum.CATEGORY_CATEGORY;
    }

    @Override
    protected CatalogCategoryLink getLinkPO(TypeCodeDefinition typeCodeDefinition, String sourceObjectID, String targetObjectID, boolean outgoingDirection)
    {
        // Using the repository ID as domainid restricts the match to link rows owned by this
        // repository.
        String domainID = catalogBORepository.getRepositoryID();

        // find assignment
        Collection<CatalogCategoryLink> linkPOs = categoryLinkPOFactory.getObjectsBySQLWhere("domainid=? and typecode=? and sourcecategoryid=? and targetcategoryid=?",
                                                                                             domainID,
                                                                                             typeCodeDefinition.getTypeCode(),
                                                                                             sourceObjectID,
                                                                                             targetObjectID);

        // The domain, type code, source and target together are expected to identify at most one
        // link, so a second match is treated as corrupt state instead of picking one.
        if (linkPOs.size() > 1)
        {
            throw new IllegalStateException("Too many links exist for type code '" + typeCodeDefinition.getName()
                                            + "', category id '" + sourceObjectID
                                            + "', category id '" + targetObjectID
                                            + "', domain id '" + domainID);
        }

        // return existing assignment
        return (linkPOs.size() == 1) ? linkPOs.iterator().next() : null;
    }

    @Override
    protected void doRemoveLinkPO(CatalogCategoryLink linkPO)
    {
        // Removal goes through a key built from the link's UUID, not through the object itself.
        categoryLinkPOFactory.remove(new CatalogCategoryLinkPOKey(linkPO.getUUID()));
    }

    private LinkBO<CatalogCategoryBO, CatalogCategoryBO> getLinkBOByID(String id)
    {
        Objects.requireNonNull(id, "id argument is required.");

        // The ID is parsed into link type, source and target IDs, and the inherited ownership
        // check runs on the two category IDs before any type lookup or query.
        LinkBOID linkBOID = new LinkBOID(id);
        checkLinkIsOwnedByThisLinkBORepository(linkBOID.getSourceID(), linkBOID.getTargetID());

        LinkType linkType = getLinkTypeProvider().getLinkTypeByID(linkBOID.getLinkTypeID());

        // Both IDs are passed, so the query is filtered on source and on target.
        Collection<LinkBO<CatalogCategoryBO, CatalogCategoryBO>> linkBOs = getCategoryLinks(linkType,
                                                                                            linkBOID.getSourceID(),
                                                                                            linkBOID.getTargetID());

        // An ID with no matching link returns null and logs a warning instead of throwing.
        if (linkBOs.size() == 0)
        {
            Logger.warn(this, "No LinkBO found for id={}.", id);
            return null;
        }

        if (linkBOs.size() > 1)
        {
            throw new IllegalStateException("More than 1 LinkBO found for id=" + id + ".");
        }

        return linkBOs.iterator().next();
    }

    private LinkBO<CatalogCategoryBO, CatalogCategoryBO> createCategoryLinkBO(LinkType linkType,
                                                                                             CatalogCategoryBO sourceCategoryBO,
                                                                                             CatalogCategoryBO targetCategoryBO)
    {
        // Arguments are checked before any manager call, so a null input fails before a link is
        // created.
        Objects.requireNonNull(linkType, "linkType argument is required.");
        Objects.requireNonNull(sourceCategoryBO, "sourceCategoryBO argument is required.");
        Objects.requireNonNull(targetCategoryBO, "targetCategoryBO argument is required.");

        TypeCodeDefinition typeCodeDefinition = getTypeCodeDefinitionByLinkType(linkType);

        // The repository ID doubles as the UUID of the domain that owns the new link.
        Domain catalogOwningDomain = domainMgr.getDomainByUUID(catalogBORepository.getRepositoryID());

        CatalogCategory sourceCategoryPO = catalogMgr.resolveCatalogCategoryFromID(sourceCategoryBO.getID());
        CatalogCategory targetCategoryPO = catalogMgr.resolveCatalogCategoryFromID(targetCategoryBO.getID());

        // The type code definition's name is passed here, while the queries filter on its type
        // code.
        CatalogCategoryLink ccLink = catalogMgr.createCatalogCategoryLink(sourceCategoryPO,
                                                                          targetCategoryPO,
                                                                          catalogOwningDomain,
                                                                          typeCodeDefinition.getName());

        // The position is set after the link exists, so it is taken from the query that sees the
        // links currently stored.
        sortNewAssignment(ccLink, typeCodeDefinition);

        // The returned link is marked local and not shared, matching the flags the mapper reads
        // from the Local and Shared columns.
        return new LinkBOImpl(getContext(), linkType, sourceCategoryBO, targetCategoryBO, true, false);
    }

    // Sets the position of the link to the new max value
    private void sortNewAssignment(CatalogCategoryLink ccLink, TypeCodeDefinition typeCodeDefinition)
    {
        // For example, if the highest position for this source and type is 4, the new link gets 5.
        int position = getMaxLinkPosition(ccLink, typeCodeDefinition);

        ccLink.setPosition(position + 1);
    }

    // Gets the current max position value for links of the given category
    private int getMaxLinkPosition(CatalogCategoryLink ccLink,
                                   TypeCodeDefinition typeCodeDefinition)
    {
        // The maximum is scoped to the link's domain, its source category and the type code, so
        // each source category numbers its links per type independently.
        Map<String,Object> queryParams = new HashMap<>();
        queryParams.put("AssignmentDomain", ccLink.getDomain());
        queryParams.put("SourceCategoryID", ccLink.getSourceCategoryID());
        queryParams.put("TypeCode", typeCodeDefinition.getTypeCode());

        QueryExecutor queryExecutor = (QueryExecutor)getContext().getVariable(QueryExecutor.NAME);

        // The named query is expected to return a BigDecimal; intValue drops any fraction and
        // keeps only the low 32 bits of larger values.
        BigDecimal result = (BigDecimal) queryExecutor.getObject("link/GetCategoryCategoryLinksMaxPosition", queryParams);

        return result.intValue();
    }

    // Retrieves category links of the given type and filters by the sourceCategoryID and/or targetCategoryID, if any are not null
    private Collection<LinkBO<CatalogCategoryBO, CatalogCategoryBO>> getCategoryLinks(LinkType linkType,
                                                                                                     String sourceCategoryID,
                                                                                                     String targetCategoryID)
    {
        // The executor comes from the context on every call rather than being held in a field.
        QueryExecutor queryExecutor = (QueryExecutor)getContext().getVariable(QueryExecutor.NAME);
        Map<String,Object> queryParams = new HashMap<>();
        String query = "link/GetCategoryCategoryLinks";

        // The catalog is always derived from the extended category, even when the source or target
        // filter names another category.
        Domain catalogOwningDomain = domainMgr.getDomainByUUID(catalogBORepository.getRepositoryID());

        // categories always contain category domain ID we need the current catalog
        CatalogCategoryBO categoryBO = getExtendedObject();
        CatalogCategory categoryPO = catalogMgr.resolveCatalogCategoryFromID(categoryBO.getID());
        // A category only knows its category domain, so the catalog is found from that domain
        // together with the repository's owning domain.
        Catalog catalogPO = mvCatalogMgr.getCatalog(catalogOwningDomain, categoryPO.getDomain());

        TypeCodeDefinition typeCodeDefinition = getTypeCodeDefinitionByLinkType(linkType);

        // Null filters are left out of the parameter map, so a call can filter on the source only,
        // the target only or both.
        if (null != sourceCategoryID)
        {
            queryParams.put("SourceCategoryID", sourceCategoryID);
        }

        if (null != targetCategoryID)
        {
            queryParams.put("TargetCategoryID", targetCategoryID);
        }

        queryParams.put("Catalog", catalogPO);
        queryParams.put("TypeCode", typeCodeDefinition.getTypeCode());

        try
        {
            // The rows come back as an iterator and are mapped by the wrapping collection below.
            Iterator<Row> queryResult = queryExecutor.executeObjectsQuery(query, queryParams, null);

            // Each row becomes a LinkBO through the mapper, which loads both categories from their
            // own catalogs via this repository.
            Collection<LinkBO<CatalogCategoryBO, CatalogCategoryBO>> result =
                new ObjectMappingCollection(queryResult, new CategoryCategoryLinkBOMapper(catalogBORepository, linkType));

            return result;
        }
        catch (QueryRejectedException e)
        {
            // The checked query rejection is wrapped in an unchecked exception, so callers of the
            // public getters need not handle it.
            throw new RuntimeException("Problem retrieving Category-Category links.", e);
        }
    }

    @Override
    protected boolean isTargetAccessible(CatalogCategoryBO target)
    {
        // Target accessibility is left to the category itself.
        return target.isAccessible();
    }
}
