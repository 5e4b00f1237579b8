/*
 * Turns the recently viewed identifiers stored for a domain into pipeline outputs. execute reads
 * the two repositories and the domain as required entries, chooses either the one requested type
 * or every registered type, and passes that list to getRecentlyViewedItems. That method fetches
 * each type's stored strings and writes one output per type. Products are loaded by ID and kept
 * only when online and accessible. Categories are resolved from Category@Domain strings and kept
 * only when every category on their path is online and accessible. Keyword searches are passed
 * through unchanged as an iterator.
 */
package com.cyrinor.component.marketing.pipelet.recentlyviewed;

import com.cyrinor.beehive.core.capi.domain.Domain;
import com.cyrinor.beehive.core.capi.domain.DomainMgr;
import com.cyrinor.beehive.core.capi.log.Logger;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipeletExecutionException;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.component.catalog.capi.CatalogBO;
import com.cyrinor.component.catalog.capi.CatalogBORepository;
import com.cyrinor.component.catalog.capi.CatalogCategoryBO;
import com.cyrinor.component.marketing.capi.recentlyviewed.RecentlyViewedItems;
import com.cyrinor.component.product.capi.ProductBO;
import com.cyrinor.component.product.capi.ProductBORepository;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * This Pipelet fetch data from the {@link RecentlyViewedItems}
 */
public class GetRecentlyViewedItems extends Pipelet
{

    /**
     * Dictionary entry for the type of the recently viewed item.
     */
    public static final String DN_RECENTLY_VIEWED_ITEM_TYPE = "RecentlyViewedItemType";

    /**
     * Dictionary entry for the domain to fetch the recently viewed items from
     */
    public static final String DN_DOMAIN = "Domain";

    /**
     * Dictionary entry for the recently viewed products
     */
    public static final String DN_PRODUCTS = "ProductBOs";

    /**
     * Dictionary entry for the recently viewed categories
     */
    public static final String DN_CATEGORIES = "CategoryBOs";

    /**
     * Dictionary entry for the recently viewed keyword searches
     */
    public static final String DN_KEYWORD_SEARCHES = "KeywordSearches";

    /**
     * Dictionary entry for the catalog repository
     */
    public static final String DN_CATALOG_BOREPOSITORY = "CatalogBORepository";

    /**
     * Dictionary entry for the product repository
     */
    public static final String DN_PRODUCT_BOREPOSITORY = "ProductBORepository";

    /**
     * This pipelet method is used to execute the pipelet
     * @param dict the pipeline dictionary
     * @return a pipelet return value
     */
    @Override
    public int execute( PipelineDictionary dict )
            throws PipeletExecutionException
    {
        ProductBORepository productBORepository = (ProductBORepository) dict.getRequired(DN_PRODUCT_BOREPOSITORY);
        CatalogBORepository catalogBORepository = (CatalogBORepository) dict.getRequired(DN_CATALOG_BOREPOSITORY);
        Domain domain = (Domain) dict.getRequired(DN_DOMAIN);
        List<String> recentlyViewedItemTypes = new ArrayList<>();
        String recentlyViewedItemType = (String) dict.get(DN_RECENTLY_VIEWED_ITEM_TYPE);
        // A null or whitespace-only type means all types; for example "  " trims to length 0, so
        // every registered type is processed.
        if ( recentlyViewedItemType == null || recentlyViewedItemType.trim().length() == 0 )
        {
            recentlyViewedItemTypes.addAll(RecentlyViewedItems.getAllRecentlyViewedItemTypes());
        }
        else
        {
            // An explicit type must be registered, otherwise an IllegalArgumentException is thrown
            // before any output is written to the dictionary.
            if ( !RecentlyViewedItems.recentlyViewedItemTypeExists(recentlyViewedItemType) )
            {
                throw new IllegalArgumentException(
                                "Trying to get recently viewed items with the non-existing type:'" + recentlyViewedItemType
                                                + "'");
            }
            recentlyViewedItemTypes.add(recentlyViewedItemType);
        }

        // Results reach the caller only as dictionary entries written inside this call; nothing is
        // returned.
        getRecentlyViewedItems(dict, catalogBORepository, productBORepository, recentlyViewedItemTypes, domain);

        return PIPELET_NEXT;
    }

