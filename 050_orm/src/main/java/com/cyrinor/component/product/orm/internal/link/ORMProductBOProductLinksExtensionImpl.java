/*
 * Gives a product business object its product-to-product links. Outgoing links are read through a
 * per-product cache, while incoming links and single links by ID come straight from the named
 * query "link/GetProductProductLinks". The extension also creates and removes the link persistent
 * objects. Outgoing lookups go through getOutgoingLinksCache, which fills one link collection per
 * PRODUCT_PRODUCT link type and repository ID on first use. Each path here that writes link data
 * (create, remove, move up, move down) then drops the source product's cache entry and schedules a
 * batch cache clear for that product's key. Link IDs are LinkBOID strings made from the link type
 * ID, the source ID and the target ID.
 */
package com.cyrinor.component.product.orm.internal.link;

import com.cyrinor.beehive.cache.capi.engine.CacheEngine;
import com.cyrinor.beehive.cache.capi.processor.BatchCacheClearProcessor;
import com.cyrinor.beehive.core.capi.domain.Domain;
import com.cyrinor.beehive.core.capi.domain.DomainMgr;
import com.cyrinor.beehive.core.capi.log.Logger;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.core.capi.query.QueryExecutor;
import com.cyrinor.beehive.core.capi.query.Row;
import com.cyrinor.beehive.core.capi.query.processor.QueryRejectedException;
import com.cyrinor.beehive.core.capi.util.ObjectMappingCollection;
import com.cyrinor.beehive.core.capi.util.UUIDMgr;
import com.cyrinor.beehive.orm.capi.common.Touchable;
import com.cyrinor.beehive.xcs.capi.product.Product;
import com.cyrinor.beehive.xcs.capi.product.ProductLink;
import com.cyrinor.beehive.xcs.internal.product.ProductLinkPO;
import com.cyrinor.beehive.xcs.internal.product.ProductLinkPOFactory;
import com.cyrinor.beehive.xcs.internal.product.ProductLinkPOKey;
import com.cyrinor.beehive.xcs.internal.product.ProductLinkPositionPO;
import com.cyrinor.beehive.xcs.internal.product.ProductLinkPositionPOFactory;
import com.cyrinor.beehive.xcs.internal.product.ProductPOKey;
import com.cyrinor.component.catalog.capi.link.LinkBO;
import com.cyrinor.component.catalog.capi.link.LinkType;
import com.cyrinor.component.catalog.capi.link.LinkTypeGroup;
import com.cyrinor.component.catalog.capi.link.LinkTypeProvider;
import com.cyrinor.component.catalog.internal.link.LinkBOID;
import com.cyrinor.component.catalog.internal.link.LinkBOImpl;
import com.cyrinor.component.catalog.internal.link.LinkTypeCodeDefinitionMapperEnum;
import com.cyrinor.component.catalog.orm.internal.link.AbstractORMBusinessObjectLinksExtension;
import com.cyrinor.component.foundation.capi.typecode.TypeCodeDefinition;
import com.cyrinor.component.product.capi.ProductBO;
import com.cyrinor.component.product.capi.ProductBORepository;
import com.cyrinor.component.product.capi.link.ProductBOProductLinksExtension;
import com.cyrinor.component.product.orm.internal.link.cache.ProductProductLinksCache;
import com.cyrinor.component.product.orm.internal.link.cache.ProductProductLinksCacheKey;
import com.cyrinor.component.repository.capi.BusinessObjectRepositoryContext;

import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

