package com.cyrinor.component.marketing.pipelet.rebate;

import com.cyrinor.beehive.app.capi.AppContext;
import com.cyrinor.beehive.core.capi.app.AppContextUtil;
import com.cyrinor.beehive.core.capi.domain.Application;
import com.cyrinor.beehive.core.capi.domain.Domain;
import com.cyrinor.beehive.core.capi.domain.DomainMgr;
import com.cyrinor.beehive.core.capi.environment.ORMMgr;
import com.cyrinor.beehive.core.capi.log.Logger;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipeletExecutionException;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.beehive.core.capi.pipeline.PipelineInitializationException;
import com.cyrinor.beehive.core.capi.query.Query;
import com.cyrinor.beehive.core.capi.query.QueryContext;
import com.cyrinor.beehive.core.capi.query.QueryMgr;
import com.cyrinor.beehive.core.capi.query.processor.QueryRejectedException;
import com.cyrinor.beehive.core.capi.request.Request;
import com.cyrinor.beehive.foundation.util.Iterators;
import com.cyrinor.beehive.xcs.capi.catalog.CatalogCategory;
import com.cyrinor.beehive.xcs.capi.catalog.CatalogMgr;
import com.cyrinor.beehive.xcs.capi.product.Product;
import com.cyrinor.beehive.xcs.capi.product.ProductViewProvider;
import com.cyrinor.component.marketing.capi.rebate.Rebate;
import com.cyrinor.component.marketing.capi.rebate.RebateFilterGroupRepository;
import com.cyrinor.component.marketing.internal.promotion.action.RebateActionPO;
import com.cyrinor.component.marketing.internal.promotion.condition.RebateConditionPO;

import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.Set;

import javax.inject.Inject;

/**
 * This pipelet retrieves the list of products, which are covered by the condition or action
 * definitions of the specified rebate.
 */
public class GetRebateProducts extends Pipelet
{

    @Inject
    private DomainMgr domainMgr;
    @Inject
    private ORMMgr ormMgr;
    @Inject
    private QueryMgr queryMgr;
    @Inject
    private ProductViewProvider productViewProvider;
    @Inject
    private CatalogMgr catalogMgr;

    /**
     * productgroup retrieve queryfile.
     */
    private static final String REBATE_FILTER_GROUP_CONDITIONS_QUERY = "marketing/GetRebateFilterGroupConditions";
    /**
     * exchangegroup retrieve queryfile.
     */
    private static final String REBATE_FILTER_GROUP_ACTIONS_QUERY = "marketing/GetRebateFilterGroupActions";

    /**
     * Name of the input dictionary parameter that contains the rebate
     * to determine the products related to.
     */
    public static final String DN_REBATE = "Rebate";

    /**
     * Name of the dictionary parameter that contains the resulting list
     * of products related to the specified rebate.
     */
    public static final String DN_PRODUCTS = "Products";

    /**
     * Name of the input dictionary parameter that contains the domain.
     */
    public static final String DN_DOMAIN = "Domain";

    /**
     * Configuration parameter to individualize use of the pipelet for conditions or actions.
     */
    public static final String CN_FILTER_GROUP_TYPE = "FilterGroupType";

    /**
     * Configured value for FilterGroupType ("Condition" or "Action").
     */
    private String cfg_filterGroupType = "";

    /**
     * Configuration value for FilterGroupType converted into an int constant.
     */
    private int filterGroupType;

    /**
     * Internal identifier used in {@link #execute(PipelineDictionary)} to decide
     * which internal method to call. This ID corresponds with the configuration
     * value {@link #cfg_filterGroupType} = "Condition".
     */
    private static final int CONDITION = 1;

    /**
     * Internal identifier used in {@link #execute(PipelineDictionary)} to decide
     * which internal method to call. This ID corresponds with the configuration
     * value {@link #cfg_filterGroupType} = "Action".
     */
    private static final int ACTION = 2;

    /**
     * Initializes the pipelet with user defined attributes as read from the XPP file.
     * 
     * @throws PipelineInitializationException
     */
    @Override
    public void init() throws PipelineInitializationException
    {
        cfg_filterGroupType = (String) getConfiguration().get(CN_FILTER_GROUP_TYPE);

        if (null == cfg_filterGroupType)
        {
            throw new PipelineInitializationException(
                            "Mandatory attribute 'FilterGroupType' not found in pipelet configuration.");
        }

        if (cfg_filterGroupType.equals("Condition"))
        {
            filterGroupType = CONDITION;
        }
        else if (cfg_filterGroupType.equals("Action"))
        {
            filterGroupType = ACTION;
        }
        else
        {
            throw new PipelineInitializationException(
                            "Usupported value for attribute 'ProductGroupType' was found in pipelet configuration.");
        }
    }