    /**
     * Get the recently viewed items for every recently viewed item type
     * @param dict
     * @param catalogBORepository
     * @param productBORepository
     * @param recentlyViewedItemTypes
     * @param domain
     */
    protected void getRecentlyViewedItems( PipelineDictionary dict, CatalogBORepository catalogBORepository,
                    ProductBORepository productBORepository, List<String> recentlyViewedItemTypes, Domain domain )
    {
        // Output keys are written only for types handled in this loop, so a single-type request
        // leaves the other output keys untouched.
        for ( String rvItemType : recentlyViewedItemTypes )
        {
            List<String> recentlyViewedItems = RecentlyViewedItems.getRecentlyViewedItems(rvItemType.toString(), domain);
            // Matching is case-insensitive against the string form of the constants; a type that
            // matches none of the three branches produces no output.
            if ( rvItemType.toString().equalsIgnoreCase(RecentlyViewedItems.PRODUCTS.toString()) )
            {
                List<ProductBO> products = new ArrayList<>();
                for ( String recentlyViewed : recentlyViewedItems )
                {
                    // Null or empty identifiers are skipped silently, while unknown, offline or
                    // inaccessible products are only logged at debug level.
                    if ( recentlyViewed != null && !recentlyViewed.isEmpty() )
                    {
                        ProductBO productBO = productBORepository.getProductByID(recentlyViewed);
                        if ( productBO != null && productBO.isOnline() && productBO.isAccessible() )
                        {
                            products.add(productBO);
                        }
                        else
                        {
                            Logger.debug(this, "This is not a valid Product UUID: '" + recentlyViewed + "'", recentlyViewed);
                        }
                    }
                }
                // The list is put even when it is empty, so the key is present after any products
                // pass.
                dict.put(DN_PRODUCTS, products);
            }
            else if ( rvItemType.toString().equalsIgnoreCase(RecentlyViewedItems.CATEGORIES.toString()) )
            {
                DomainMgr domainMgr = NamingMgr.getManager(DomainMgr.class);

                List<CatalogCategoryBO> categories = new ArrayList<>();
                for ( String recentlyViewed : recentlyViewedItems )
                {
                    // identifiers have the form Category@Domain
                    String[] rvArray = recentlyViewed.split("@");
                    // Exactly two parts are required: "Shoes@ExampleDomain" gives
                    // ["Shoes","ExampleDomain"], while "Shoes", "a@b@c" or "Shoes@" (split drops
                    // the trailing empty string) give 1, 3 and 1 parts and are logged as errors.
                    if ( 2 == rvArray.length )
                    {
                        // The second part names a domain whose ID is then used to look up the
                        // catalog.
                        Domain catalogDomain = domainMgr.getDomainByName(rvArray[1]);
                        CatalogBO catalogBO = null;
                        // A missing domain and a missing catalog both leave catalogBO null, so
                        // both cases end in the warning branch below.
                        catalogBO = catalogDomain == null ? null : catalogBORepository.getCatalogBOByCatalogRepositoryBOID(catalogDomain.getDomainID());
                        if ( catalogBO != null && catalogBO.isOnline() )
                        {
                            CatalogCategoryBO categoryBO = catalogBO.getCatalogCategoryBOByName(rvArray[0]);
                            // A category name that is not found in the catalog is skipped without
                            // any log entry.
                            if ( categoryBO == null )
                            {
                                continue;
                            }
                            // Every category on the path must be online and accessible; the first
                            // one that fails stops the scan and excludes the category.
                            Iterator<CatalogCategoryBO> categoriesIterator = categoryBO.getCatalogCategoryPath().getReversePath().values()
                                            .iterator();

                            boolean allCategoriesOnline = true;
                            while ( categoriesIterator.hasNext() )
                            {
                                CatalogCategoryBO category = categoriesIterator.next();
                                if ( !category.isOnline() || !category.isAccessible() )
                                {
                                    allCategoriesOnline = false;
                                    break;
                                }
                            }
                            if ( allCategoriesOnline )
                            {
                                categories.add(categoryBO);
                            }
                        }
                        else
                        {
                            // Reached for an unknown domain, a missing catalog or an offline
                            // catalog; the identifier itself is not logged.
                            Logger.warn(this, "There is no catalog with the name or it is not online.");
                        }
                    }
                    else
                    {
                        Logger.error(this, "This is not a valid Category@Domain identifier: '" + recentlyViewed + "'",
                                        recentlyViewed);
                    }
                }
                // Put even when empty, so callers can rely on the key after a categories pass.
                dict.put(DN_CATEGORIES, categories);
            }
            else if ( rvItemType.toString().equalsIgnoreCase(RecentlyViewedItems.KEYWORD_SEARCHES.toString()) )
            {
                // Keyword searches are neither filtered nor resolved and are exposed as an
                // iterator, which a consumer can walk through only once.
                dict.put(DN_KEYWORD_SEARCHES, recentlyViewedItems.iterator());
            }
        }
    }
}