public class ORMProductBOProductLinksExtensionImpl
                extends AbstractORMBusinessObjectLinksExtension<ProductBO, ProductBO, ProductLink>
                implements ProductBOProductLinksExtension
{
    /**
     * Name under which the cache engine hands out the map of outgoing links, keyed by source
     * product.
     */
    private static final String OUTGOING_PRODUCT_LINKS_CACHE = "ProductOutgoingProductLinksCache";

    private final DomainMgr domainMgr = NamingMgr.getManager(DomainMgr.class);
    private final ProductLinkPOFactory linkPOFactory = NamingMgr.getInstance().lookupFactory(ProductLinkPO.class);
    private final ProductLinkPositionPOFactory factory = NamingMgr.getInstance().lookupFactory(ProductLinkPositionPO.class);

    private final ProductBORepository productBORepository;
    /**
     * Obtained from the cache engine by name, so the map is looked up there rather than built per
     * extension. Entries are added under a lock on the map and removed by clearOutgoingLinksCache
     * after any change.
     */
    private Map<ProductProductLinksCacheKey, ProductProductLinksCache> outgoingLinksCache;

    private BatchCacheClearProcessor batchCacheClearProcessor;

    /**
     * Creates a new instance of this class.
     *
     * @param extensionID                    Extension ID.
     * @param extendedObject                 Extended ProductBO.
     * @param linkTypeProvider               Link type provider.
     * @param cacheEngine                    Cache engine.
     * @param batchCacheClearProcessor       Batch cache clear processor.
     */
    public ORMProductBOProductLinksExtensionImpl(final String extensionID,
                    final ProductBO extendedObject,
                    final LinkTypeProvider linkTypeProvider,
                    final CacheEngine cacheEngine,
                    final BatchCacheClearProcessor batchCacheClearProcessor)
    {
        super(extensionID, extendedObject, linkTypeProvider);

        // The product repository comes from the context variable holding the current repository
        // context at construction time. Its repository ID is the domain used by getLinkPO,
        // createProductLinkBO and getProductLinks.
        final BusinessObjectRepositoryContext boRepositoryContext =
                        (BusinessObjectRepositoryContext) getContext().getVariable("CurrentBusinessObjectRepositoryContext");
        this.productBORepository = boRepositoryContext.getRepository("ProductBORepository");

        // Unchecked cast: the cache engine returns the cache untyped, and this code relies on it
        // holding ProductProductLinksCacheKey to ProductProductLinksCache entries.
        this.outgoingLinksCache = (Map<ProductProductLinksCacheKey, ProductProductLinksCache>) cacheEngine
                        .getCache(OUTGOING_PRODUCT_LINKS_CACHE);
        this.batchCacheClearProcessor = batchCacheClearProcessor;
    }

    @Override
    public Collection<LinkBO<ProductBO, ProductBO>> getOutgoingLinks(final LinkType linkType)
    {
        if (!isApplicableOutgoing(linkType))
        {
            return Collections.emptySet();
        }

        // Loads every PRODUCT_PRODUCT link type that is not yet cached for this product, so the
        // key below normally finds a filled entry.
        final ProductProductLinksCache linksByType = getOutgoingLinksCache();
        final ProductBORepository repository = getExtendedObject().getRepository();

        final ProductProductLinksCache.Key key = new ProductProductLinksCache.Key(linkType.getID(),
                repository.getRepositoryID());
        final Collection<LinkBO<ProductBO, ProductBO>> links = linksByType.get(key);

        // The returned collection is the cached instance, shared with later callers until the
        // product's cache entry is cleared.
        return links;
    }

    @Override
    public Collection<LinkBO<ProductBO, ProductBO>> getIncomingLinks(final LinkType linkType)
    {
        if (!isApplicableIncoming(linkType))
        {
            return Collections.emptySet();
        }

        // A null source ID leaves the source parameter out of the query, so this matches every
        // link of this type that targets this product. The result is not cached.
        return getProductLinks(linkType, null, getExtendedObject().getID());
    }

    @Override
    public boolean isApplicableIncoming(final LinkType linkType)
    {
        return linkType.isApplicable(LinkTypeGroup.PRODUCT_PRODUCT);
    }

    @Override
    public boolean isApplicableOutgoing(final LinkType linkType)
    {
        return linkType.isApplicable(LinkTypeGroup.PRODUCT_PRODUCT);
    }

    @Override
    public LinkBO<ProductBO, ProductBO> createOutgoingLink(final LinkType linkType, final ProductBO targetProductBO)
    {
        if (!isApplicableOutgoing(linkType))
        {
            // Rejects link types outside the PRODUCT_PRODUCT group before any lookup or write is
            // done.
            throw new IllegalArgumentException("Link type '" + linkType.getID()
                            + "' is not supported for product to product links.");
        }

        return createProductLinkBO(linkType, getExtendedObject(), targetProductBO);
    }

    @Override
    public LinkBO<ProductBO, ProductBO> createIncomingLink(final LinkType linkType, final ProductBO sourceProductBO)
    {
        if (!isApplicableIncoming(linkType))
        {
            throw new IllegalArgumentException("Link type '" + linkType.getID()
                            + "' is not supported for product to product links.");
        }

        // Here the given product is the source and the extended product is the target, which
        // mirrors createOutgoingLink.
        return createProductLinkBO(linkType, sourceProductBO, getExtendedObject());
    }

    @Override
    public LinkBO<ProductBO, ProductBO> getOutgoingLinkBOByID(final String id)
    {
        // Outgoing and incoming lookups by ID are identical because the LinkBOID already names
        // both the source and the target.
        return getLinkBOByID(id);
    }

    @Override
    public LinkBO<ProductBO, ProductBO> getIncomingLinkBOByID(final String id)
    {
        return getLinkBOByID(id);
    }

    @Override
    protected ProductLink getLinkPO(final TypeCodeDefinition typeCodeDefinition, final String sourceProductID,
            final String targetProductID, final boolean isOutgoing)
    {
        final String domainID = productBORepository.getRepositoryID();
        // Looks up the link row by domain, type code, source and target. No match gives null, one
        // match is returned, and more than one throws below.
        final Collection<ProductLink> linkPOs =
                linkPOFactory.getObjectsBySQLWhere("domainid=? and typecode=? and sourceid=? and targetid=?",
                        new Object[] { domainID, typeCodeDefinition.getTypeCode(), sourceProductID, targetProductID });

        if (linkPOs.size() > 1)
        {
            throw new IllegalStateException("Too many links exist for type code '" + typeCodeDefinition.getName()
                    + "', source product id '" + sourceProductID + "', target product id '" + targetProductID
                    + "', domain id '" + domainID);
        }
        return linkPOs.size() == 1 ? linkPOs.iterator().next() : null;
    }

    @Override
    protected LinkTypeCodeDefinitionMapperEnum getOutgoingLinkTypeCodeDefinitionMapperEnum()
    {
        return LinkTypeCodeDefinitionMapperEnum.PRODUCT_PRODUCT;
    }

    @Override
    protected LinkTypeCodeDefinitionMapperEnum getIncomingLinkTypeCodeDefinitionMapperEnum()
    {
        return LinkTypeCodeDefinitionMapperEnum.PRODUCT_PRODUCT;
    }

    @Override
    protected void doRemoveLinkPO(final ProductLink linkPO)
    {
        // Position rows that reference the link's UUID are removed before the link row itself.
        final Collection<ProductLinkPositionPO> linkPositionPOs =
                factory.getObjectsBySQLWhere("linkid=?", new Object[] { linkPO.getUUID() });
        for (final ProductLinkPositionPO linkPositionPO : linkPositionPOs)
        {
            linkPositionPO.remove();
        }

        // The source is read before the link is removed so that its cache entry can still be
        // cleared afterwards.
        final Product sourceProduct = linkPO.getSource();
        linkPOFactory.remove(new ProductLinkPOKey(linkPO.getUUID()));
        clearOutgoingLinksCache(sourceProduct.getUUID());
    }

    /**
     * Creates the link only when no link with the same type, source and target exists; an existing
     * one is returned unchanged and no write or cache clear happens. Otherwise it creates a link
     * row with a fresh UUID, touches the source and target products, and clears the source's
     * outgoing cache.
     */
    private LinkBO<ProductBO, ProductBO> createProductLinkBO(final LinkType linkType,
                    final ProductBO sourceProductBO, final ProductBO targetProductBO)
    {
        Objects.requireNonNull(linkType, "linkType argument is required.");
        Objects.requireNonNull(sourceProductBO, "sourceProductBO argument is required.");
        Objects.requireNonNull(targetProductBO, "targetProductBO argument is required.");

        final TypeCodeDefinition typeCodeDefinition = getTypeCodeDefinitionByLinkType(linkType);

        final String sourceProductID = sourceProductBO.getID();
        final String targetProductID = targetProductBO.getID();

        final LinkBOID id = new LinkBOID(linkType.getID(), sourceProductID, targetProductID);
        // The ID check uses the same LinkBOID string format that getLinkBOByID parses. For
        // example, type T from product A to product B is found whether it was created as outgoing
        // from A or as incoming to B.
        final LinkBO<ProductBO, ProductBO> link = getLinkBOByID(id.toString());

        if (link != null)
        {
            Logger.debug(this, "A link between source product with id '{}', target product with id '{}' for link type '{}' already exists. A new link won't be created.",
                    sourceProductID, targetProductID, linkType.getID());
            return link;
        }

        final ProductLinkPO productLinkPO = linkPOFactory.create(
                UUIDMgr.getInstance().createUUIDString(),
                productBORepository.getRepositoryID(),
                sourceProductID,
                targetProductID,
                typeCodeDefinition.getTypeCode());

        final Product sourceProduct = productLinkPO.getSource();
        // The source is touched only when it is Touchable, while the target product PO is touched
        // unconditionally.
        if (sourceProduct instanceof Touchable)
        {
            ((Touchable) sourceProduct).touch();
        }
        productLinkPO.getTargetProductPO().touch();
        // Dropping the source's entry makes the next getOutgoingLinks call for that product query
        // again and include the new link.
        clearOutgoingLinksCache(sourceProductBO.getID());

        // The new link is marked local and not shared, matching the flag order that the category
        // mapper passes to LinkBOImpl.
        return new LinkBOImpl<>(getContext(), linkType, sourceProductBO, targetProductBO, true, false);
    }

    private LinkBO<ProductBO, ProductBO> getLinkBOByID(final String id)
    {
        Objects.requireNonNull(id, "id argument is required.");
        final LinkBOID linkBOID = new LinkBOID(id);
        // The ownership check runs before any query, using the source and target IDs parsed from
        // the link ID.
        checkLinkIsOwnedByThisLinkBORepository(linkBOID.getSourceID(), linkBOID.getTargetID());

        final LinkType linkType = getLinkTypeProvider().getLinkTypeByID(linkBOID.getLinkTypeID());
        final Collection<LinkBO<ProductBO, ProductBO>> linkBOs =
                getProductLinks(linkType, linkBOID.getSourceID(), linkBOID.getTargetID());

        // No match logs a warning and returns null. More than one match means duplicate link rows
        // and throws.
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

    /**
     * Returns the cache entry for the extended product, creating it if missing and filling every
     * PRODUCT_PRODUCT link type not yet present. The entry is keyed by product ID, and its inner
     * keys combine the link type ID with the repository ID.
     */
    private ProductProductLinksCache getOutgoingLinksCache()
    {
        final String productBOID = getExtendedObject().getID();
        final ProductBORepository repository = getExtendedObject().getRepository();

        final ProductProductLinksCacheKey cacheKey = new ProductProductLinksCacheKey(productBOID);

        final Collection<LinkTypeGroup> groups = Arrays.asList(LinkTypeGroup.PRODUCT_PRODUCT);
        final Collection<LinkType> linkTypes = getLinkTypeProvider().getLinkTypes(groups);

        ProductProductLinksCache linksByType = null;
        // Locking the shared map ensures that two threads starting on the same product keep a
        // single ProductProductLinksCache instance.
        synchronized (outgoingLinksCache)
        {
            linksByType = outgoingLinksCache.get(cacheKey);
            if (null == linksByType)
            {
                linksByType = new ProductProductLinksCache();
                outgoingLinksCache.put(cacheKey, linksByType);
            }
        }

        for (final LinkType linkType : linkTypes)
        {
            final ProductProductLinksCache.Key key = new ProductProductLinksCache.Key(linkType.getID(),
                    repository.getRepositoryID());
            // The query runs outside the lock, so two threads missing the same key may both query.
            // The second check under the lock keeps only the first result: if threads 1 and 2 both
            // miss type X, whichever locks first stores its collection and the other's is
            // discarded.
            if (!linksByType.containsKey(key))
            {
                final Collection<LinkBO<ProductBO, ProductBO>> links = getProductLinks(linkType, productBOID, null);
                synchronized (linksByType)
                {
                    if (! linksByType.containsKey(key))
                    {
                        linksByType.put(key, links);
                    }
                }
            }
        }

        return linksByType;
    }

    /**
     * Queries links of one type in this repository's domain, restricted by source and/or target. A
     * null ID leaves its parameter out of the map, so the named query receives only the IDs that
     * were given.
     */
    private Collection<LinkBO<ProductBO, ProductBO>> getProductLinks(final LinkType linkType, final String sourceProductID,
                    final String targetProductID)
    {
        final QueryExecutor queryExecutor = (QueryExecutor) getContext().getVariable(QueryExecutor.NAME);
        final Map<String, Object> queryParams = new HashMap<>();
        // The domain object is resolved from the repository ID, which is a domain UUID.
        final Domain productDomain = domainMgr.getDomainByUUID(productBORepository.getRepositoryID());
        final TypeCodeDefinition typeCodeDefinition = getTypeCodeDefinitionByLinkType(linkType);

        if (sourceProductID != null)
        {
            queryParams.put("SourceProductID", sourceProductID);
        }
        if (targetProductID != null)
        {
            queryParams.put("TargetProductID", targetProductID);
        }
        queryParams.put("ProductDomain", productDomain);
        queryParams.put("TypeCode", typeCodeDefinition.getTypeCode());
        try
        {
            final Iterator<Row> queryResult =
                    queryExecutor.executeObjectsQuery("link/GetProductProductLinks", queryParams, null);

            // Each result row is turned into a LinkBO by ProductProductLinkBOMapper, using this
            // link type and repository.
            final Collection<LinkBO<ProductBO, ProductBO>> result =
                    new ObjectMappingCollection<>(queryResult, new ProductProductLinkBOMapper(linkType, productBORepository));
            return result;
        }
        catch (final QueryRejectedException e)
        {
            // Rejection of the query is rethrown unchecked, so callers see no checked exception.
            throw new RuntimeException("Problem retrieving Product-Product links.", e);
        }

    }

    private BatchCacheClearProcessor getBatchCacheClearProcessor()
    {
        return batchCacheClearProcessor;
    }

    /**
     * Invalidates one product's outgoing links in two places: the entry in the shared map, and any
     * cached product PO under the same ID through a batch clear stamped with the current time.
     */
    private void clearOutgoingLinksCache(final String productBOID)
    {
        final ProductProductLinksCacheKey cacheKey = new ProductProductLinksCacheKey(productBOID);
        outgoingLinksCache.remove(cacheKey);

        final ProductPOKey productPOKey = new ProductPOKey(productBOID);
        getBatchCacheClearProcessor().batchCacheClear(new Date(), new Object[] { productPOKey });
    }

    @Override
    protected boolean isTargetAccessible(final ProductBO target)
    {
        // Whether a target counts as accessible is decided entirely by the target product.
        return target.isAccessible();
    }

    /**
     * Collects distinct source IDs so that each source's cache is cleared once. For example, three
     * links from products A, A and B clear two entries.
     */
    private void clearOutgoingLinksCache(final Collection<LinkBO<ProductBO, ProductBO>> linkBOs)
    {
        final Set<String> sourceProductUUIDs = new HashSet<>();

        for (final LinkBO<ProductBO, ProductBO> linkBO : linkBOs)
        {
            sourceProductUUIDs.add(linkBO.getSource().getID());
        }

        for (final String sourceProductUUID : sourceProductUUIDs)
        {
            clearOutgoingLinksCache(sourceProductUUID);
        }
    }

    @Override
    public void moveOutgoingLinksUp(final Collection<LinkBO<ProductBO, ProductBO>> linkBOs)
    {
        // The positions are changed first and the cache cleared afterwards, so a later read
        // reloads the new order.
        super.moveOutgoingLinksUp(linkBOs);
        clearOutgoingLinksCache(linkBOs);
    }

    @Override
    public void moveOutgoingLinksDown(final Collection<LinkBO<ProductBO, ProductBO>> linkBOs)
    {
        super.moveOutgoingLinksDown(linkBOs);
        clearOutgoingLinksCache(linkBOs);
    }
}