    /**
     * Determines the application to use for loading queries.
     * If the given domain is the site of the current app context, the application
     * of that context is used, otherwise the default application of the domain's site.
     * 
     * @param domain domain for which the application is retrieved.
     * @return The application.
     */
    private Application getApplication(Domain domain)
    {
        // Queries are loaded through the current application only when the domain is the current
        // context's site; for any other domain the site's default application is used, so query
        // overrides follow the domain.
        AppContext currentCtx = AppContextUtil.getCurrentAppContext();
        if (currentCtx != null && domain.equals(currentCtx.getVariable("Site")))
        {
            return (Application) currentCtx.getVariable("Application");
        }
        return domain.getSite().getDefaultApplication();
    }

    /**
     * Gets the site context related to the current request or the root site if no such site context info exists.
     * @return the site context.
     */
    private Domain getSiteContext()
    {
        Request request = Request.getCurrent();
        Domain site = null;
        if (request != null)
        {
            site = request.getExecutionSite();
        }
        // Without a request, or when the request has no execution site, the root site is used, so
        // product lookups still find an application outside a storefront request.
        return site != null ? site : domainMgr.getRootSite(); 
    }
    
    /**
     * Executes the pipelet and retrieves the products related to the specified rebate.
     * 
     * @param dict The pipeline dictionary containing dictionary parameter
     *        DN_DOMAIN and DN_REBATE.
     * @return {@link #PIPELET_NEXT} if the process was successful,
     *         {@link #PIPELET_ERROR} if a query was rejected.
     * @throws PipeletExecutionException in case of missing mandatory parameters.
     * @preconditions Parameter {@link #CN_FILTER_GROUP_TYPE} must have been specified in pipelet configuration.
     *                Otherwise initialization will fail and pipelet execution will be stopped.
     */
    @SuppressWarnings({"unchecked"})
    @Override
    public int execute(PipelineDictionary dict) throws PipeletExecutionException
    {
        // Stays the empty set only if neither branch assigns it, so the output is always a usable
        // iterator and never null.
        Set<Product> products = Collections.emptySet();

        Domain domain = (Domain) dict.get(DN_DOMAIN);

        if (null == domain)
        {
            throw new PipeletExecutionException(
                            "Mandatory input parameter 'Domain' not available in pipeline dictionary.");
        }

        Rebate rebate = (Rebate) dict.get(DN_REBATE);

        if (null == rebate)
        {
            throw new PipeletExecutionException(
                            "Mandatory input parameter 'Rebate' not available in pipeline dictionary.");
        }

        // The repository is looked up in the current app context; this call assumes a current app
        // context exists and fails with a runtime exception if it does not.
        RebateFilterGroupRepository rfgRepository = (RebateFilterGroupRepository) AppContextUtil.getCurrentAppContext().getApp().getNamedObject("rebateFilterGroupRepository");

        try
        {
            // Any value other than CONDITION is handled as ACTION, which is only sound because
            // init rejects every other configured value.
            if (filterGroupType == CONDITION)
            {
                products = getConditionProducts(domain, rebate, rfgRepository);
            }
            else
            {
                products = getActionProducts(domain, rebate, rfgRepository);
            }
        }
        catch (QueryRejectedException e)
        {
            // A rejected query is logged and mapped to the error exit instead of propagating, so
            // the pipeline can branch on it; no Products entry is written in that case.
            Logger.error(this, e.getMessage(), e);
            return PIPELET_ERROR;
        }

        // The set is exposed as an iterator, so callers see each product once, in first-found
        // order, and cannot tell how many there are without walking it.
        dict.put(DN_PRODUCTS, products.iterator());
        return PIPELET_NEXT;
    }

    /**
     * Gets the products related to a rebate according to its defined conditions.
     * This fetches the products of all applicable objects (individual products assigned as
     * well as products via category relations) using the category hierarchy, and then
     * excludes the respective excluded objects from the includeds of all relations.
     * All conditions of a rebate are interpreted with an "OR" linkage, i.e. a product
     * contained in the set collected across all objects related to _all_ conditions is
     * finally members of the resulting pland of products as long as it is no excluded one.
     * 
     * @param domain domain to determine the products for.
     * @param rebate The rebate.
     * @param rfgRepository The rebate filter Group Repository.
     * @return Set containing the products.
     * @throws QueryRejectedException On query downstream errors.
     */
    private Set<Product> getConditionProducts(Domain domain, Rebate rebate, RebateFilterGroupRepository rfgRepository) throws QueryRejectedException
    {
        // LinkedHashSet keeps the insertion order of first occurrence and removes duplicates when
        // several conditions cover the same product.
        Set<Product> products = new LinkedHashSet<Product>();
        Product product;
        CatalogCategory category;

        Set<Product> conditionProducts;
        
        String domainID = domain.getUUID();
        
        Query query = queryMgr.loadQuery(getApplication(domain), REBATE_FILTER_GROUP_CONDITIONS_QUERY);
        query.setParameter(DN_REBATE, rebate);
        QueryContext queryContext = new QueryContext();
        Iterator<RebateConditionPO> conditions = queryMgr.executeObjectsQuery(query, queryContext);

        while (conditions.hasNext())
        {

            // A fresh set for each condition keeps exclusions local: a product excluded by one
            // condition can still be added by another one.
            conditionProducts = new LinkedHashSet<Product>();

            String conditionID = conditions.next().getUUID();

            Iterator<String> includedProducts = rfgRepository.getProductIDsByConditionID(conditionID, false);
            while (includedProducts.hasNext())
            {
                // Product IDs that cannot be resolved in this domain yield null and are skipped
                // without error.
                if ((product = productViewProvider.create(includedProducts.next(), domainID)) != null)
                {
                    conditionProducts.add(product);
                }
            }

            Iterator<String> includedCategories = rfgRepository.getCategoryIDsByConditionID(conditionID, false);
            while (includedCategories.hasNext())
            {
                if ((category = catalogMgr.resolveCatalogCategoryFromID(includedCategories.next())) != null)
                {
                    conditionProducts.addAll(getProductsRecursive(category, domain));
                }
            }

            // If nothing was included, exclusions cannot remove anything, so their repository
            // lookups are skipped.
            if (conditionProducts.isEmpty())
            {
                continue;
            }

            Iterator<String> excludedProducts = rfgRepository.getProductIDsByConditionID(conditionID, true);
            while (excludedProducts.hasNext())
            {
                if ((product = productViewProvider.create(excludedProducts.next(), domainID)) != null)
                {
                    conditionProducts.remove(product);
                }
            }

            // Checked again before resolving excluded categories because the recursive category
            // walk is the costly step.
            if (conditionProducts.isEmpty())
            {
                continue;
            }

            Iterator<String> excludedCategories = rfgRepository.getCategoryIDsByConditionID(conditionID, true);
            while (excludedCategories.hasNext())
            {
                if ((category = catalogMgr.resolveCatalogCategoryFromID(excludedCategories.next())) != null)
                {
                    // An excluded category removes the products of its whole subtree, for example
                    // products assigned to a child of that category.
                    conditionProducts.removeAll(getProductsRecursive(category, domain));
                }
            }

            // Conditions are combined with OR: the result is the union of each condition's
            // included set minus that condition's own exclusions.
            products.addAll(conditionProducts);

        }

        return products;
    }

    /**
     * Gets the products related to a rebate according to its defined actions.
     * This fetches the products of all applicable objects (individual products assigned as
     * well as products via category relations) using the category hierarchy, and then
     * excludes the respective excluded objects from the includeds of all relations.
     * All actions of a rebate are interpreted with an "OR" linkage, i.e. a product
     * contained in the set collected across all objects related to _all_ actions is
     * finally members of the resulting pland of products as long as it is no excluded one.
     * 
     * @param domain domain to determine the products for.
     * @param rebate The rebate.
     * @param rfgRepository The rebate filter Group Repository.
     * @return Set containing the products.
     * @throws QueryRejectedException On query downstream errors.
     */
    private Set<Product> getActionProducts(Domain domain, Rebate rebate, RebateFilterGroupRepository rfgRepository) throws QueryRejectedException
    {
        // Same algorithm as getConditionProducts, but it reads action filter groups from the
        // repository instead of condition filter groups.
        Set<Product> products = new LinkedHashSet<Product>();

        Product product;
        CatalogCategory category;

        String domainID = domain.getUUID();
        
        Set<Product> actionProducts;

        Query query = queryMgr.loadQuery(getApplication(domain), REBATE_FILTER_GROUP_ACTIONS_QUERY);
        query.setParameter(DN_REBATE, rebate);
        QueryContext queryContext = new QueryContext();
        Iterator<RebateActionPO> actions = queryMgr.executeObjectsQuery(query, queryContext);

        while (actions.hasNext())
        {

            // A fresh set per action, so one action's exclusions never affect products included by
            // another action.
            actionProducts = new LinkedHashSet<Product>();

            String actionID = actions.next().getUUID();

            Iterator<String> includedProducts = rfgRepository.getProductIDsByActionID(actionID, false);
            while (includedProducts.hasNext())
            {
                if ((product = productViewProvider.create(includedProducts.next(), domainID)) != null)
                {
                    actionProducts.add(product);
                }
            }

            Iterator<String> includedCategories = rfgRepository.getCategoryIDsByActionID(actionID, false);
            while (includedCategories.hasNext())
            {
                if ((category = catalogMgr.resolveCatalogCategoryFromID(includedCategories.next())) != null)
                {
                    actionProducts.addAll(getProductsRecursive(category, domain));
                }
            }

            // Skips the exclusion lookups when the action includes nothing.
            if (actionProducts.isEmpty())
            {
                continue;
            }

            Iterator<String> excludedProducts = rfgRepository.getProductIDsByActionID(actionID, true);
            while (excludedProducts.hasNext())
            {
                if ((product = productViewProvider.create(excludedProducts.next(), domainID)) != null)
                {
                    actionProducts.remove(product);
                }
            }

            // Skips the category subtree walk when product exclusions have already emptied the
            // set.
            if (actionProducts.isEmpty())
            {
                continue;
            }

            Iterator<String> excludedCategories = rfgRepository.getCategoryIDsByActionID(actionID, true);
            while (excludedCategories.hasNext())
            {
                if ((category = catalogMgr.resolveCatalogCategoryFromID(excludedCategories.next())) != null)
                {
                    actionProducts.removeAll(getProductsRecursive(category, domain));
                }
            }

            // The union over all actions; order follows the actions query and then first
            // appearance.
            products.addAll(actionProducts);

        }

        return products;
    }

    /**
     * Gets products assigned to a category including the ones assigned
     * to all subcategories.
     * 
     * @param category The category.
     * @param domain the domain.
     * @return Set containing the products.
     */
    @SuppressWarnings("unchecked")
    private Set<Product> getProductsRecursive(CatalogCategory category, Domain domain)
    {
        // The set returned by getProducts is newly created and is filled in place here, so no copy
        // is needed.
        Set<Product> products = getProducts(category, domain);

        // Recursion has no depth limit and no cycle check; it relies on the category tree being
        // acyclic.
        for (Object subcategoryObj : Iterators.createCollection(category.createSubCategoriesIterator()))
        {
            // The iterator is untyped, so entries that are not catalog categories are ignored.
            if (subcategoryObj instanceof CatalogCategory)
            {
                products.addAll(getProductsRecursive((CatalogCategory) subcategoryObj, domain));
            }
        }

        return products;
    }

    /**
     * Gets products assigned to a category.
     * 
     * @param category The category.
     * @param domain the domain.
     * @return Set containing the products.
     */
    @SuppressWarnings({"unchecked"})
    private Set<Product> getProducts(CatalogCategory category, Domain domain)
    {
        Set<Product> products = new LinkedHashSet<Product>();

        QueryMgr queryMgr = (QueryMgr) NamingMgr.getInstance().lookupManager("QueryMgr");
        QueryContext context;

        Request request = Request.getCurrent();
        // The application comes from the request's site context rather than from the product
        // domain passed in.
        Query query = queryMgr.loadQuery(getApplication(getSiteContext()), "product/GetAssignedProducts");
        query.setParameter("CatalogCategory", category);
        query.setParameter("ProductDomain", domain);
        // Currency and locale are taken from the current request and are only set when a request
        // exists.
        if (request != null)
        {
            query.setParameter("Currency", request.getCurrency().getMnemonic());
            query.setParameter("LocaleInformation", request.getLocale());
        }

        try
        {
            context = new QueryContext();
            // Runs on the current JDBC connection, so the query sees uncommitted changes made in
            // the same transaction.
            context.setJDBCConnection(this.ormMgr.getORMEngine().getJDBCManager().getCurrentConnection());
            for (Iterator<Product> productIt = queryMgr.executeObjectsQuery(query, context); productIt.hasNext();)
            {
                products.add(productIt.next());
            }
        }
        catch (Exception ex)
        {
            // Any failure is logged and the products gathered so far are returned, so a failed
            // category gives fewer products instead of an error.
            Logger.error(this, ex.getMessage(), ex);
        }
        return products;
    }
}
